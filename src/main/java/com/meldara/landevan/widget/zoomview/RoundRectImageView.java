/*
 * Clips the image to a rectangle with 8dp rounded corners before the image is drawn.
 */
package com.meldara.landevan.widget.zoomview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角ImageView
 */
public class RoundRectImageView extends ImageView {
    private final Path path = new Path();

    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Worked case: with density 2 the corner radius is 16px.
        float r = 8 * getResources().getDisplayMetrics().density;
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
        // The clip is set before super.onDraw, so the drawable is drawn inside the rounded shape;
        // the path is reset each time, so a change of size is picked up.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
