/*
 * Process-wide switch that the game sets to offer or hide phone login.
 */
package cn.uc.gamesdk.login.account;

/**
 * Whether phone login is offered, set by the game.
 */
public class LoginSwitchConfig {

	private static final LoginSwitchConfig instance = new LoginSwitchConfig();

	/**
	 * False until setPhoneLoginEnabled is called.
	 */
	private boolean phoneLoginEnabled;

	public static LoginSwitchConfig getInstance() {
		return instance;
	}

	public boolean isPhoneLoginEnabled() {
		return phoneLoginEnabled;
	}

	public void setPhoneLoginEnabled(boolean enabled) {
		this.phoneLoginEnabled = enabled;
	}
}
