/*
 * Static helpers for the view setup that config code repeats. They create layout params matching a
 * view's parent, set paddings, size compound drawables and set backgrounds.
 */
package cn.uc.gamesdk.util.layout;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Layout params, paddings and drawables of views.
 */
public class LayoutUtils {
	public static LinearLayout.LayoutParams createLinearParams(int width, int height) {
		return new LinearLayout.LayoutParams(width, height);
	}

	/**
	 * Wrap content in both directions.
	 */
	public static FrameLayout.LayoutParams createFrameParams() {
		return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * The view's own layout params, changed in place by callers. A view without any gets wrap
	 * content params of its parent's type (margin params without a LinearLayout or FrameLayout
	 * parent), set on the view.
	 */
	public static ViewGroup.LayoutParams getLayoutParams(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			ViewParent parent = view.getParent();
			int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
			// The params class is picked from the parent type so the parent accepts it. A view
			// with no parent yet gets MarginLayoutParams.
			if (parent instanceof LinearLayout) {
				params = createLinearParams(wrap, wrap);
			} else if (parent instanceof FrameLayout) {
				params = createFrameParams();
			} else {
				params = new ViewGroup.MarginLayoutParams(wrap, wrap);
			}
			// Stored on the view so that later in-place changes to the returned object take
			// effect.
			view.setLayoutParams(params);
		}
		return params;
	}

	/**
	 * Sets top and bottom padding to vertical, left and right to horizontal (pixels).
	 */
	public static void applyPadding(TextView view, int vertical, int horizontal) {
		// For example, applyPadding(v, 8, 16) sets 16 px left and right and 8 px top and bottom.
		view.setPadding(horizontal, vertical, horizontal, vertical);
	}

	/**
	 * Draws each compound drawable of the view at width x height pixels.
	 */
	public static void setCompoundDrawableSize(TextView view, int width, int height) {
		Drawable[] drawables = view.getCompoundDrawables();
		// setCompoundDrawables draws each drawable at its bounds exactly as given, so every
		// non-null one is sized first. Null slots are skipped.
		for (Drawable drawable : drawables) {
			if (drawable != null) {
				drawable.setBounds(0, 0, width, height);
			}
		}
		// Setting the drawables again, in the order left, top, right, bottom, makes the view use
		// the new bounds.
		view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
	}

	/**
	 * Null removes the background.
	 */
	@SuppressWarnings("deprecation")
	public static void setBackground(View view, Drawable drawable) {
		// setBackgroundDrawable exists on every API level, which is why the deprecation warning is
		// suppressed.
		view.setBackgroundDrawable(drawable);
	}
}
