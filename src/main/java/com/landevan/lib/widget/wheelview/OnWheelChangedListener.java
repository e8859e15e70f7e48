/*
 * WheelView calls this from setCurrentItem with the old and new index, only when the index
 * changes.
 */
package com.landevan.lib.widget.wheelview;

public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
