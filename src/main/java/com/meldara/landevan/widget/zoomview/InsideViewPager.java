/*
 * A ViewPager that sizes its height to its tallest child and turns a touch that barely moves into
 * a single-tap callback. onMeasure measures every child with unbounded height before handing an
 * exact height to ViewPager, and onTouchEvent remembers the down point and compares it on release.
 */
package com.meldara.landevan.widget.zoomview;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可识别单击、高度取子View最大高度的ViewPager
 */
public class InsideViewPager extends ViewPager {

	OnSingleTouchListener touchListener;
	PointF downPoint = new PointF();

	public InsideViewPager(Context context) {
		super(context);
	}

	public InsideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void dispatchSingleTap(View v) {
		if (null != touchListener) {
			// 将事件传递给监听器对象
			touchListener.onSingleTap(v);
		}

	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
        for(int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Unbounded height lets each child report its full natural height; with no children
            // the pager gets height 0.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)); 
            int h = child.getMeasuredHeight();
            if(h > height) height = h;
        }

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downPoint.x = event.getX();
			downPoint.y = event.getY();
			// With more than one page, the parent is told not to take over the gesture, so
			// horizontal swipes stay with the pager.
			if (getChildCount() > 1) { // 子View拦截事件
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (getChildCount() > 1) { // 子View拦截事件
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			float newX = event.getX();
			float newY = event.getY();
			// A release less than 5 px from the down point counts as a tap and is consumed. For
			// example, down at (100,100) and up at (103,104) is exactly 5 px away, so it is not a
			// tap and goes on to ViewPager.
			if (PointF.length(newX - downPoint.x, newY - downPoint.y) < 5.0f) {
				dispatchSingleTap(this);
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	public void setOnSingleTouchListener(
			OnSingleTouchListener onSingleTouchListener) {
		touchListener = onSingleTouchListener;
	}

	public interface OnSingleTouchListener {

		public abstract void onSingleTap(View v);
	}
}
