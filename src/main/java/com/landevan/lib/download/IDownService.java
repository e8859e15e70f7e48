/*
 * A Binder interface in AIDL shape whose Stub registers itself under a descriptor, so a caller in
 * the same process can get it back from an IBinder.
 */
package com.landevan.lib.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * 下载服务的绑定接口（AIDL形式）
 */
public interface IDownService extends IInterface {

	abstract class Stub extends Binder implements IDownService {

		private static final String DESCRIPTOR = "com.landevan.lib.download.IDownService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IDownService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			// With no proxy class, a binder from another process yields null, as does any local
			// object that is not an IDownService.
			return local instanceof IDownService ? (IDownService) local : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
