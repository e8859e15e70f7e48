/*
 * Background service that apps start or bind to for shared work. On creation it raises the
 * priority of its thread and passes itself to PhoneStateHelper. In test mode only, it also
 * subscribes to download-completed events. The onDestroy unregister is gated by the same
 * isTestMode check as the register in onCreate, so the two stay paired. Each start command moves a
 * plain-text token preference to an encrypted key, and low-memory callbacks are forwarded to both
 * the memory cache and the image cache.
 */
package com.landevan.lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;

import com.landevan.lib.AppResources;
import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.PrefsHelper;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.lib.cache.ServerConfig;
import com.landevan.lib.event.EventDispatcher;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.phone.PhoneStateHelper;
import com.landevan.sdk.util.EnvironmentUtils;
import com.landevan.sdk.util.SecurityUtils;

public class MainService extends Service implements Observer {

	private final LocalBinder binder = new LocalBinder();

	@Override
	public void onEvent(EventType type, Object data) {
		if (EventType.DOWNLOAD_COMPLETED.equals(type)) {
			String url = (String) ((Object[]) data)[0];
			String path = (String) ((Object[]) data)[1];
			Object name = ((Object[]) data)[2];
			if (path.startsWith(ServerConfig.getRingDir())) {
				String fileName = (String) name;
				ToastUtil.show(getApplication(), AppResources.StringRes.ring_download_completed);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Binder returned from onBind; it carries no methods of its own, so a bound client gets only a
	 * handle to this service.
	 */
	public class LocalBinder extends Binder {}

	@Override
	public void onCreate() {
		super.onCreate();
		// onCreate runs on the main thread, so this raises the main thread to foreground priority.
		Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
		PhoneStateHelper.listen(this);
		if (EnvironmentUtils.Config.isTestMode()) {
			EventDispatcher.getInstance().register(EventType.DOWNLOAD_COMPLETED, this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EnvironmentUtils.Config.isTestMode()) {
			EventDispatcher.getInstance().unregister(this);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		CacheManager.getMemoryCache().notifyMemoryLow();
		CacheManager.getImageCache().notifyMemoryLow();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// 将明文保存的 access_token 迁移为加密保存
		if (PrefsHelper.getPreferences().contains("access_token")) {
			String accessToken = PrefsHelper.getPreferences().getString("access_token", "");
			// The encrypted copy is committed before the plain key is removed, so a stop between
			// the two commits leaves the old key in place and the next start migrates it again.
			PrefsHelper.getPreferences().edit()
					.putString("encrypted_access_token", SecurityUtils.RC4.encrypt(accessToken)).commit();
			PrefsHelper.getPreferences().edit().remove("access_token").commit();
		}
		// If the system kills the process, the service is not recreated until something starts it
		// again.
		return START_NOT_STICKY;
	}

}
