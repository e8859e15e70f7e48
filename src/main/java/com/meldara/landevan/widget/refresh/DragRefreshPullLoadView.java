/*
 * Wraps a scrollable child (AdapterView, ScrollView or WebView) between a hidden refresh header
 * and a load-more footer, and moves all three by changing one value: the header's top margin. A
 * margin of -headerHeight is the resting position; margins above it reveal the header, and margins
 * below it push the content up to reveal the footer. Touch moves on the content become margin
 * changes through canPull, updateHeaderPull and updateFooterPull. On release, onPullRelease either
 * starts a refresh or load, or hands the margin to the handler, which animates it back in 35-pixel
 * steps every 50 ms. Listeners are told when work starts, and the caller ends it with
 * refreshComplete or loadMoreComplete, or a 10-second timeout does.
 */
package com.meldara.landevan.widget.refresh;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meldara.landevan.R;

public class DragRefreshPullLoadView extends LinearLayout implements
		RefreshHeaderView.OnRefreshTimeoutListener {
	/**
	 * Screen-space Y of the previous touch event, set on ACTION_DOWN in onInterceptTouchEvent and
	 * on each move; raw coordinates keep the deltas stable while this layout itself shifts.
	 */
	private int lastTouchY = -1;
	/**
	 * 1 while the header is being pulled, 0 while the footer is, -1 before any pull; set by
	 * canPull and read by applyOffset, the touch listener and onPullRelease.
	 */
	private int pullDirection = -1;
	private boolean dragRefreshEnabled = true;
	private boolean pullLoadEnabled = true;
	/**
	 * Natural heights measured before the first layout; the margin is compared against
	 * -headerHeight and -headerHeight - footerHeight throughout.
	 */
	private int headerHeight;
	private int footerHeight;
	private boolean requestDataFailed = true;
	private RefreshHeaderView headerView;
	private LoadMoreFooter footerView;
	private View contentView;
	private OnDragRefreshListener refreshListener;
	private OnPullLoadListener pullLoadListener;
	private DataProvider dataProvider;
	private Context context;
	/**
	 * Each message moves the margin one 35-pixel step, removes any queued copy of its own code and
	 * re-posts itself after 50 ms until the target is reached, so at most one step per code is
	 * pending. Codes: 1 settles the header at 0, 2 and 3 hide it at -headerHeight (3 then resets
	 * the header state), 4 settles the footer fully shown, 5 and 6 return to -headerHeight (6 then
	 * resets the footer state), and 7 is the timeout.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int  topMargin = getHeaderTopMargin();
			switch (msg.what) {
			// From a margin of 80 the steps give 45, 10, then 0 (clamped), leaving the header
			// fully visible while refreshing.
			case 1: // 刷新回滚
				if (topMargin > 0) {
					topMargin -= 35;
					if (topMargin < 0)
						topMargin = 0;
					setHeaderTopMargin(topMargin);
					handler.removeMessages(1);
					handler.sendMessageDelayed(
							Message.obtain(handler, 1), 50);
				}
				break;

			case 2: // 头部隐藏
				// With headerHeight 100, a margin of -30 goes to -65 and then -100, where the
				// header is out of view.
				if (topMargin > -headerHeight) {
					topMargin -= 35;
					if (topMargin < -headerHeight)
						topMargin = -headerHeight;
					setHeaderTopMargin(topMargin);
					handler.removeMessages(2);
					handler.sendMessageDelayed(Message.obtain(handler, 2), 50);
				}
				break;

			case 3:
				if (topMargin > -headerHeight) {// 刷新后头部隐藏
					topMargin = topMargin -35;
					if (topMargin < -headerHeight)
						topMargin = -headerHeight;
					setHeaderTopMargin(topMargin);
					handler.removeMessages(3);
					handler.sendMessageDelayed(Message.obtain(handler, 3), 50);
				} else {
					// Reached only once the header is fully hidden, so the label and arrow reset
					// out of sight.
					setHeaderState(RefreshState.NORMAL);
				}
				break;

			case 4: // pullLoad回滚
				// With headerHeight 100 and footerHeight 60 the target is -160; a margin of -200
				// steps to -165 and then -160, leaving exactly the footer visible while loading.
				if (topMargin < -headerHeight - footerHeight) {
					topMargin += 35;
					if (topMargin > -headerHeight - footerHeight)
						topMargin = -headerHeight - footerHeight;
					setHeaderTopMargin(topMargin);
					handler.removeMessages(4);
					handler.sendMessageDelayed(Message.obtain(handler, 4), 50);
				}
				break;

			case 5:
				if (topMargin < -headerHeight) {// 尾部回滚
					topMargin += 35;
					if (topMargin > -headerHeight)
						topMargin = -headerHeight;
					setHeaderTopMargin(topMargin);
					handler.removeMessages(5);
					handler.sendMessageDelayed(Message.obtain(handler, 5), 50);
				}
				break;

			case 6:
				if (topMargin < -headerHeight) {
					topMargin += 35;
					if (topMargin > -headerHeight)
						topMargin = -headerHeight;
					setHeaderTopMargin(topMargin);
					handler.removeMessages(6);
					handler.sendMessageDelayed(Message.obtain(handler, 6), 50);
				} else { //加载完成后footer恢复到正常状态
					setFooterState(RefreshState.NORMAL);
				}
				break;
				
			case 7:
				// Timeout: ends whichever side is still REFRESHING, checking the header first.
				handler.removeMessages(7);
				if (getHeaderState() == RefreshState.REFRESHING) {
					refreshComplete();
				} else if (footerView.getState() == RefreshState.REFRESHING) {
					loadMoreComplete();
				}
				break;
			}
		}
	};

	public DragRefreshPullLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		// The header is added here so it becomes child 0 ahead of the inflated children;
		// initContentView relies on the content being child 1.
		initView();
	}

	/**
	 * Runs after initContentView, so the footer comes last, after the content and any empty view.
	 * Its height is measured up front because the pull thresholds need footerHeight before the
	 * first layout.
	 */
	private void addFooterView() {
		footerView = new LoadMoreFooter(context, this);
		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();
		LinearLayout.LayoutParams lp;
		lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				footerView.getMeasuredHeight());
		addView(footerView, lp);
		if (getChildCount() < 3) {
			throw new IllegalArgumentException(
					"this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}
	}

	private void addHeaderView() {
		headerView = new RefreshHeaderView(context, this);
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, headerHeight);
		// A negative top margin equal to its height keeps the header above the visible area at
		// rest.
		lp.topMargin = -headerHeight;
		addView(headerView, lp);
	}

	/**
	 * Adds a drag delta to the header margin and returns the resulting margin. A header pull may
	 * not push the margin below -headerHeight, and a footer pull may not push it above, so neither
	 * drag reveals the other side. For example, with headerHeight 100, direction 1, margin -95 and
	 * offset -10, the value -105 is rejected and -95 is returned unchanged.
	 */
	private int applyOffset(int offset) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		float newTopMargin = offset + lp.topMargin;
		if (offset < 0 && pullDirection == 1 && newTopMargin < -headerHeight) {
			return lp.topMargin;
		}
		
		if (offset > 0 && pullDirection == 0 && newTopMargin > -headerHeight) {
			return lp.topMargin;
		}
		
		lp.topMargin = (int) newTopMargin;
		headerView.setLayoutParams(lp);
		invalidate();

		return lp.topMargin;
	}

	/**
	 * Decides whether a move with delta touchY (positive downward) drags the header or footer
	 * instead of scrolling the content, and records the side in pullDirection. Otherwise the
	 * content must sit at its top for a downward move or its bottom for an upward one, the
	 * matching feature must be enabled, and the other side must not be refreshing.
	 */
	private boolean canPull(int touchY) {
		if (contentView == null)
			return false;
		// Checked first so that a drag already under way keeps control in both directions,
		// including pushing a partly shown header back.
		if (getHeaderTopMargin() > -headerHeight && getHeaderState() != RefreshState.REFRESHING) {
			pullDirection = 1;
			return true;
		} else if (getHeaderTopMargin() < -headerHeight && getFooterState() != RefreshState.REFRESHING) {
			pullDirection = 0;
			return true;
		}

		if (contentView instanceof AdapterView<?>) {
			final AdapterView<?> adapter = (AdapterView<?>) contentView;
			if (touchY > 0) {
				final View topChild = adapter.getChildAt(0);
				// No children means nothing to scroll, so a downward move goes straight to the
				// header.
				if (topChild == null) {
					pullDirection = 1;
					return true;
				}
				// At the top only when the first item is shown and its top edge has not scrolled
				// above the list.
				if (adapter.getFirstVisiblePosition() == 0
						&& topChild.getTop() >= 0) {
					if (dragRefreshEnabled && footerView.getState() != RefreshState.REFRESHING) {
						pullDirection = 1;
						return true;
					}
				}
			} else if (touchY < 0) {

				final View bottomChild = adapter.getChildAt(adapter
						.getChildCount() - 1);
				if (bottomChild == null) {
					pullDirection = 0;
					return true;
				}
				// At the bottom when the last item is visible and ends within this layout's
				// height.
				if (bottomChild.getBottom() <= getHeight()
						&& adapter.getLastVisiblePosition() == adapter
								.getCount() - 1) {
					if (pullLoadEnabled && getHeaderState() != RefreshState.REFRESHING) {
						pullDirection = 0;
						return true;
					}
				}
			}
		} else if (contentView instanceof ScrollView) {
			final ScrollView scrollView = (ScrollView) contentView;
			View child = scrollView.getChildAt(0);
			if (child == null) {
				return false;
			}
			if (touchY > 0 && scrollView.getScrollY() == 0) {
				if (dragRefreshEnabled && footerView.getState() != RefreshState.REFRESHING) {
					pullDirection = 1;
					return true;
				}
			} else if (touchY < 0) {
				final int childSize = child.getMeasuredHeight();
				final int parentSize = getHeight();
				if (childSize <= scrollView.getScrollY() + parentSize) {
					if (pullLoadEnabled && getHeaderState() != RefreshState.REFRESHING) {
						pullDirection = 0;
						return true;
					}
				}
			}
		} else if(contentView instanceof WebView) {
			final WebView webView = (WebView) contentView;
			if (touchY > 0 && webView.getScrollY() == 0) {
				if (dragRefreshEnabled && footerView.getState() != RefreshState.REFRESHING) {
					pullDirection = 1;
					return true;
				}
			} else if (touchY < 0) {
				// WebView content height is in CSS pixels, so it is scaled to screen pixels before
				// comparing with the scroll position plus the visible height.
				final int childSize = (int) (webView.getContentHeight() * webView.getScale());
				final int parentSize = getHeight();
				if (childSize <= webView.getScrollY() + parentSize) {
					if (pullLoadEnabled && getHeaderState() != RefreshState.REFRESHING) {
						pullDirection = 0;
						return true;
					}
				}
			}
		}

		return false;
	}

	private void findEmptyViews() {
		if (contentView instanceof AdapterView<?>) {
			findViewById(R.id.no_data_text);
			findViewById(R.id.request_fail_text);
		}
	}

	private int getHeaderTopMargin() {
		return ((LinearLayout.LayoutParams) headerView.getLayoutParams()).topMargin;
	}

	/**
	 * Only AdapterView content gets the empty view from initContentView, so other content types
	 * are left alone.
	 */
	private void hideEmptyViews() {
		if (contentView instanceof AdapterView<?>) {
			View noDataTextView = findViewById(R.id.no_data_text);
			View requestFailTextView = findViewById(R.id.request_fail_text);
			if (noDataTextView != null) {
				noDataTextView.setVisibility(View.GONE);
			}
			if (requestFailTextView != null) {
				requestFailTextView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Requires the inflated layout to place the scrollable view at child 1, right after the
	 * header.
	 */
	private void initContentView() {
		contentView = getChildAt(1);// child 0 is header view,child 1 is content
									// view
		if (contentView == null
				|| !(contentView instanceof AdapterView<?>)
						&& !(contentView instanceof ScrollView)
						&& !(contentView instanceof WebView)) {
			throw new IllegalArgumentException(
					"must contain a AdapterView or ScrollView or WebView in this layout!");
		}
		if (contentView instanceof AdapterView<?>) {
			// The empty view is added to this layout and registered with the AdapterView, which
			// shows it in place of the list when the adapter is empty; its retry button starts a
			// refresh.
			View emptyView = inflate(getContext(), R.layout.drag_pull_empty_view, null);
			addView(emptyView, new LinearLayout.LayoutParams(  
	                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT)); 
			((AdapterView<?>)contentView).setEmptyView(emptyView);
			findViewById(R.id.request_fail_button).setOnClickListener(
					new android.view.View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							triggerRefresh();
						}
					});
		}
		// Drag handling lives on the content view, because onInterceptTouchEvent never intercepts.
		contentView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int rawY = (int) event.getRawY();
				
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					onPullRelease();
					break;
				case MotionEvent.ACTION_MOVE:
					// Delta since the previous event: positive when the finger moves down.
					final int offsetY = rawY - lastTouchY;
					int top = getHeaderTopMargin() + offsetY;
					// The upward push is clamped at -headerHeight, so it can hide the header but
					// not reveal the footer.
					if (offsetY < 0 && getHeaderState() == RefreshState.REFRESHING) {//刷新是头部向上滑动
						if (top < -headerHeight) {
							top = -headerHeight;
						}
						setHeaderTopMargin(top);
					}
					// The downward pull stops at -headerHeight, so the footer can be hidden
					// without revealing the header.
					if (offsetY > 0 && footerView.getState() == RefreshState.REFRESHING) {//加载更多时尾部向下滑动
						if (top > -headerHeight) {
							top = -headerHeight;
						}
						setHeaderTopMargin(top);
					}
					// Updated before canPull, so the next move measures from this event even when
					// this one is not consumed.
					lastTouchY = rawY;
					if (canPull(offsetY)) {
						if (pullDirection == 1 && dragRefreshEnabled) {
							updateHeaderPull(offsetY);
						} else if (pullDirection == 0 && pullLoadEnabled) {
							updateFooterPull(offsetY);
						}

						// Returning true consumes the move, so the content does not scroll while
						// the header or footer is dragged.
						return true;
					}
					break;
				case MotionEvent.ACTION_DOWN:
					break;
				}
				
				return false;
			}
		});
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		addHeaderView();
	}

	private boolean isLoadMoreAllowed() {
		if (dataProvider != null) {
			return dataProvider.canLoadMore(this);
		} else {
			return true;
		}
	}

	/**
	 * Measures a view that has not been laid out: the height spec is exact if a positive height is
	 * set and unspecified otherwise, so getMeasuredHeight gives the natural height.
	 */
	private void measureView(View vw) {
		ViewGroup.LayoutParams params = vw.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int width = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int tempHeight = params.height;
		int height;
		if (tempHeight > 0) {
			height = MeasureSpec.makeMeasureSpec(tempHeight,
					MeasureSpec.EXACTLY);
		} else {
			height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		vw.measure(width, height);
	}

	/**
	 * A header pulled to margin 0 or beyond starts a refresh, otherwise it slides back out of
	 * view. A footer pulled to headerHeight + footerHeight or beyond starts a load, otherwise it
	 * slides back.
	 */
	private void onPullRelease() {
		int topMargin = getHeaderTopMargin();
		if (pullDirection == 1 && dragRefreshEnabled) {// 下拉
			if (topMargin >= 0) {
				startRefresh();
			} else {
				handler.sendMessage(Message.obtain(handler, 2));
			}
		} else if (pullDirection == 0 && pullLoadEnabled) {// 上拉
			// Releasing in this state runs the load-complete path, which slides the footer away
			// and resets it without calling the listener.
			if (footerView.getState() == RefreshState.RELEASE_TO_END) {
				loadMoreComplete();
			} else {
				// With headerHeight 100 and footerHeight 60, a margin of -170 has magnitude 170 >=
				// 160 and starts loading, while -140 slides back.
				if (Math.abs(topMargin) >= headerHeight + footerHeight) {
					startLoadMore();
				} else {
					handler.sendMessage(Message.obtain(handler, 5));
				}
			}

		}
	}

	private void setFooterState(RefreshState state) {
		footerView.setState(state);
	}


	/**
	 * Entering REFRESHING also hides the empty-state views, and the header starts the timeout
	 * timer on that state.
	 */
	private void setHeaderState(RefreshState state) {
		headerView.setState(state);
		if (state == RefreshState.REFRESHING) {
			hideEmptyViews();
		}
	}

	private void setHeaderTopMargin(int top) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		lp.topMargin = top;
		headerView.setLayoutParams(lp);
		invalidate();
	}

	/**
	 * Always animates the footer into its loading position, but only the first call per load sets
	 * REFRESHING and notifies the listener.
	 */
	private void startLoadMore() {
		handler.sendMessage(Message.obtain(handler, 4));
		if (getFooterState() != RefreshState.REFRESHING) {
			setFooterState(RefreshState.REFRESHING);
			if (pullLoadListener != null) {
				pullLoadListener.onLoadMoreStarted(this);
			}
		}
	}

	/**
	 * Always settles the header at margin 0, but only the first call per refresh sets REFRESHING
	 * and notifies the listener.
	 */
	private void startRefresh() {
		handler.sendMessage(Message.obtain(handler, 1));
		if (getHeaderState() != RefreshState.REFRESHING) {
			setHeaderState(RefreshState.REFRESHING);
			if (refreshListener != null) {
				refreshListener.onRefreshStarted(this);
			}
		}
	}

	/**
	 * Upward moves are halved to give the footer drag resistance; downward moves apply in full.
	 * Past the threshold the footer shows release-to-load, or RELEASE_TO_END when the data
	 * provider refuses more; below it the footer shows pull-to-load.
	 */
	private void updateFooterPull(int offset) {
		offset = offset < 0 ? (int) (offset * 0.5f) : offset;
		int top = applyOffset(offset);
		if (Math.abs(top) >= headerHeight + footerHeight
				&& (getFooterState() == RefreshState.PULL_TO_REFRESH ||getFooterState() == RefreshState.RELEASE_TO_END )) {
			if (!isLoadMoreAllowed()) {
				setFooterState(RefreshState.RELEASE_TO_END);
			} else {
				setFooterState(RefreshState.RELEASE_TO_REFRESH);
			}
		} else if (Math.abs(top) < headerHeight + footerHeight
				&& ( getFooterState() == RefreshState.NORMAL || getFooterState() == RefreshState.RELEASE_TO_REFRESH)) {
			setFooterState(RefreshState.PULL_TO_REFRESH);
		}
	}

	/**
	 * Downward moves are halved, so a 20-pixel finger move reveals 10 pixels of header; upward
	 * moves apply in full. The state becomes RELEASE_TO_REFRESH once the margin reaches 0, and
	 * PULL_TO_REFRESH while the header is only partly shown.
	 */
	private void updateHeaderPull(int offset) {
		offset = offset > 0 ? (int) (offset * 0.5f) : offset;
		int top = applyOffset(offset);
		if (top >= 0 && getHeaderState() == RefreshState.PULL_TO_REFRESH) {
			setHeaderState(RefreshState.RELEASE_TO_REFRESH);
		} else if (top < 0 && top > -headerHeight
				&& ( getHeaderState() == RefreshState.NORMAL || getHeaderState() == RefreshState.RELEASE_TO_REFRESH)) {
			setHeaderState(RefreshState.PULL_TO_REFRESH);
		}
	}

	// 10秒后仍在刷新或加载则自动结束
	@Override
	public void startTimeoutTimer() {
		// Delivered as code 7 unless refreshComplete or loadMoreComplete removes it first.
		handler.sendMessageDelayed(Message.obtain(handler, 7), 10 * 1000);
	}

	// 头部和尾部都处于正常状态
	public boolean isIdle() {
		return headerView.getState() ==  RefreshState.NORMAL && footerView.getState() == RefreshState.NORMAL;
	}
	/**
	 * Starts a refresh without a drag: the header jumps straight to margin 0 with no animation.
	 * Nothing happens when drag refresh is disabled.
	 */
	public void triggerRefresh() {
		if (dragRefreshEnabled) {
			setHeaderTopMargin(0);
			setHeaderState(RefreshState.REFRESHING);
			if (refreshListener != null) {
				refreshListener.onRefreshStarted(this);
			}
		}
	}

	/**
	 * Cancels the timeout and starts the hide animation. The header state becomes NORMAL at once
	 * and again when the animation ends; %tR formats the current time as 24-hour hours and
	 * minutes.
	 */
	public void refreshComplete() {
		handler.removeMessages(7);
		handler.sendMessage(Message.obtain(handler, 3));
		headerView
				.setLastRefreshText(getContext().getString(
						R.string.last_refresh_time)
						+ String.format("%tR", System.currentTimeMillis()));
		setHeaderState(RefreshState.NORMAL);
		findEmptyViews();
	}

	/**
	 * The footer becomes NORMAL only when code 6 reaches -headerHeight, so isIdle stays false
	 * until then.
	 */
	public void loadMoreComplete() {
		handler.removeMessages(7);
		handler.sendMessage(Message.obtain(handler, 6));
	}

	public RefreshState getFooterState() {
		return footerView.getState();
	}

	public RefreshState getHeaderState() {
		return headerView.getState();
	}

	/**
	 * Runs after the XML children are added, so the content is found at child 1 and the footer is
	 * appended after it; the footer setters below need this to have run first.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initContentView();
		addFooterView();
	}


	/**
	 * Never intercepts; it only records where the gesture starts, so the content's touch listener
	 * can compute the first delta.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int rawY = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = rawY;
			break;
		case MotionEvent.ACTION_MOVE:
			
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		return false;
	}

	public void setAllDataLoadedLabel(int resId) {
		footerView.setAllDataLoadedLabel(resId);
	}

	public void setDataProvider(DataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}

	public void setDragRefreshEnabled(boolean enabled) {
		dragRefreshEnabled = enabled;
	}
	public void setNoDataHint(int resId) {
		setNoDataHint(getContext().getString(resId));
	}
	public void setNoDataHint(String hint) {
		TextView textView = (TextView) findViewById(R.id.no_data_text);
		if (textView != null) {
			textView.setText(hint);
		}
	}
	public void setOnDragRefreshListener(OnDragRefreshListener refreshListener) {
		if (refreshListener == null) {
			throw new IllegalArgumentException("OnDragRefreshListener can not be null");
		} else {
			this.refreshListener = refreshListener;
		}
	}

	public void setOnPullLoadListener(OnPullLoadListener pullLoadListener) {
		if (pullLoadListener == null) {
			throw new IllegalArgumentException("OnPullLoadListener can not be null");
		} else {
			this.pullLoadListener = pullLoadListener;
		}
	}

	/**
	 * Besides hiding the footer, the flag stops footer drags, since canPull and the touch listener
	 * check it.
	 */
	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
		footerView.setVisibility(pullLoadEnabled ? View.VISIBLE : View.GONE);
	}

	public void setPullToRefreshLabel(int resId) {
		footerView.setPullToRefreshLabel(resId);
	}

	public void setRefreshingLabel(int resId) {
		footerView.setRefreshingLabel(resId);
	}

	public void setReleaseToRefreshLabel(int resId) {
		footerView.setReleaseToRefreshLabel(resId);
	}
	public void setRequestDataFailed(boolean failed) {
		requestDataFailed = failed;
	}
	public void setRequestDataFailedHint(int resId) {
		setRequestDataFailedHint(getContext().getString(resId));
	}
	public void setRequestDataFailedHint(String hint) {
		Button button = (Button) findViewById(R.id.request_fail_text);
		if (button != null) {
			button.setText(hint);
		}
	}
	/**
	 * Consulted during a footer drag; with no provider set, loading more is always allowed.
	 */
	public static interface DataProvider {
		public boolean canLoadMore(View view);
	}

	public static interface OnDragRefreshListener {
		public void onRefreshStarted(View view);
	}

	public static interface OnPullLoadListener {
		public void onLoadMoreStarted(View view);
	}

	/**
	 * In this layout RELEASE_TO_END is set only on the footer, when the data provider refuses more
	 * loading.
	 */
	public static enum RefreshState {
		NORMAL, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, RELEASE_TO_END
	}

}
