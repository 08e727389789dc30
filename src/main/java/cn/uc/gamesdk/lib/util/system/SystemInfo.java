/*
 * Tells from the running Android API level whether styled text can be shown.
 */
package cn.uc.gamesdk.lib.util.system;

import android.os.Build;

public class SystemInfo {

	/**
	 * Styled text is shown from Honeycomb (API level 11) on.
	 */
	public static boolean isRichTextSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
