/*
 * Draws the adapter's items around currentItem, with the middle row between two lines. Vertical
 * drags build up offset, and each half row crossed moves currentItem by one through
 * setCurrentItem, which notifies the change listeners. Scroll listeners bracket each drag. On
 * release the offset snaps back to zero, with no fling or animation.
 */
package com.landevan.lib.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.landevan.lib.widget.wheelview.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: dragging moves the items, the centre row is the current item.
 */
public class WheelView extends View {

	private ArrayWheelAdapter<?> adapter;
	private int currentItem;
	private int visibleItems = 5;
	private final int itemHeight;
	/** Pixels dragged past the current item, positive towards the next ones. */
	private float offset;
	/**
	 * Y of the previous touch event, so each move adds only the distance since that event.
	 */
	private float lastY;
	private boolean scrolling;
	private boolean scrollEnabled = true;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		itemHeight = (int) (36 * density);
		paint.setTextSize(15 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Clamps out-of-range indexes, e.g. 40 on 31 items becomes 30; with no adapter or no items,
	 * currentItem is left unchanged.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void setScrollEnabled(boolean enabled) {
		scrollEnabled = enabled;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for visibleItems rows of itemHeight each, e.g. 5 × 36dp, limited by the parent
		// through resolveSize.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!scrollEnabled || adapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				// Stops a scrolling parent from taking the drag away from the wheel.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling) {
				scrolling = true;
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingStarted(this);
				}
			}
			offset += lastY - event.getY();
			lastY = event.getY();
			// Each half row crossed steps one item and removes a full row: with 72px rows, an
			// offset of 100 steps once and leaves 28.
			while (offset > itemHeight / 2f && currentItem < adapter.getItemsCount() - 1) {
				offset -= itemHeight;
				setCurrentItem(currentItem + 1);
			}
			while (offset < -itemHeight / 2f && currentItem > 0) {
				offset += itemHeight;
				setCurrentItem(currentItem - 1);
			}
			// At the first or last item the loops stop, so this clamp holds offset within half a
			// row at the ends.
			offset = Math.max(-itemHeight / 2f, Math.min(offset, itemHeight / 2f));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			offset = 0;
			invalidate();
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingFinished(this);
				}
			}
			break;
		}
		// Returning true even for DOWN keeps the following MOVE and UP events coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centre = getHeight() / 2f;
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centre - itemHeight / 2f, getWidth(), centre - itemHeight / 2f, paint);
		canvas.drawLine(0, centre + itemHeight / 2f, getWidth(), centre + itemHeight / 2f, paint);
		if (adapter == null) {
			return;
		}
		// Ascent is negative, so subtracting half of descent+ascent centres the text vertically on
		// a row's middle.
		float baseline = (paint.descent() + paint.ascent()) / 2f;
		// With 5 visible items this covers rows -2 to 2, with row 0 on the centre lines.
		for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
			// Indexes past either end return null and leave that row blank.
			CharSequence text = adapter.getItemText(currentItem + i);
			if (text != null) {
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				canvas.drawText(text.toString(), getWidth() / 2f, centre + i * itemHeight - offset - baseline, paint);
			}
		}
	}
}
