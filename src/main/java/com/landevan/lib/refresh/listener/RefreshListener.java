/*
 * Single refresh callback, handed the View it concerns.
 */
package com.landevan.lib.refresh.listener;

import android.view.View;

public interface RefreshListener {

    void onRefresh(View view);
}
