/*
 * A sideways-scrolling list built on AdapterView. Items are added and removed during layout as
 * they enter or leave the view. Each layout pass runs in a fixed order: it clamps the target
 * scroll position, drops items that are off screen, fills the gaps from the adapter, then places
 * the items. Touches go to a GestureDetector, which only changes nextX or starts the Scroller and
 * then asks for a new layout.
 */
package com.meldara.landevan.widget.zoomview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A list laid out in one row that scrolls sideways. Only the visible items are attached; items
 * scrolled out are handed back to the adapter as convert views. A tap on an item that is not
 * clickable itself goes to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	/**
	 * Attached items are always adapter positions leftIndex+1 to rightIndex-1; leftIndex is the
	 * position just before the first attached item.
	 */
	private int leftIndex = -1;
	private int rightIndex = 0;
	/**
	 * currentX is the scroll position already on screen, and nextX is the one the next layout pass
	 * will apply.
	 */
	private int currentX;
	private int nextX;
	/**
	 * The largest scroll position is unknown, so it stays Integer.MAX_VALUE until fillList has
	 * measured the adapter's last item.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * The x position of the first attached item, negative when that item is partly scrolled off
	 * the left.
	 */
	private int displayOffset;
	private boolean dataChanged;
	private boolean scrolling;
	private final Scroller scroller;
	private final GestureDetector detector;
	/**
	 * Removed items are kept here and passed to the adapter as convert views.
	 */
	private final LinkedList<View> recycled = new LinkedList<View>();

	/**
	 * A content change keeps the scroll position and only rebuilds the items; an invalidation goes
	 * back to the start.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			reset();
			requestLayout();
		}
	};

	private final Runnable relayout = new Runnable() {
		@Override
		public void run() {
			requestLayout();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch down stops any fling at once, and clears scrolling so a tap that follows
				// can still reach the items.
				scroller.forceFinished(true);
				scrolling = false;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				scrolling = true;
				// Stops a parent, such as a vertical scroller, from taking the drag away from the
				// row.
				getParent().requestDisallowInterceptTouchEvent(true);
				// distanceX is positive when the finger moves left, which pushes the content
				// further to the right end.
				nextX += (int) dx;
				requestLayout();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// The velocity is negated because a swipe to the left has a negative vx but should
				// increase nextX; the fling is limited to the range 0 to maxX.
				scroller.fling(nextX, 0, (int) -vx, 0, 0, maxX, 0, 0);
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				Rect rect = new Rect();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains((int) e.getX(), (int) e.getY()) && !child.isClickable()) {
						// Worked case: with leftIndex 2, the child at index 2 holds adapter
						// position 5.
						int position = leftIndex + 1 + i;
						performItemClick(child, position, adapter.getItemId(position));
						return true;
					}
				}
				return false;
			}
		});
	}

	/**
	 * Resets everything to the start and detaches the views without asking for a new layout.
	 */
	private void reset() {
		leftIndex = -1;
		rightIndex = 0;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
		removeAllViewsInLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// Recycled views belong to the old adapter, so they are dropped instead of being handed to
		// the new one.
		recycled.clear();
		reset();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public int getFirstVisiblePosition() {
		// The first visible position is leftIndex + 1, since leftIndex sits just before it.
		return leftIndex + 1;
	}

	private void addAndMeasure(View child, int index) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		// Index -1 appends at the right and 0 inserts at the left; adding in layout avoids
		// starting another layout pass.
		addViewInLayout(child, index, params, true);
		// A fixed width is measured exactly; otherwise the item takes its own natural width. The
		// height follows the row's current height and the item's own params.
		child.measure(params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY), 0,
						params.height));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Without a fixed height the row is as high as its first item.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null
				&& adapter.getCount() > 0) {
			// Measures item 0 in a convert view, then offers it back to recycled so fillList can
			// use it.
			View child = adapter.getView(0, recycled.poll(), this);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			recycled.offer(child);
			int height = child.getMeasuredHeight();
			// Under AT_MOST the height is also capped at the size the parent allows.
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// All children are collected before reset removes them, so fillList can reuse them.
		if (dataChanged) {
			int oldX = currentX;
			for (int i = 0; i < getChildCount(); i++) {
				recycled.offer(getChildAt(i));
			}
			reset();
			// Restoring nextX while currentX is 0 makes the refill lay items out at the old scroll
			// position.
			nextX = oldX;
			dataChanged = false;
		} else if (changed) {
			// A new size measures the items again.
			for (int i = 0; i < getChildCount(); i++) {
				recycled.offer(getChildAt(i));
			}
			int oldX = currentX;
			reset();
			nextX = oldX;
		}
		// While a fling runs, each pass moves to the Scroller's current position.
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}
		// This test runs last, so when maxX is 0 because everything fits, nextX ends at 0.
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		// Worked case: with currentX 100 and nextX 130, dx is -30, so every item moves 30px to the
		// left.
		int dx = currentX - nextX;
		removeHiddenItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = nextX;
		// A shorter list than the scroll position is brought back into view.
		if (!scroller.isFinished() || nextX > maxX) {
			// Posting the request starts the next pass after this one ends, which drives each
			// fling frame.
			post(relayout);
		}
	}

	private void fillList(int dx) {
		View last = getChildAt(getChildCount() - 1);
		int edge = last == null ? 0 : last.getRight();
		// Appends items while the right edge, after the shift, is still inside the view.
		while (edge + dx < getWidth() && rightIndex < adapter.getCount()) {
			View child = adapter.getView(rightIndex, recycled.poll(), this);
			addAndMeasure(child, -1);
			edge += child.getMeasuredWidth();
			if (rightIndex == adapter.getCount() - 1) {
				// Worked case: with currentX 0, a total content width of 500 and a view width of
				// 300, maxX becomes 200; if the content is narrower than the view, maxX is 0.
				maxX = Math.max(0, currentX + edge - getWidth());
			}
			rightIndex++;
		}
		View first = getChildAt(0);
		edge = first == null ? 0 : first.getLeft();
		// Prepends items while the first one, after the shift, still leaves a gap on the left.
		while (edge + dx > 0 && leftIndex >= 0) {
			View child = adapter.getView(leftIndex, recycled.poll(), this);
			addAndMeasure(child, 0);
			edge -= child.getMeasuredWidth();
			leftIndex--;
			// Moves the start point left by the new item's width, so the items already on screen
			// do not move.
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeHiddenItems(int dx) {
		View child = getChildAt(0);
		// An item goes once it is fully past the left edge; its width moves displayOffset so the
		// next item keeps its place.
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			recycled.offer(child);
			removeViewInLayout(child);
			leftIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		// An item goes once it starts at or past the right edge, and rightIndex drops with it.
		while (child != null && child.getLeft() + dx >= getWidth()) {
			recycled.offer(child);
			removeViewInLayout(child);
			rightIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			// The shift is applied to all items at once, then each is placed after the one before
			// it.
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		detector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		// Always returning true keeps the rest of the gesture coming here; the detector sees every
		// event before the children do.
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once the row is dragged, the items no longer get the gesture.
		return scrolling;
	}

	/**
	 * Consumes the events that no child took, so the detector keeps getting the moves that follow.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
