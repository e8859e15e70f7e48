/*
 * Registers one call-state listener per process that only logs each state change; the static
 * listener also serves as the flag that registration has already happened.
 */
package com.landevan.lib.phone;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 监听通话状态
 */
public class PhoneStateHelper {

	private static final String TAG = "PhoneStateHelper";

	private static PhoneStateListener sListener;

	/** 注册通话状态监听，只注册一次 */
	public static synchronized void listen(Context context) {
		if (sListener != null) {
			return;
		}
		TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return;
		}
		sListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String number) {
				Log.d(TAG, "call state " + state);
			}
		};
		// Without the call-state permission this throws, and the field is cleared so that a later
		// call can try again.
		try {
			tm.listen(sListener, PhoneStateListener.LISTEN_CALL_STATE);
		} catch (SecurityException e) {
			// 没有读取通话状态的权限
			sListener = null;
			Log.w(TAG, e);
		}
	}
}
