/*
 * Drives a launch screen. start() starts the given service and posts a message that, one second
 * later, opens the target activity and finishes the launch activity. In test mode a non-cancelable
 * dialog first asks for the test or formal server. Picking an entry stores the choice and, when
 * switching across the formal boundary, wipes caches, preferences and the session before
 * continuing the same way. The delayed handler message is the only route to the target activity,
 * so both branches post it.
 */
package com.landevan.lib.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.landevan.lib.AppResources;
import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.PrefsHelper;
import com.landevan.lib.actions.SessionManager;
import com.landevan.lib.cache.ServerConfig;
import com.landevan.sdk.util.EnvironmentUtils;

public class StartupController {

	private Class targetActivity;

	private Class serviceClass;

	/**
	 * Bound to the looper of the thread that builds the controller; the message content is
	 * ignored, and any message launches the target.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			activity.startActivity(new Intent(activity, targetActivity));
			activity.finish();
		}
	};

	private Activity activity;

	public StartupController(Activity activity, Class targetActivity, Class serviceClass) {
		this.activity = activity;
		this.targetActivity = targetActivity;
		this.serviceClass = serviceClass;
	}

	private void showModeDialog() {
		new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(AppResources.StringRes.select_mode))
				.setItems(
						new String[] { activity.getResources().getString(AppResources.StringRes.test_server_ws),
								activity.getResources().getString(AppResources.StringRes.formal_server_ws) },
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The list index (0 for the test entry, 1 for the formal entry, in
								// the array order above) is passed straight through as the
								// environment.
								ServerConfig.setEnvironment(which);
								int lastConnectServerTypeKey = PrefsHelper.getPreferences().getInt(
										"last_connect_server_type_key", ServerConfig.ENVIRONMENT_FORMAL);
								// Resets happen only when crossing the formal boundary; for
								// example, a stored formal choice followed by picking test gives
								// true != false, so caches are cleared. When nothing is stored
								// yet, the earlier choice counts as formal.
								if ((which == ServerConfig.ENVIRONMENT_FORMAL) != (lastConnectServerTypeKey == ServerConfig.ENVIRONMENT_FORMAL)) {
									clearCaches();
									SessionManager.reset();
								}
								// Written after clearCaches, so the new choice survives the wiped
								// preferences.
								PrefsHelper.getPreferences()
										.edit()
										.putInt("last_connect_server_type_key", which).commit();
								activity.startService(new Intent(activity, serviceClass));
								handler.sendEmptyMessageDelayed(1, 1000);
								dialog.dismiss();
							}
						}).setCancelable(false).show();
	}

	@SuppressLint("NewApi")
	private void clearCaches() {
		CacheManager.getImageCache().clearDiskCache(0l);
		CacheManager.getMemoryCache().clear();
		// Removes every preference, including the stored server type that the dialog rewrites
		// right afterwards.
		PrefsHelper.getPreferences().edit().clear().apply();
	}

	public void start() {
		new EnvironmentUtils.Config();
		if (EnvironmentUtils.Config.isTestMode()) {
			showModeDialog();
		} else {
			activity.startService(new Intent(activity, serviceClass));
			handler.sendEmptyMessageDelayed(1, 1000);
		}
	}

}
