/*
 * Keeps a list of weak observer references per event type, guarded by the instance lock. Delivery
 * prunes collected observers and those whose Activity is gone, copies the rest in registration
 * order, and calls them outside the lock. An observer can therefore register or unregister from
 * within onEvent.
 */
package com.landevan.lib.event;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * 应用内事件总线。观察者以弱引用保存；所属Activity已结束的观察者被移除，不再收到事件。
 * 事件在主线程送达：主线程上发送时立即送达，其他线程发送时投递到主线程。
 */
public class EventBus {

	private static final EventBus INSTANCE = new EventBus();

	private final EnumMap<EventType, List<WeakReference<Observer>>> mObservers =
			new EnumMap<EventType, List<WeakReference<Observer>>>(EventType.class);

	private Handler mHandler;

	public static EventBus getInstance() {
		return INSTANCE;
	}

	public synchronized void register(EventType type, Observer observer) {
		List<WeakReference<Observer>> list = mObservers.get(type);
		if (list == null) {
			list = new ArrayList<WeakReference<Observer>>();
			mObservers.put(type, list);
		}
		for (WeakReference<Observer> ref : list) {
			// Registering the same object twice for one type is ignored; observers are compared by
			// identity.
			if (ref.get() == observer) {
				return;
			}
		}
		list.add(new WeakReference<Observer>(observer));
	}

	/** 去掉所有观察者；应用启动时调用 */
	public synchronized void clear() {
		mObservers.clear();
	}

	public synchronized void unregister(Observer observer) {
		for (List<WeakReference<Observer>> list : mObservers.values()) {
			for (int i = list.size() - 1; i >= 0; i--) {
				// Removes the observer from every type, scanning backwards so that a removal does
				// not skip the next entry.
				if (list.get(i).get() == observer) {
					list.remove(i);
				}
			}
		}
	}

	public void post(EventType type) {
		dispatch(type, null);
	}

	public void post(EventType type, Object data) {
		dispatch(type, data);
	}

	public void dispatch(final EventType type, final Object data) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			deliver(type, data);
			return;
		}
		synchronized (this) {
			// The handler is made once, on the first post from a thread other than the main one.
			if (mHandler == null) {
				mHandler = new Handler(Looper.getMainLooper());
			}
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				deliver(type, data);
			}
		});
	}

	private void deliver(EventType type, Object data) {
		List<Observer> targets = new ArrayList<Observer>();
		synchronized (this) {
			List<WeakReference<Observer>> list = mObservers.get(type);
			if (list == null) {
				return;
			}
			// The walk runs backwards so removals keep indices valid, and each target is inserted
			// at the front so registration order survives: entries A, B, C give targets A, B, C.
			for (int i = list.size() - 1; i >= 0; i--) {
				Observer observer = list.get(i).get();
				if (observer == null || isGone(observer)) {
					list.remove(i);
				} else {
					targets.add(0, observer);
				}
			}
		}
		for (Observer observer : targets) {
			// Checked again because an earlier observer's onEvent can finish an Activity.
			if (!isGone(observer)) {
				observer.onEvent(type, data);
			}
		}
	}

	/** 观察者所属的Activity已结束，或Fragment已脱离Activity */
	private static boolean isGone(Object observer) {
		Activity activity = null;
		if (observer instanceof android.support.v4.app.Fragment) {
			activity = ((android.support.v4.app.Fragment) observer).getActivity();
			if (activity == null) {
				return true;
			}
		} else if (observer instanceof android.app.Fragment) {
			activity = ((android.app.Fragment) observer).getActivity();
			if (activity == null) {
				return true;
			}
		} else {
			Context context = observer instanceof View ? ((View) observer).getContext()
					: observer instanceof Activity ? (Activity) observer : null;
			// ContextWrapper layers are unwrapped until an Activity appears. A view whose context
			// leads to no Activity, or any other kind of observer, counts as still alive.
			while (activity == null && context instanceof ContextWrapper) {
				if (context instanceof Activity) {
					activity = (Activity) context;
				} else {
					context = ((ContextWrapper) context).getBaseContext();
				}
			}
		}
		return activity != null && (activity.isFinishing() || activity.isDestroyed());
	}
}
