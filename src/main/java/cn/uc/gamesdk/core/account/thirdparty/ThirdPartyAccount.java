/*
 * Immutable pair of a platform name and a session token, both fixed at construction; nulls are
 * stored as given.
 */
package cn.uc.gamesdk.core.account.thirdparty;

/**
 * A third-party account: its platform name and session token.
 */
public class ThirdPartyAccount {

	private final String platform;
	private final String sessionToken;

	public ThirdPartyAccount(String platform, String sessionToken) {
		this.platform = platform;
		this.sessionToken = sessionToken;
	}

	public String getPlatform() {
		return platform;
	}

	public String getSessionToken() {
		return sessionToken;
	}
}
