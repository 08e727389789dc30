/*
 * Rounded rectangle whose corner radius is fixed at dipToPx(4) and whose stroke colour and width
 * can be set in either order.
 */
package cn.uc.gamesdk.base.shape;

import android.graphics.drawable.GradientDrawable;

import cn.uc.gamesdk.util.display.DensityUtils;

/**
 * A rectangle with rounded corners, a fill and a stroke.
 */
public class RoundShapeDrawable extends GradientDrawable {
	private static final int CORNER_RADIUS = 4;

	/**
	 * Both stroke values are kept so each setter can re-apply the stroke with the other's last
	 * value; the width is 0 until setStrokeWidth runs.
	 */
	private int strokeColor;
	private int strokeWidth;

	public RoundShapeDrawable() {
		setShape(RECTANGLE);
		setCornerRadius(DensityUtils.dipToPx(CORNER_RADIUS));
	}

	public void setFillColor(int color) {
		setColor(color);
	}

	public void setStrokeColor(int color) {
		strokeColor = color;
		setStroke(strokeWidth, strokeColor);
	}

	/**
	 * In pixels, rounded.
	 */
	public void setStrokeWidth(float width) {
		// For example, 1.5 becomes 2 and 1.4 becomes 1.
		strokeWidth = Math.round(width);
		setStroke(strokeWidth, strokeColor);
	}
}
