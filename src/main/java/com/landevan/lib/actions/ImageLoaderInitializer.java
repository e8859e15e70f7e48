/*
 * Creates the image loader's three-thread pool the first time init runs, and keeps a single
 * loading-dialog reference, so showing a new dialog first dismisses the old one.
 */
package com.landevan.lib.actions;

import android.content.Context;

import com.landevan.lib.widget.address.LoadingDialog;

import java.util.concurrent.Executors;

/**
 * Starts the image loader's threads, and holds the one loading dialog the screens show and hide.
 */
public class ImageLoaderInitializer {

	private static LoadingDialog loadingDialog;

	public static void init(Context context) {
		// This only drops the reference; a dialog still showing is not dismissed here.
		loadingDialog = null;
		if (ImageLoader.executor == null) {
			ImageLoader.executor = Executors.newFixedThreadPool(3);
		}
	}

	public static void showLoading(Context context, String text) {
		dismissLoading();
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setContentText(text);
		loadingDialog.show();
	}

	public static void showLoading(Context context, int textRes) {
		showLoading(context, context.getString(textRes));
	}

	public static void show(Context context, int textRes) {
		showLoading(context, textRes);
	}

	public static void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// The reference is cleared even when the dialog was already hidden, so the next show
		// starts fresh.
		loadingDialog = null;
	}

	public static void dismiss() {
		dismissLoading();
	}

	public static void hideLoading() {
		dismissLoading();
	}
}
