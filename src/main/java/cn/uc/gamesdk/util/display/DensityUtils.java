/*
 * Converts dp sizes to pixels using the app context's display density.
 */
package cn.uc.gamesdk.util.display;

import cn.uc.gamesdk.base.app.AppContextHolder;

/**
 * Converts sizes in dp to pixels with the app context's display density.
 */
public class DensityUtils {
	public static int dipToPx(int dip) {
		// AppContextHolder must already hold a context, or this line throws.
		float scale = AppContextHolder.getContext().getResources().getDisplayMetrics().density;
		// At density 2.0, 24 dp gives 48 px. At 1.5, 3 dp gives 4.5, which Math.round makes 5.
		return Math.round(dip * scale);
	}
}
