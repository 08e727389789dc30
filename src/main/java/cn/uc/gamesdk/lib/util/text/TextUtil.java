/*
 * Null-tolerant emptiness check for any CharSequence.
 */
package cn.uc.gamesdk.lib.util.text;

public class TextUtil {

	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}
}
