/*
 * WheelView calls started on the first move of a drag and finished on its release or cancel.
 */
package com.landevan.lib.widget.wheelview;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
