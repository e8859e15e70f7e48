/*
 * Shows the sign-in flow in a full-screen web view. It reads the provider type from the
 * AUTHORIZE_TYPE_KEY extra and builds an Authorize from it. That object is exposed to page script
 * as "UserSystem", so the page can drive login and registration. onStart calls execute, which
 * loads the provider page through the callback, and onStop cancels. When Authorize finishes, the
 * result is returned under AUTHORIZE_RESULT_KEY and the activity closes. A progress dialog raised
 * in onResume is dismissed on the first draw after any page has finished loading.
 */
package com.landevan.sdk.usersystem;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;
import java.util.List;

public class AuthorizeActivity extends Activity {

	public static final String AUTHORIZE_TYPE_KEY = "Authorize_Key";

	/**
	 * setInitialScale takes a percentage, so pages open at 100%.
	 */
	private static final int INIT_SCALE_NUM = 100;

	/** Hosts of the sign-in pages and their callbacks, the only pages shown with the UserSystem bridge. */
	private static final List<String> SIGN_IN_HOSTS = Arrays.asList("graph.qq.com", "api.weibo.com",
			"callback.example", "api.store.example");

	/**
	 * Set by onPageFinished and never reset, so once any page has loaded, every later draw
	 * dismisses the dialog.
	 */
	private boolean mIsPageFinished;

	private ProgressDialog mProgressDialog;
	private LocalWebView mWebView;
	private Authorize mAuthorize;

	private Authorize.Callback mCallback = new Authorize.Callback() {

		@Override
		public void onFinished(UserInfoResult result) {
			// RESULT_OK is sent even when result is null after a failure, so the caller must check
			// the extra.
			setResult(RESULT_OK, new Intent().putExtra(Authorize.AUTHORIZE_RESULT_KEY, result));
			finish();
		}

		@Override
		public void onStart(String url) {
			mWebView.loadUrl(url);
		}

	};

	private LocalWebView.OnViewPresentListener mViewPresentListener = new LocalWebView.OnViewPresentListener() {

		@Override
		public void onViewPresented() {
			// onDraw also fires while a page is still loading; the flag keeps the dialog up until
			// a load has finished.
			if (mIsPageFinished) {
				mProgressDialog.dismiss();
			}
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mWebView = new LocalWebView(this, mViewPresentListener);
		setContentView(mWebView);

		// A missing extra yields TYPE_NONE, which the Authorize constructor rejects, so onCreate
		// throws without a valid type.
		mAuthorize = new Authorize(getIntent().getIntExtra(
				AUTHORIZE_TYPE_KEY, Authorize.TYPE_NONE), mCallback);
		mWebView.setInitialScale(INIT_SCALE_NUM);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSavePassword(true);
		mWebView.addJavascriptInterface(mAuthorize, "UserSystem");

		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onExceededDatabaseQuota(String url,
					String databaseIdentifier, long currentQuota,
					long estimatedSize, long totalQuota,
					WebStorage.QuotaUpdater quotaUpdater) {
				// Grants double the estimated size whenever the database quota is exceeded.
				quotaUpdater.updateQuota(estimatedSize * 2);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, JsResult result) {
				// redirect the confirm page to the login page
				String newUrl = url.replaceAll("which=ConfirmPage",
						"which=Login");
				// Every "which=ConfirmPage" in the URL becomes "which=Login" before reloading.
				view.loadUrl(newUrl);
				return super.onJsConfirm(view, newUrl, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

		});
		mWebView.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				mIsPageFinished = true;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Hosts are matched exactly, so subdomains do not count. Other links, and URLs
				// with no host, open in an external app. Returning true means the web view never
				// loads a URL on its own.
				if (SIGN_IN_HOSTS.contains(Uri.parse(url).getHost())) {
					view.loadUrl(url);
				} else {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				return true;
			}

		});

		mProgressDialog = new ProgressDialog(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shown on every resume, including a return from an external app opened by a link.
		mProgressDialog.setMessage("loading...");
		mProgressDialog.show();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on each return to the foreground; because onStop cleared the busy flag, the start
		// page loads again.
		mAuthorize.execute();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mAuthorize.cancel();
	}

	/**
	 * Reports every draw to the listener it was built with; a null listener is rejected.
	 */
	private static class LocalWebView extends WebView {

		private OnViewPresentListener mViewPresentListener;

		public LocalWebView(Context context, OnViewPresentListener listener) {
			super(context);
			if (listener == null) {
				throw new IllegalArgumentException("listener must not be null");
			}
			mViewPresentListener = listener;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			mViewPresentListener.onViewPresented();
		}

		interface OnViewPresentListener {
			void onViewPresented();
		}

	}

}
