/*
 * Shows short toasts whose text sits in a custom inflated layout, built on the application context
 * so that no activity is held by the toast.
 */
package com.landevan.lib.actions;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landevan.lib.AppResources;

/**
 * Short toasts in the view_toast layout.
 */
public class ToastUtil {

	public static void show(Context context, String text) {
		Context app = context.getApplicationContext();
		Toast toast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
		View view = View.inflate(app, AppResources.LayoutRes.view_toast, null);
		((TextView) view.findViewById(AppResources.IdRes.id_toast)).setText(text);
		// The custom view replaces the default one, so the text appears only because it was set on
		// id_toast.
		toast.setView(view);
		toast.show();
	}

	public static void show(Context context, int textRes) {
		show(context, context.getString(textRes));
	}

	public static void showToast(Context context, String text) {
		show(context, text);
	}

	public static void showToast(Context context, int textRes) {
		show(context, textRes);
	}
}
