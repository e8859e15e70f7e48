/*
 * Draws the image inside a circle that fills the smaller side of the view, with an optional ring
 * on the edge. The border width and color are read from XML attributes once, when the view is
 * built. onDraw scales the bitmap like a center crop and paints it through a shader, then strokes
 * the border over it. super.onDraw is never called.
 */
package com.meldara.landevan.widget.zoomview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meldara.landevan.R;

/**
 * 圆形头像，可带边框 (border_width, border_color)
 */
public class CircleImageView extends ImageView {
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int borderWidth;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The defaults are a border width of 0, which means no ring, and black for the color.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK));
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int w = getWidth(), h = getHeight();
		// A zero-sized view or a missing drawable draws nothing at all.
		if (drawable == null || w == 0 || h == 0) {
			return;
		}
		Bitmap bitmap;
		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			// Drawables that are not bitmaps are drawn into a new bitmap the size of the view on
			// every draw.
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			drawable.setBounds(0, 0, w, h);
			drawable.draw(c);
		}
		float radius = Math.min(w, h) / 2f;
		// 按中心裁剪缩放位图，填满圆
		float scale = Math.max(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
		// Worked case: a 100×100 view with a 200×100 bitmap gives scale max(0.5, 1) = 1 and a
		// shift of (-50, 0), which shows the middle 100px.
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
		// CLAMP repeats the edge pixels wherever the scaled bitmap does not reach.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		bitmapPaint.setShader(shader);
		// The picture's radius is reduced by the whole border width, so the ring covers the area
		// outside it.
		canvas.drawCircle(w / 2f, h / 2f, radius - borderWidth, bitmapPaint);
		if (borderWidth > 0) {
			// A stroke is centred on its path, so radius - bw/2 puts the ring exactly between the
			// picture and the view's edge: with radius 50 and width 4 it spans 46 to 50.
			canvas.drawCircle(w / 2f, h / 2f, radius - borderWidth / 2f, borderPaint);
		}
	}
}
