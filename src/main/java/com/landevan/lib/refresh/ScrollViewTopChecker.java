/*
 * Reports a ScrollView as at the top when its vertical scroll offset is zero or less, ignoring the
 * touch coordinates.
 */
package com.landevan.lib.refresh;

import android.view.View;
import android.widget.ScrollView;

import com.landevan.lib.refresh.listener.TopChecker;

public class ScrollViewTopChecker implements TopChecker {

    /**
     * Lists the view types this checker covers.
     */
    public static final Class[] VIEW_CLASSES = {
        ScrollView.class
    };

    /**
     * 判断滚动布局是否位于顶部
     * 
     * @param scrollView 滚动布局
     * @return 返回状态
     */
    @Override
    public boolean isAtTop(View scrollView, float x, float y) {

        return scrollView.getScrollY() <= 0;
    }
}
