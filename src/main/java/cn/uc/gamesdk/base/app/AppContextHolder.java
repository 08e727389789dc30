/*
 * Static slot for one Context, read by the asset and resource helpers; getContext returns null
 * until setContext runs.
 */
package cn.uc.gamesdk.base.app;

import android.content.Context;

/**
 * Holds the application context for code that has no view or activity at hand (assets, sizes,
 * string resources).
 */
public class AppContextHolder {
	private static Context context;

	/**
	 * Must be called once, before any view is made.
	 */
	public static void setContext(Context context) {
		AppContextHolder.context = context;
	}

	public static Context getContext() {
		return context;
	}
}
