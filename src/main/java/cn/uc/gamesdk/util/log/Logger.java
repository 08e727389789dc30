/*
 * Thin wrapper over android.util.Log: assertions and errors go under one fixed tag, debug lines
 * under the caller's tag.
 */
package cn.uc.gamesdk.util.log;

import android.util.Log;

/**
 * The SDK's log, written through android.util.Log.
 */
public class Logger {

	private static final String TAG = "gamesdk";

	/**
	 * Logs an error when the condition is false; never throws.
	 */
	public static void assertTrue(boolean condition, String message) {
		if (!condition) {
			// Written under the fixed tag, not the caller's.
			Log.e(TAG, "assert failed: " + message);
		}
	}

	public static void debug(String tag, String method, String message) {
		// For example, debug("Login", "init", "ok") logs "init: ok" under tag "Login".
		Log.d(tag, method + ": " + message);
	}

	public static void logError(Throwable error) {
		// error must be non-null, because toString is called on it.
		Log.e(TAG, error.toString(), error);
	}
}
