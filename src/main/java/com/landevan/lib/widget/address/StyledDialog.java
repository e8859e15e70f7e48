/*
 * Dialog base that inflates a given layout into a window using the app's standard dialog theme, a
 * transparent background, the system dialog animation, and a chosen size and gravity. The shorter
 * constructors default to wrap-content size and centred placement. The dialog closes on back press
 * or on a touch outside it.
 */
package com.landevan.lib.widget.address;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.landevan.lib.AppResources;

@SuppressLint("NewApi")
public class StyledDialog extends Dialog {

	public StyledDialog(Context context, int contentRes) {
		this(context, contentRes, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public StyledDialog(Context context, int contentRes, int width, int height) {
		this(context, contentRes, width, height, Gravity.CENTER);
	}

	@SuppressLint("NewApi")
	public StyledDialog(Context context, int contentRes, int width, int height, int gravity) {
		super(context, getDialogTheme(context));
		setContentView(contentRes);
		final Window window = getWindow();
		final WindowManager.LayoutParams params = window.getAttributes();
		window.setWindowAnimations(android.R.style.Animation_Dialog);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		// Size and gravity take effect only once the edited attributes are set back on the window
		// below.
		params.width = width;
		params.height = height;
		params.gravity = gravity;
		window.setAttributes(params);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}

	/**
	 * Ignores the context and returns one fixed style.
	 */
	private static int getDialogTheme(Context context) {
		return AppResources.StyleRes.Dialog_Standard;
	}

}
