/*
 * Scrolling to the end sets a loading flag, refreshes the footer and calls onLoad; the flag blocks
 * further requests until the adapter reports a data change through the observer. The footer's
 * progress bar and text follow the flag and the listener's all-loaded answer, and the footer is
 * hidden while there are no rows.
 */
package com.landevan.lib.refresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.landevan.lib.R;
import com.landevan.lib.refresh.listener.LoadListener;
import com.landevan.lib.refresh.listener.ScrollListener;

/**
 * A list that asks its LoadListener for the next page when it is scrolled to its end, showing a
 * loading text in its footer, and the all-loaded text once nothing more is left.
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {

    private final View footer;
    private final TextView footerHint;
    private CharSequence allDataLoadedText;
    private CharSequence loadingMoreText;
    private boolean needLogin;
    private boolean loading;
    private LoadListener loadListener;
    private ScrollListener scrollListener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any adapter change ends a load, so calling notifyDataSetChanged after a page arrives
            // is what allows the next request.
            loading = false;
            updateFooter();
        }
    };

    public LoadListView(Context context) {
        this(context, null);
    }

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        allDataLoadedText = context.getText(R.string.already_none);
        loadingMoreText = context.getText(R.string.loading);
        footer = LayoutInflater.from(context).inflate(R.layout.layout_pull_list_footer, this, false);
        footerHint = (TextView) footer.findViewById(R.id.id_pull_list_footer_hint);
        // Added as a non-selectable footer, so it counts in both getCount and getFooterViewsCount.
        addFooterView(footer, null, false);
        // The list listens to its own scrolling; outside code hooks in through setScrollListener,
        // which onScroll forwards to.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        updateFooter();
    }

    private void updateFooter() {
        // With no listener the list counts as all loaded, so the all-loaded text shows.
        boolean allLoaded = loadListener == null || loadListener.isAllDataLoaded();
        footer.findViewById(R.id.id_pull_list_footer_progressbar).setVisibility(loading ? VISIBLE : GONE);
        // Text priority: the loading text while loading, otherwise the all-loaded text, otherwise
        // blank.
        footerHint.setText(loading ? loadingMoreText : allLoaded ? allDataLoadedText : "");
        footer.setVisibility(isDataEmpty() ? GONE : VISIBLE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Fires when the last visible position reaches the end, footer included: first item 10
        // with 5 visible of 15 gives 15 >= 15, so the next page is requested.
        if (loadListener != null && !loading && !isDataEmpty()
                && firstVisibleItem + visibleItemCount >= totalItemCount && !loadListener.isAllDataLoaded()) {
            loading = true;
            updateFooter();
            loadListener.onLoad();
        }
    }

    public boolean isDataEmpty() {
        // getCount includes headers and footers, so one footer and no rows gives 1 - 0 - 1 = 0,
        // which counts as empty.
        return getCount() - getHeaderViewsCount() - getFooterViewsCount() <= 0;
    }

    public boolean needShowHint() {
        return isDataEmpty();
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        // Only stored here; within this class, nothing but isNeedLogin reads it.
        this.needLogin = needLogin;
    }

    public void setAllDataLoadedText(int id) {
        setAllDataLoadedText(getContext().getString(id));
    }

    public void setAllDataLoadedText(String text) {
        allDataLoadedText = text;
        updateFooter();
    }

    public void setLoadingMoreText(int id) {
        setLoadingMoreText(getContext().getString(id));
    }

    public void setLoadingMoreText(String text) {
        loadingMoreText = text;
        updateFooter();
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnLoadListener(LoadListener listener) {
        loadListener = listener;
        updateFooter();
    }
}
