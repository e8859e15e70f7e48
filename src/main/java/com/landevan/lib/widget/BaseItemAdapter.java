/*
 * Adapter base in which row ids equal positions and getItem returns null; subclasses supply the
 * count and views.
 */
package com.landevan.lib.widget;

import android.widget.BaseAdapter;

public abstract class BaseItemAdapter extends BaseAdapter {

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

}
