/*
 * Holds the data and styling a list dialog shows, shared with subclasses through protected fields.
 * The arrays are parallel, with one entry per row at the same index, and texts override textResIds
 * when both are set. For textSize, textColor and backgroundRes a value of zero means unset and
 * leaves the layout's default.
 */
package com.landevan.lib.widget.address;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.widget.PopupWindow;

public class ListDialogParams<T> {
    /**
     * 只支持设置文字或图片
     */
    protected int[] textResIds;
    protected String[] texts;
    protected String[] subTexts;
    protected long[] ids;
    protected int[] imageResIds;
    /**
     * Caller objects returned with a selection, at the same index as their row.
     */
    protected T[] items;
    protected ItemSelectListener<T> listener;
    /**
     * Either container may be null; whichever one is set is closed after a selection.
     */
    protected Dialog dialog;
    protected PopupWindow popupWindow;
    /**
     * 文字大小
     */
    protected int textSize;
    /**
     * 文字颜色
     */
    protected int textColor;
    /**
     * 文字颜色
     */
    protected ColorStateList textColorStateList;
    /**
     * 条目背景图
     */
    protected int backgroundRes;

    public ListDialogParams(Dialog dialog, PopupWindow popupWindow) {
        this.dialog = dialog;
        this.popupWindow = popupWindow;
    }

    /**
     * A color value of zero counts as unset, so it leaves the row text color unchanged.
     */
    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setListener(ItemSelectListener<T> listener) {
        this.listener = listener;
    }

    public void setTexts(String[] texts) {
        this.texts = texts;
    }

    public int[] getImageResIds() {
        return imageResIds;
    }

    public int[] getTextResIds() {
        return textResIds;
    }

    public String[] getTexts() {
        return texts;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getTextColor() {
        return textColor;
    }

    public ColorStateList getTextColorStateList() {
        return textColorStateList;
    }

    public int getTextSize() {
        return textSize;
    }
}
