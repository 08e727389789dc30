/*
 * Writes each stat event's toString form to the Android log at info level.
 */
package cn.uc.gamesdk.lib.stat;

import android.util.Log;

/**
 * Stand-in: this build has no stats server, so each event is written to the log under the tag
 * "stat" instead of being sent.
 */
public class ReportSender {

	public static void send(StatEvent event) {
		Log.i("stat", event.toString());
	}
}
