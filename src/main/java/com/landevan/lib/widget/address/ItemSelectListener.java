/*
 * Callback for a chosen row, giving the container to close, the row index, its label, subtext, id
 * and item.
 */
package com.landevan.lib.widget.address;

import android.app.Dialog;
import android.widget.PopupWindow;

/**
 * 条目点击事件回调
 */
public interface ItemSelectListener<T> {

    void onItemSelected(Dialog dialog, PopupWindow popupWindow,
                        int position, String text, String subText, long id, T item);
}
