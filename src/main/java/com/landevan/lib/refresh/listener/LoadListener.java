/*
 * Paging callback: onLoad asks for the next page, and isAllDataLoaded reports when none remain.
 */
package com.landevan.lib.refresh.listener;

/**
 * Loads the next page when the list reaches its end, until all data is loaded.
 */
public interface LoadListener {

    boolean isAllDataLoaded();

    void onLoad();
}
