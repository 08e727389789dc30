/*
 * Subclasses turn one key into one drawable. getDrawable takes the first two non-null keys and,
 * when there are two, joins their drawables into a pressed/focused state drawable through
 * DrawableUtils.combine.
 */
package cn.uc.gamesdk.base.ui;

import android.graphics.drawable.Drawable;

import cn.uc.gamesdk.base.util.DrawableUtils;

/**
 * Makes drawables from keys, such as image names.
 */
public abstract class DrawableFactory {
	public abstract Drawable createRoundDrawable(int bgColor, int strokeColor, int strokeWidth);

	/**
	 * The drawable for key; pressed tells which state it is drawn for.
	 */
	public abstract Drawable createDrawable(String key, boolean pressed);

	/**
	 * Null keys are skipped. One key gives its drawable; two give the first, shown pressed or
	 * focused as the second; none gives null.
	 */
	public Drawable getDrawable(String... keys) {
		String normal = null;
		String pressed = null;
		// Keys after the second non-null one are ignored; for example, (null, "a", "b", "c") gives
		// normal "a" and pressed "b".
		for (String key : keys) {
			if (key == null) {
				continue;
			}
			if (normal == null) {
				normal = key;
			} else if (pressed == null) {
				pressed = key;
			}
		}
		if (normal == null) {
			return null;
		}
		if (pressed == null) {
			return createDrawable(normal, false);
		}
		return DrawableUtils.combine(createDrawable(normal, false), createDrawable(pressed, true));
	}
}
