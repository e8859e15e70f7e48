/*
 * Checks, under Robolectric, that the grid cell takes its measured height from its width rather
 * than from the height it is offered.
 */
package com.meldara.landevan.widget.zoomview;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridViewLinearLayoutTest {

    @Test
    public void cellIsSquareOnItsWidth() {
        GridViewLinearLayout cell = new GridViewLinearLayout(RuntimeEnvironment.getApplication());
        // The width is exactly 300 and the height at most 50, so a measured height of 300 shows
        // the cell ignores the 50 limit.
        cell.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(50, MeasureSpec.AT_MOST));
        assertEquals(300, cell.getMeasuredWidth());
        assertEquals(300, cell.getMeasuredHeight());
    }
}
