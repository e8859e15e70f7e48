/*
 * A LinearLayout that makes itself square, using its measured width as its height.
 */
package com.meldara.landevan.widget.zoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 高度与宽度相等的LinearLayout
 */
public class GridViewLinearLayout extends LinearLayout {

	public GridViewLinearLayout(Context context) {
		super(context);
	}

	public GridViewLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize returns the spec's size for EXACTLY and AT_MOST and 0 for UNSPECIFIED, so
		// these variables now hold pixel sizes, not specs.
		widthMeasureSpec = getDefaultSize(0, widthMeasureSpec);
		heightMeasureSpec = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        int displayWidth = getMeasuredWidth();
        getMeasuredHeight();

        //宽高都取LinearLayout的测量宽度
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(displayWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(displayWidth, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
