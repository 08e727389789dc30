/*
 * Resolves view-config string keys against the app's string resources by resource name, using the
 * app context held by AppContextHolder.
 */
package cn.uc.gamesdk.login.res;

import android.content.Context;

import cn.uc.gamesdk.base.app.AppContextHolder;

/**
 * Turns the string keys of the view configs into the app's string resources
 * (res/values/strings.xml).
 */
public class StringResolver {
	private static final StringResolver instance = new StringResolver();

	public static StringResolver getInstance() {
		return instance;
	}

	/**
	 * The string resource named key, or key itself when there is none.
	 */
	public String getString(String key) {
		Context context = AppContextHolder.getContext();
		// A null or empty key, or no app context set yet, returns key unchanged, so callers never
		// receive null for a non-null key.
		if (key == null || key.length() == 0 || context == null) {
			return key;
		}
		int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
		// getIdentifier returns 0 when no string resource has that name, so an unknown key is
		// shown as itself.
		return id == 0 ? key : context.getString(id);
	}
}
