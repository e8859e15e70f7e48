/*
 * Reads the version name from this app's own package info through AppInfo.
 */
package com.landevan.lib.actions;

import android.content.Context;

public class VersionHelper {

	public static String getVersionName(Context context) {
		return AppInfo.getPackageInfo(context).versionName;
	}
}
