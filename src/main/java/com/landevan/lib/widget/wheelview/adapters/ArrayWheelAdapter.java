/*
 * Wraps an array as wheel items; getItemText returns null outside 0..length-1, which WheelView
 * uses to leave rows blank.
 */
package com.landevan.lib.widget.wheelview.adapters;

import android.content.Context;

/**
 * The items of one wheel, shown by their toString().
 */
public class ArrayWheelAdapter<T> {

	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		return index >= 0 && index < items.length ? items[index].toString() : null;
	}
}
