/*
 * Combines a load-more list and a state hint view inside the pull-to-refresh base layout. The
 * constructor builds both children and makes the hint the list's empty view, so hint states only
 * appear while the list has no rows. Settings are forwarded: list texts, the login flag and the
 * load and scroll listeners go to the list, hint texts go to the hint view, and the refresh
 * listener goes to the base class's attacher. updateHint reads list, refresh, network and session
 * state to choose what the hint displays.
 */
package com.landevan.lib.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.landevan.lib.R;

import com.landevan.lib.actions.SessionManager;
import com.landevan.lib.cache.PageStates.LoadState;
import com.landevan.lib.refresh.listener.LoadListener;
import com.landevan.lib.refresh.listener.RefreshListener;
import com.landevan.lib.refresh.listener.ScrollListener;
import com.landevan.lib.refresh.hint.HintView;
import com.landevan.lib.refresh.hint.StateHintView;
import com.landevan.sdk.util.EnvironmentUtils;

/**
 * Implements HintView by passing each hint call to the inner hint view, so callers can configure
 * hint texts on the layout itself.
 */
public class RefreshLayout extends BaseRefreshLayout
        implements HintView {

    private LoadListView listView;
    private HintView hintView;
    private boolean showLoadingHint;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without attaching and then added explicitly; the cast requires the layout's
        // root element to be a LoadListView.
        listView = (LoadListView) LayoutInflater.from(context).inflate(R.layout.load_list_view, this, false);
        addView(listView);
        StateHintView hint = new StateHintView(context);
        addView(hint);
        // The list shows the hint in place of its rows while it has none.
        listView.setEmptyView(hint);
        hintView = hint;
    }

    @Override
    public void showState(LoadState state) {

        // Sets the state directly and skips the checks that updateHint applies.
        hintView.showState(state);
    }

    public boolean isDataEmpty() {

        return listView.isDataEmpty();
    }

    public boolean isNeedLogin() {

        return listView.isNeedLogin();
    }

    /**
     * Does nothing unless the list reports that a hint is needed. The checks run in priority
     * order: loading, then no network, then login required, then empty data, and otherwise failed.
     * For example, a failed refresh with the network up, no login needed and empty data shows
     * NO_DATA.
     */
    public void updateHint() {

        if (listView.needShowHint()) {
            // The showLoadingHint flag changes only through setShowLoadingHintWhenInit, so while
            // it is true LOADING wins whenever a hint is needed.
            if (showLoadingHint || (isRefreshing() && !isRefreshFailed())) {
                hintView.showState(LoadState.LOADING);
            } else if (!EnvironmentUtils.Network.isNetworkAvailable()) {
                hintView.showState(LoadState.WIFI_OFF);
            } else if (isNeedLogin() && !SessionManager.isLoggedIn()) {
                hintView.showState(LoadState.ACCESS_RESTRICT);
            } else if (isDataEmpty()) {
                hintView.showState(LoadState.NO_DATA);
            } else {
                hintView.showState(LoadState.FAILED);
            }
        }
    }

    public ListView getListView() {

        return listView;
    }

    public void setAllDataLoadedText(int id) {

        listView.setAllDataLoadedText(id);
    }

    public void setAllDataLoadedText(String text) {

        listView.setAllDataLoadedText(text);
    }

    public void setLoadingMoreText(int id) {

        listView.setLoadingMoreText(id);
    }

    public void setLoadingMoreText(String text) {

        listView.setLoadingMoreText(text);
    }

    public void setNeedLogin(boolean needLogin) {

        listView.setNeedLogin(needLogin);
    }

    @Override
    public void setNoDataHint(int id) {

        hintView.setNoDataHint(id);
    }

    @Override
    public void setNoDataHint(String text) {

        hintView.setNoDataHint(text);
    }

    public void setOnListViewScrollListener(ScrollListener listener) {

        listView.setScrollListener(listener);
    }

    public void setOnLoadListener(LoadListener listener) {

        listView.setOnLoadListener(listener);
    }

    public void setOnRefreshListener(RefreshListener listener) {

        // Unlike the load listener, this goes to the base layout's pull-to-refresh attacher rather
        // than to the list.
        getPullToRefreshAttacher().setRefreshListener(listener);
    }

    @Override
    public void setRequestFailedHint(int id) {

        hintView.setRequestFailedHint(id);
    }

    @Override
    public void setRequestFailedHint(String text) {

        hintView.setRequestFailedHint(text);
    }

    @Override
    public void setRequestingHint(int id) {

        hintView.setRequestingHint(id);
    }

    @Override
    public void setRequestingHint(String text) {

        hintView.setRequestingHint(text);
    }

    /**
     * Only updateHint reads this flag, so the change takes effect at its next call.
     */
    public void setShowLoadingHintWhenInit(boolean showLoadingHint) {

        this.showLoadingHint = showLoadingHint;
    }

    @Override
    public void setUnloginHint(String text) {

        hintView.setUnloginHint(text);
    }

    @Override
    public void setUnloginHint(int id) {

        hintView.setUnloginHint(id);
    }

    @Override
    public void setWifiOffHint(int id) {

        hintView.setWifiOffHint(id);
    }

    @Override
    public void setWifiOffHint(String text) {

        hintView.setWifiOffHint(text);
    }
}
