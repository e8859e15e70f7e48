/*
 * Hands out the EventBus singleton under a second class name.
 */
package com.landevan.lib.event;

/** EventBus 的另一个名字 */
public class EventDispatcher {

	public static EventBus getInstance() {
		return EventBus.getInstance();
	}
}
