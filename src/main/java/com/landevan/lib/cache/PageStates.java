/*
 * Only wraps the LoadState enum; nothing here chooses or stores a state.
 */
package com.landevan.lib.cache;

/**
 * States a page shows while its data is loading or missing.
 */
public class PageStates {

    public enum LoadState {
        LOADING, WIFI_OFF, ACCESS_RESTRICT, NO_DATA, FAILED
    }
}
