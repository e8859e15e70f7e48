/*
 * Contract for a view that shows one hint per page load state, with each state's text replaceable
 * either by string resource id or by literal text.
 */
package com.landevan.lib.refresh.hint;

import com.landevan.lib.cache.PageStates.LoadState;

/**
 * Shows one hint for a page's load state, with texts that can be replaced per state.
 */
public interface HintView {

    void showState(LoadState state);

    void setNoDataHint(int id);

    void setNoDataHint(String text);

    void setRequestFailedHint(int id);

    void setRequestFailedHint(String text);

    void setRequestingHint(int id);

    void setRequestingHint(String text);

    void setUnloginHint(String text);

    void setUnloginHint(int id);

    void setWifiOffHint(int id);

    void setWifiOffHint(String text);
}
