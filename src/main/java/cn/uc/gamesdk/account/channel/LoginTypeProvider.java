/*
 * Shared, eagerly created holder of the login page's third-party channel list, which starts empty.
 */
package cn.uc.gamesdk.account.channel;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The third-party channels offered on the login pages, set by the game.
 */
public class LoginTypeProvider {

	private static final LoginTypeProvider instance = new LoginTypeProvider();

	private Collection<ThirdPartyChannel> channels = new ArrayList<ThirdPartyChannel>();

	public static LoginTypeProvider getInstance() {
		return instance;
	}

	public Collection<ThirdPartyChannel> getChannels() {
		return channels;
	}

	/**
	 * Keeps the given collection itself, so later changes the caller makes to it show through
	 * getChannels.
	 */
	public void setChannels(Collection<ThirdPartyChannel> channels) {
		this.channels = channels;
	}
}
