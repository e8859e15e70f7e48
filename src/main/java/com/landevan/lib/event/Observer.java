/*
 * Implemented by anything registered with EventBus; data is whatever the poster passed, or null
 * from post(type).
 */
package com.landevan.lib.event;

public interface Observer {

	/** 在主线程收到已注册类型的事件 */
	void onEvent(EventType eventType, Object data);
}
