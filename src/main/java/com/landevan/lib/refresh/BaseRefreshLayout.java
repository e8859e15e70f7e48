/*
 * Tracks a vertical drag from ACTION_DOWN and takes the gesture from the children once it moves
 * down past the touch slop while the content is at its top. If the drag is then released far
 * enough, the attacher starts a refresh. Whether the content is at its top is decided by a
 * matching checker class, then by list position, then by scroll offset. No new pull starts while a
 * refresh runs.
 */
package com.landevan.lib.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landevan.lib.R;
import com.landevan.lib.refresh.listener.RefreshListener;
import com.landevan.lib.refresh.listener.TopChecker;

/**
 * A layout whose content starts a refresh when it is pulled down from its top. The header shows the
 * pull, release and refreshing texts; the attacher holds the refresh state and its listener.
 */
public class BaseRefreshLayout extends FrameLayout {

    private static final TopChecker[] CHECKERS = {new ScrollViewTopChecker(), new WebViewTopChecker()};
    /**
     * Parallel to CHECKERS: row i lists the view classes that CHECKERS[i] handles, and the first
     * row with a match wins.
     */
    private static final Class[][] CHECKED_CLASSES = {ScrollViewTopChecker.VIEW_CLASSES, WebViewTopChecker.VIEW_CLASSES};

    private final PullToRefreshAttacher attacher = new PullToRefreshAttacher();
    private final TextView header;
    private final int touchSlop;
    private float downY;
    private boolean pulling;

    public class PullToRefreshAttacher {

        private RefreshListener listener;
        private boolean refreshing;
        /**
         * Set by setRefreshComplete, and cleared only when the next refresh starts.
         */
        private boolean failed;

        public void setRefreshListener(RefreshListener listener) {
            this.listener = listener;
        }

        public void setRefreshing(boolean refreshing) {
            this.refreshing = refreshing;
            if (refreshing) {
                failed = false;
                showHeader(R.string.pull_to_refresh_refreshing_label);
            } else {
                header.setVisibility(GONE);
            }
        }

        public void setRefreshComplete(boolean failed) {
            setRefreshing(false);
            this.failed = failed;
        }

        void startRefresh() {
            // The state is set before the listener runs, so a listener that calls
            // setRefreshComplete at once leaves the layout not refreshing.
            setRefreshing(true);
            if (listener != null) {
                listener.onRefresh(BaseRefreshLayout.this);
            }
        }
    }

    public BaseRefreshLayout(Context context) {
        this(context, null);
    }

    public BaseRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public PullToRefreshAttacher getPullToRefreshAttacher() {
        return attacher;
    }

    public boolean isRefreshing() {
        return attacher.refreshing;
    }

    public boolean isRefreshFailed() {
        return attacher.failed;
    }

    /** The view whose top decides whether a pull refreshes: the last shown child but the header. */
    private View getRefreshableView() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            // bringToFront moves the header to the end of the child list, so it has to be skipped
            // by reference. When no other child is shown, the header itself is returned, and its
            // scroll offset of 0 counts as at top.
            if (getChildAt(i) != header && getChildAt(i).getVisibility() == VISIBLE) {
                return getChildAt(i);
            }
        }
        return header;
    }

    private void showHeader(int text) {
        header.setText(text);
        header.setVisibility(VISIBLE);
        header.bringToFront();
    }

    private boolean isContentAtTop(float x, float y) {
        View content = getRefreshableView();
        for (int i = 0; i < CHECKERS.length; i++) {
            for (Class viewClass : CHECKED_CLASSES[i]) {
                if (viewClass.isInstance(content)) {
                    return CHECKERS[i].isAtTop(content, x, y);
                }
            }
        }
        if (content instanceof AbsListView) {
            AbsListView list = (AbsListView) content;
            // A list counts as at top when it has no children, or when its first row is shown and
            // that row's top is not above the top padding.
            return list.getChildCount() == 0
                    || list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
        }
        return content.getScrollY() <= 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !attacher.refreshing
                && event.getY() - downY > touchSlop && isContentAtTop(event.getX(), event.getY())) {
            pulling = true;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent and the child
        // receives a cancel.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pulled = event.getY() - downY;
        // The release threshold is a sixth of the layout height: in a 600 px layout, a pull beyond
        // 100 px shows the release text and refreshes when the finger lifts.
        boolean released = pulled > getHeight() / 6f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Consuming the down event keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && !attacher.refreshing && pulled > touchSlop && isContentAtTop(event.getX(), event.getY())) {
                    pulling = true;
                }
                if (pulling) {
                    showHeader(released ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // A cancel, or a pull that stays under the threshold, only hides the header.
                    if (released && event.getAction() == MotionEvent.ACTION_UP) {
                        attacher.startRefresh();
                    } else {
                        header.setVisibility(GONE);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
