/*
 * Builds state-list drawables from a normal and a pressed drawable.
 */
package cn.uc.gamesdk.base.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {
	/**
	 * A drawable showing pressed while pressed or focused, else normal. A null state is left out.
	 */
	public static Drawable combine(Drawable normal, Drawable pressed) {
		StateListDrawable drawable = new StateListDrawable();
		// StateListDrawable uses the first entry that matches, so the empty state set must come
		// last or it would match every state.
		drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
		drawable.addState(new int[] { android.R.attr.state_focused }, pressed);
		drawable.addState(new int[0], normal);
		return drawable;
	}
}
