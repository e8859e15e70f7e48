/*
 * RelativeLayout that sizes itself to a width-to-height ratio read from XML attributes. In mode 0
 * it keeps the offered width and derives the height; in mode 1 it keeps the offered height and
 * derives the width. Both results are then passed to the superclass as exact specs.
 */
package com.landevan.lib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.landevan.lib.AppResources;

public class FixedAspectRatioRelativeLayout extends RelativeLayout {

	/**
	 * Default of 1 gives a square.
	 */
	private float aspectRatio = 1.0f;
	private int aspectMode = 0;

	public FixedAspectRatioRelativeLayout(Context context) {
		this(context, null);
	}

	@SuppressLint("Recycle")
	public FixedAspectRatioRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.StyleableRes.FixedAspectRatio);
		aspectMode = typedArray.getInt(AppResources.StyleableRes.FixedAspectRatio_fixOrientation, 0);
		aspectRatio = typedArray.getFloat(AppResources.StyleableRes.FixedAspectRatio_aspectRatio, 1.0f);
		// Skips this container's own onDraw; children still draw.
		setWillNotDraw(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		float desiredWidth = 0.0f;
		float desiredHeight = 0.0f;

		int finalWidth = 0;
		int finalHeight = 0;

		// 比例无效时按原始尺寸测量
		if (aspectRatio > 0) {
			switch (aspectMode) {
			case 0:
				desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
				// For example, width 300 with ratio 1.5 gives height 200.
				desiredHeight = desiredWidth / aspectRatio;
				break;
			case 1:
				desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
				desiredWidth = desiredHeight * aspectRatio;
				break;
			// Any other mode leaves both sizes at 0, so the layout is measured as 0 by 0.
			default:
				break;
			}

			// The cast truncates; for example, 100 / 3 = 33.33 becomes 33.
			finalWidth = (int) desiredWidth;
			finalHeight = (int) desiredHeight;

			widthMeasureSpec = MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * The new ratio is used at the next measure pass.
	 */
	public void setAspectRatio(float aspectRatio) {
		this.aspectRatio = aspectRatio;
	}

}
