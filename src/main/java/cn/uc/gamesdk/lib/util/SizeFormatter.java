/*
 * Turns a byte count into a short text with a B, KB, MB or GB unit.
 */
package cn.uc.gamesdk.lib.util;

import java.util.Locale;

public class SizeFormatter {

	private static final String[] UNITS = { "KB", "MB", "GB" };

	/**
	 * Formats a size: 512 gives "512B", 1536 gives "1.5KB", with one decimal from KB on.
	 */
	public static String format(long bytes) {
		if (bytes < 1024) {
			return bytes + "B";
		}
		double size = bytes / 1024.0;
		int unit = 0;
		// The loop stops at GB: 3 * 1024^4 bytes gives "3072.0GB".
		while (size >= 1024 && unit < UNITS.length - 1) {
			size /= 1024;
			unit++;
		}
		// Locale.US keeps the decimal point a dot on every device.
		return String.format(Locale.US, "%.1f%s", size, UNITS[unit]);
	}
}
