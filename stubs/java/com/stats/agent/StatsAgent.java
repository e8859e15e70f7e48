package com.stats.agent;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics agent: no analytics service here, it only logs what it is given.
 */
public class StatsAgent {

	private static final String TAG = "StatsAgent";

	public static void onResume(Context context) {
		Log.d(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "pause " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "event " + eventId);
	}

	public static void onProfileSignIn(String userId) {
		Log.d(TAG, "sign in " + userId);
	}

	public static void onProfileSignOff() {
		Log.d(TAG, "sign off");
	}
}
