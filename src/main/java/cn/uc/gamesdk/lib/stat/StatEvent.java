/*
 * Value object for one stat event: three ints fixed at construction, plus string fields that can
 * be added afterwards.
 */
package cn.uc.gamesdk.lib.stat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One stat event: its id, type, value and any extra fields put into it.
 */
public class StatEvent {

	private final int id;
	private final int type;
	private final int value;
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public StatEvent(int id, int type, int value) {
		this.id = id;
		this.type = type;
		this.value = value;
	}

	public void put(String key, String value) {
		fields.put(key, value);
	}

	@Override
	public String toString() {
		// Fields print in put order, for example "id=5 type=0 value=0 {value=ok}".
		return "id=" + id + " type=" + type + " value=" + value + " " + fields;
	}
}
