/*
 * Measures two custom layouts under chosen measure specs. WeightedLinearLayout must cap its size
 * to a share of the screen only when its width spec is AT_MOST. FixedAspectRatioRelativeLayout
 * must derive one side from the other, using either attributes or a setter.
 */
package com.landevan.lib.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;

import com.landevan.lib.AppResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Wraps both sizes into MeasureSpecs and measures the view directly, with no parent needed.
     */
    private static void measure(View view, int width, int widthMode, int height, int heightMode) {
        view.measure(MeasureSpec.makeMeasureSpec(width, widthMode), MeasureSpec.makeMeasureSpec(height, heightMode));
    }

    @Test
    public void weightedLayoutCapsToShareOfScreenOnlyWhenWidthIsAtMost() {
        WeightedLinearLayout layout = new WeightedLinearLayout(app);
        // A 5000 by 5000 child makes any cap below that size show up in the measured size.
        layout.addView(new View(app), new LinearLayout.LayoutParams(5000, 5000));
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // The expected share depends on orientation: 90 percent of the width and 85 percent of the
        // height in portrait, the reverse in landscape.
        boolean portrait = metrics.widthPixels < metrics.heightPixels;
        measure(layout, 6000, MeasureSpec.AT_MOST, 6000, MeasureSpec.AT_MOST);
        assertEquals((int) (metrics.widthPixels * (portrait ? 0.90f : 0.85f)), layout.getMeasuredWidth());
        assertEquals((int) (metrics.heightPixels * (portrait ? 0.85f : 0.90f)), layout.getMeasuredHeight());
        // With an EXACTLY width the cap is skipped for both sides: the width is the given 6000,
        // and the height is the child's 5000 under the 6000 AT_MOST limit.
        measure(layout, 6000, MeasureSpec.EXACTLY, 6000, MeasureSpec.AT_MOST);
        assertEquals(6000, layout.getMeasuredWidth());
        assertEquals(5000, layout.getMeasuredHeight());
    }

    @Test
    public void fixedAspectRatioTakesOrientationAndRatioFromAttributes() {
        FixedAspectRatioRelativeLayout byHeight = new FixedAspectRatioRelativeLayout(app, Robolectric.buildAttributeSet()
                .addAttribute(AppResources.AttrRes.fixOrientation, "fixHeight")
                .addAttribute(AppResources.AttrRes.aspectRatio, "1.5").build());
        // Height fixed at 200 with ratio 1.5 gives a width of 200 * 1.5 = 300, overriding the
        // exact 1000 width offered.
        measure(byHeight, 1000, MeasureSpec.EXACTLY, 200, MeasureSpec.EXACTLY);
        assertEquals(300, byHeight.getMeasuredWidth());
        assertEquals(200, byHeight.getMeasuredHeight());

        FixedAspectRatioRelativeLayout byWidth = new FixedAspectRatioRelativeLayout(app);
        // Without attributes the layout follows the width, and the default ratio gives a height
        // equal to the width: 720.
        measure(byWidth, 720, MeasureSpec.EXACTLY, 0, MeasureSpec.UNSPECIFIED);
        assertEquals(720, byWidth.getMeasuredHeight());
        // Width 720 divided by ratio 1.5 gives height 480.
        byWidth.setAspectRatio(1.5f);
        measure(byWidth, 720, MeasureSpec.EXACTLY, 0, MeasureSpec.UNSPECIFIED);
        assertEquals(480, byWidth.getMeasuredHeight());
    }
}
