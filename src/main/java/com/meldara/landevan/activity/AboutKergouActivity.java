/*
 * Shows the server's about page in a WebView with JavaScript, file access and built-in zoom turned
 * on. The page address is the configured server URL followed by "/app/about". The inner client
 * shows a loading indicator whenever a page starts and hides it when that page finishes, so every
 * navigation inside the view raises and clears the indicator again.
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

public class AboutKergouActivity extends BaseActivity {
	
	private WebView webView ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(R.string.about_kergou);
		setContentView(R.layout.activity_layout_aboutkergou);
		webView = (WebView) this.findViewById(R.id.id_about_kergou);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);  
		webSettings.setAllowFileAccess(true);  
		webSettings.setBuiltInZoomControls(true);
		webView.loadUrl(ServerConfig.getServerUrl() + "/app/about");
		// The client is set after loadUrl is called, and from then on it pairs each page start
		// with a finish that hides the indicator.
		webView.setWebViewClient(new AboutWebViewClient());
	}

	public class AboutWebViewClient extends WebViewClient{
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			ImageLoaderInitializer.hideLoading();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			ImageLoaderInitializer.showLoading(AboutKergouActivity.this, R.string.pull_to_refresh_refreshing_label);
		}
	}
}
