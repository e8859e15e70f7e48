/*
 * LinearLayout that, when its width spec is AT_MOST, caps its size to a share of the screen. In
 * portrait the caps are 90% of display width and 85% of display height; in landscape they are 85%
 * of width and 90% of height. It measures normally first and remeasures with exact sizes only if a
 * cap was exceeded.
 */
package com.landevan.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

public class WeightedLinearLayout extends LinearLayout {

	public WeightedLinearLayout(Context context) {
		super(context);
	}

	public WeightedLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		final int displayWidth = metrics.widthPixels;
		final int displayHeight = metrics.heightPixels;
		// A square display counts as landscape.
		final boolean isPortrait = displayWidth < displayHeight;

		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		boolean measure = false;

		// Both specs become exact at the measured size, so a dimension under its cap keeps its
		// measured value in the second pass.
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

		final float widthPercentage = isPortrait ? 0.90f : 0.85f;
		final float heightPercentage = isPortrait ? 0.85f : 0.90f;
		// Height is capped only inside this branch, so whether it is capped depends on the width
		// mode, not the height mode. For example, a 1080 by 1920 portrait display gives a width
		// cap of 972 and a height cap of 1632.
		if (widthMode == MeasureSpec.AT_MOST) {
			final int maxWidth = (int) (displayWidth * widthPercentage);
			if (widthPercentage > 0 && width > maxWidth) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
				measure = true;
			}

			final int maxHeight = (int) (displayHeight * heightPercentage);
			if (heightPercentage > 0 && height > maxHeight) {
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
				measure = true;
			}

		}

		if (measure) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}
}
