/*
 * Shortcuts for reporting an event by id; type and value are always 0, and an optional string goes
 * in the "value" field.
 */
package cn.uc.gamesdk.lib.stat;

/**
 * Creates stat events and hands them to ReportSender.
 */
public class StatsReporter {

	public static StatEvent createEvent(int id) {
		return new StatEvent(id, 0, 0);
	}

	public static void report(int id) {
		ReportSender.send(createEvent(id));
	}

	public static void reportWithValue(int id, String value) {
		StatEvent event = createEvent(id);
		event.put("value", value);
		ReportSender.send(event);
	}
}
