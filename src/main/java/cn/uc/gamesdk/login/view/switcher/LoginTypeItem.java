/*
 * Immutable record of one login type entry for LoginTypeSwitcher: its type code, icon name and
 * enabled flag.
 */
package cn.uc.gamesdk.login.view.switcher;

/**
 * One login type shown by LoginTypeSwitcher: its type code and icon.
 */
class LoginTypeItem {

	final int code;
	final String iconName;
	final boolean enabled;

	LoginTypeItem(int code, String iconName) {
		// Items made without the flag are enabled.
		this(code, iconName, true);
	}

	LoginTypeItem(int code, String iconName, boolean enabled) {
		this.code = code;
		this.iconName = iconName;
		this.enabled = enabled;
	}
}
