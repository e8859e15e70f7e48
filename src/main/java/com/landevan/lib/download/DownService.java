/*
 * A bound service that hands every client the same IDownService.Stub, which declares no operations
 * of its own.
 */
package com.landevan.lib.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 下载服务，由BaseApplication绑定
 */
public class DownService extends Service {

	private final IDownService.Stub mBinder = new IDownService.Stub() {
	};

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
}
