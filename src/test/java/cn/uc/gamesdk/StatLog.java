/*
 * Test helper that reads the stat events logged under the "stat" tag from Robolectric's ShadowLog
 * and pulls out their ids.
 */
package cn.uc.gamesdk;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Reads the stat events that ReportSender wrote to the log. */
public class StatLog {

	public static List<String> events() {
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("stat")) {
			events.add(item.msg);
		}
		return events;
	}

	/** The ids reported so far, in order; the log is then cleared. */
	public static List<Integer> take() {
		List<Integer> ids = new ArrayList<Integer>();
		for (String event : events()) {
			// Each event must start with "id=" followed by the id and a space, so "id=307001
			// type=0 ..." gives 307001. Any other shape throws.
			ids.add(Integer.valueOf(event.substring(3, event.indexOf(' '))));
		}
		// This clears every captured log, not only the stat tag, so the next take starts empty.
		ShadowLog.clear();
		return ids;
	}
}
