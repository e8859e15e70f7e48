/*
 * isAtTop also gets the touch coordinates, so the answer can depend on the touch point.
 */
package com.landevan.lib.refresh.listener;

import android.view.View;

/**
 * Tells whether a scrolling view is at its top, so that a pull down starts a refresh.
 */
public interface TopChecker {

    boolean isAtTop(View view, float x, float y);
}
