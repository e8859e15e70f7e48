/*
 * Opens the URL passed as "activity_url" in a WebView and uses "brand_goods_name" as the title.
 * The client checks every page that starts loading. An address beginning with the detail scheme
 * becomes a GoodsInfoActivity launch for the numeric id after the scheme, and the banner screen
 * then closes. Every started page shows the loading indicator, which onPageFinished hides.
 */
package com.meldara.landevan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landevan.lib.actions.ImageLoaderInitializer;
import com.landevan.lib.ui.BaseActivity;
import com.meldara.landevan.R;

public class BannerActivity extends BaseActivity {
	
	private WebView webView ;
	
	private String detailScheme = "kergouapp://detail/";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitleText(getIntent().getStringExtra("brand_goods_name"));
		String url = getIntent().getStringExtra("activity_url");
		setContentView(R.layout.activity_layout_banner);
		webView = (WebView) this.findViewById(R.id.id_web_view);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);  
		webSettings.setAllowFileAccess(false);  
		webSettings.setBuiltInZoomControls(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new BannerWebViewClient());
	}
	
	public class BannerWebViewClient extends WebViewClient{

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			ImageLoaderInitializer.hideLoading();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// a detail link opens the goods page instead of the web page
			if(url.startsWith(detailScheme)){
				Intent intent = new Intent(BannerActivity.this, GoodsInfoActivity.class);
				// The text after the prefix is parsed with Integer.valueOf, so the link must end
				// in digits only.
				intent.putExtra("shoping_id", Integer.valueOf(url.substring(detailScheme.length(), url.length())));
				BannerActivity.this.startActivity(intent);
				BannerActivity.this.finish();
			}
			ImageLoaderInitializer.showLoading(BannerActivity.this, R.string.pull_to_refresh_refreshing_label);
		}
	}
}
