/*
 * A GridView that measures its full height, so all rows show and it never needs to scroll on its
 * own.
 */
package com.meldara.landevan.widget.zoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 无滑动的GridView
 */
public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, so AT_MOST with this size
        // lets the grid grow to its content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
