/*
 * Holds one view's merged annotation attributes and its widget config file. Part configs are
 * stored as nested ConfigData inside attributes, and the file's string properties are read through
 * typed getValue helpers that fall back to a default.
 */
package cn.uc.gamesdk.lib.uiconfig.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The config of one view: what its annotations set, merged along the class hierarchy, and the
 * entry's widget config file.
 */
public class ConfigData {
	/**
	 * The entry name; null for a part config of an InputWidgetConfig.
	 */
	public String name;
	/**
	 * The set attributes by attribute name, e.g. "width" to an Integer, "text" to a String,
	 * "layoutWeight" to a Float; a part config (e.g. "rightButtonConfig") is a ConfigData.
	 */
	public final Map<String, Object> attributes = new HashMap<String, Object>();
	/**
	 * False hides the view (GONE).
	 */
	public boolean visible = true;
	/**
	 * The entry's widget config file, null when it has none.
	 */
	public Map<String, String> properties;

	/**
	 * The part config set under that attribute, e.g. "labelTextViewConfig", or null when none is
	 * set.
	 */
	public ConfigData getNested(String attribute) {
		// Any value stored under the name that is not a ConfigData, such as an Integer, also
		// yields null, so callers only ever receive part configs.
		Object value = attributes.get(attribute);
		return value instanceof ConfigData ? (ConfigData) value : null;
	}

	/**
	 * The "true"/"false" property key, or def when config has no such property.
	 */
	public static boolean getValue(String key, ConfigData config, boolean def) {
		String value = property(key, config);
		// Boolean.parseBoolean is true only for "true" in any case; any other present value, even
		// "yes", gives false rather than def.
		return value == null ? def : Boolean.parseBoolean(value);
	}

	/**
	 * The integer property key, or def when config has no such property or it is no number.
	 */
	public static int getValue(String key, ConfigData config, int def) {
		String value = property(key, config);
		try {
			// The value is already trimmed, so " 42 " gives 42, while "4.5" or "" throws and falls
			// back to def.
			return value == null ? def : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static String property(String key, ConfigData config) {
		// A null config and a config without a file both give null, so the getValue methods return
		// def for either.
		if (config == null || config.properties == null) {
			return null;
		}
		String value = config.properties.get(key);
		return value == null ? null : value.trim();
	}
}
