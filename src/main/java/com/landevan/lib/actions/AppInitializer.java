/*
 * Holds display metrics and converts between dp, screen pixels and design units; until init swaps
 * in the given context's metrics, the system resources' metrics are used.
 */
package com.landevan.lib.actions;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen metrics. Design units are pixels of a 720 px wide design, scaled to this screen.
 */
public class AppInitializer {

	private static final int DESIGN_WIDTH = 720;

	private static DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

	public static void init(Context context) {
		metrics = context.getResources().getDisplayMetrics();
	}

	public static int getScreenWidth() {
		return metrics.widthPixels;
	}

	public static int dpToPx(float dp) {
		// With density 3, dpToPx(10) gives 30.
		return Math.round(dp * metrics.density);
	}

	/** Screen pixels to design units. */
	public static int toDesignUnits(int px) {
		// On a 1080 px wide screen, 540 px gives round(540 * 720 / 1080) = 360 units, and
		// toScreenPixels(360) maps back to 540.
		return Math.round(px * (float) DESIGN_WIDTH / getScreenWidth());
	}

	public static int scaleSize(int px) {
		return toDesignUnits(px);
	}

	/** Design units to screen pixels. */
	public static int toScreenPixels(int units) {
		return Math.round(units * (float) getScreenWidth() / DESIGN_WIDTH);
	}

	public static int toPixels(int units) {
		return toScreenPixels(units);
	}
}
