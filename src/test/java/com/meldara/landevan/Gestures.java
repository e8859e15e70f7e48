/*
 * Simulates a one-finger vertical drag on a view by sending a down event at its centre, thirty
 * evenly spaced moves and an up event, then runs the main looper until it is idle.
 */
package com.meldara.landevan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Finger drags on a DragRefreshPullLoadView, as a user pulls it. */
public final class Gestures {
    private Gestures() {
    }

    /** Drags vertically by dy pixels (positive: down, pull to refresh; negative: up, load more). */
    public static void drag(View refreshView, int dy) {
        long t = SystemClock.uptimeMillis();
        int x = Math.max(1, refreshView.getWidth() / 2), y = refreshView.getHeight() / 2;
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        int steps = 30;
        for (int i = 1; i <= steps; i++) {
            // Each move lands dy*i/30 below the start, 10 ms after the one before; for dy 600 the
            // fifth move is at y+100 and t+50.
            refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / steps, 0));
        }
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
