/*
 * Single callback carrying an AbsListView's first visible position, visible count and total count.
 */
package com.landevan.lib.refresh.listener;

import android.widget.AbsListView;

public interface ScrollListener {

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
