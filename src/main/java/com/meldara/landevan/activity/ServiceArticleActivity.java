/*
 * Shows a server-hosted article page inside a WebView with JavaScript on, and a loading indicator
 * that stays up while a page is loading. The address is read from ServerConfig once, when the
 * activity is created.
 */
package com.meldara.landevan.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landevan.lib.actions.ImageLoaderInitializer;
import com.landevan.lib.cache.ServerConfig;
import com.landevan.lib.ui.BaseActivity;
import com.meldara.landevan.R;

/**
 * Shows the service article page served at /app/article on the configured server.
 */
public class ServiceArticleActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(R.string.service_article);
		setContentView(R.layout.activity_layout_service_article);
		webView = (WebView) findViewById(R.id.id_service_article_web);
		// JavaScript must be on before loadUrl runs, or the page loads without its scripts.
		webView.getSettings().setJavaScriptEnabled(true);
		// The client keeps link navigation inside this WebView and ties the loading indicator to
		// each page load.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Each onPageStarted is paired with an onPageFinished, so every page opened from a
				// link shows and then hides the indicator.
				ImageLoaderInitializer.showLoading(ServiceArticleActivity.this, R.string.pull_to_refresh_refreshing_label);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				ImageLoaderInitializer.hideLoading();
			}
		});
		// The address is fixed here; if the server setting changes later, this page keeps the
		// address it opened with.
		webView.loadUrl(ServerConfig.getServerUrl() + "/app/article");
	}
}
