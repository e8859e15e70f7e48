/*
 * Loads the help page at the configured server URL plus "/app/help" in a WebView with JavaScript,
 * file access and zoom controls, and shows a loading dialog while a page is loading.
 */
package com.meldara.landevan.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landevan.lib.actions.ImageLoaderInitializer;
import com.landevan.lib.cache.ServerConfig;
import com.landevan.lib.ui.BaseActivity;
import com.meldara.landevan.R;

public class HelpIllustrateActivity extends BaseActivity {
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(R.string.help_illustrate);
		
		setContentView(R.layout.activity_layout_help_illustrate);
		webView = (WebView) findViewById(R.id.id_help_illustrate_wv);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(true);
		ws.setBuiltInZoomControls(true);
		webView.loadUrl(ServerConfig.getServerUrl() + "/app/help");
		webView.setWebViewClient(new HelpWebViewClient());
	}
	/**
	 * Opens the shared loading dialog when any page in this view starts and closes it when that
	 * page finishes, so links followed inside the help page show the dialog as well.
	 */
	public class HelpWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			ImageLoaderInitializer.dismissLoading();
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			ImageLoaderInitializer.showLoading(HelpIllustrateActivity.this, R.string.pull_to_refresh_refreshing_label);
		}
	}
}
