/*
 * Treats a WebView as at the top when its vertical scroll offset is zero or less, ignoring the
 * touch coordinates.
 */
package com.landevan.lib.refresh;

import android.view.View;
import android.webkit.WebView;

import com.landevan.lib.refresh.listener.TopChecker;

public class WebViewTopChecker implements TopChecker {

    /**
     * Lists the view types this checker covers.
     */
    public static final Class[] VIEW_CLASSES = {
        WebView.class
    };

    /**
     * 判断Web视图是否位于顶部
     * 
     * @param webView web视图
     * @return 返回状态
     */
    @Override
    public boolean isAtTop(View webView, float x, float y) {

        return webView.getScrollY() <= 0;
    }
}
