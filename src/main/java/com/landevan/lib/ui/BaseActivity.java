/*
 * Base activity that replaces the action bar with a custom centred layout holding a title, a back
 * button and a preserve button. Subclasses must call super.onCreate, which sets titleView and
 * preserveButton; setTitleText, setTitle and setPreserveVisible rely on those fields and so need
 * an action bar to exist. The soft keyboard is hidden when back is pressed or when a touch reaches
 * the activity without being consumed by a view. Pause and resume are reported to StatsAgent.
 */
package com.landevan.lib.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.landevan.lib.AppResources;
import com.stats.agent.StatsAgent;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BaseActivity extends Activity {

	protected ActionBar actionBar;

	/**
	 * Fetched before the action bar check, so keyboard hiding in onTouchEvent works even when the
	 * activity has no action bar.
	 */
	InputMethodManager inputMethodManager;

	protected TextView titleView;
	protected Button preserveButton;

	public void setPreserveVisible(boolean visible) {
		if (visible) {
			preserveButton.setVisibility(View.VISIBLE);
		}
	}

	public void setTitleText(String text) {
		titleView.setText(text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		actionBar = getActionBar();

		// Without an action bar the custom bar, title view and buttons are never set up and their
		// fields stay null.
		if (actionBar == null) {
			return;
		}

		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams( // 创建一个布局
				ViewGroup.LayoutParams.MATCH_PARENT, // 布局参数宽度，填满父容器
				ViewGroup.LayoutParams.MATCH_PARENT, // 布局参数高度
				Gravity.CENTER // 居中
		);
		LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		actionBar.setCustomView(inflator.inflate(AppResources.LayoutRes.actionbar_layout, null), lp);
		// Passing DISPLAY_SHOW_CUSTOM as the whole option mask also clears the home, up and title
		// flags set above, leaving only the custom view.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);

		// The title and preserve button are searched through the activity window, while the back
		// button is looked up inside the custom view itself.
		titleView = (TextView) findViewById(AppResources.IdRes.action_title);
		ImageButton back_btn = (ImageButton) actionBar.getCustomView().findViewById(AppResources.IdRes.action_back);
		preserveButton = (Button) findViewById(AppResources.IdRes.action_preserve);

		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A focused view with a window token is required, because the keyboard can only be
				// hidden for a known window.
				if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
					inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		StatsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		StatsAgent.onResume(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the initial press is acted on; later moves and the release of the same gesture pass
		// straight to the superclass.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			if (BaseActivity.this.getCurrentFocus() != null
					&& BaseActivity.this.getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(BaseActivity.this.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

		return super.onTouchEvent(event);
	}

	@Override
	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}
}
