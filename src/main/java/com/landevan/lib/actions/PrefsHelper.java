/*
 * Keeps the default SharedPreferences fetched in init and returns that same object from every
 * getter; before init, all of them return null.
 */
package com.landevan.lib.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's one SharedPreferences, under all the names callers use.
 */
public class PrefsHelper {

	private static SharedPreferences prefs;

	public static void init(Context context) {
		// Using the application context keeps the static field from holding an activity that was
		// passed in.
		prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public static SharedPreferences getPreferences() {
		return prefs;
	}

	public static SharedPreferences getPrefs() {
		return prefs;
	}

	public static SharedPreferences getInstance() {
		return prefs;
	}
}
