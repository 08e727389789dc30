/*
 * Process-wide table of named on/off switches guarded by the class lock; a name that was never
 * set, including null, reads as off.
 */
package cn.uc.gamesdk.lib.collection;

import java.util.HashMap;
import java.util.Map;

/**
 * Named feature switches, all off until set.
 */
public class FeatureSwitches {

	private static final Map<String, Boolean> switches = new HashMap<String, Boolean>();

	public static synchronized boolean isEnabled(String name) {
		return Boolean.TRUE.equals(switches.get(name));
	}

	public static synchronized void setEnabled(String name, boolean enabled) {
		switches.put(name, enabled);
	}
}
