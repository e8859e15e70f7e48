/*
 * Shows a goods item's picture-and-text description page in a WebView, using the goods id supplied
 * by the host activity. onCreateView inflates the layout and onActivityCreated finds the WebView
 * in it. That order lets onActivityCreated configure the WebView and load the page only when an id
 * other than 0 is present.
 */
package com.meldara.landevan.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landevan.lib.cache.ServerConfig;
import com.meldara.landevan.R;
import com.meldara.landevan.activity.GoodsInfoActivity;

public class PictureTextInfoFragment extends Fragment{
	private WebView webView;
	private View rootView;
	private int goodsId=0;
	/**
	 * Built per instance when the fragment is constructed; the goods id is appended later, so id
	 * 42 gives a URL ending in "goods_id=42".
	 */
	private String baseUrl=ServerConfig.getServerUrl()+"/goods/AppItemDesc?goods_id=";
	private String url;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		webView=(WebView) rootView.findViewById(R.id.id_webview);
		
		//设置webview 
		WebSettings webSettings = webView.getSettings();
		// 支持javascript
		
		webSettings.setJavaScriptEnabled(true);
		//支持本地的文件
		webSettings.setAllowFileAccess(true); 
		// 设置可以支持缩放
		webSettings.setBuiltInZoomControls(true);
		// The host must be a GoodsInfoActivity, or this cast throws.
		goodsId=((GoodsInfoActivity)getActivity()).getShopingId();
		url=baseUrl+goodsId;
		// An id of 0 (the field's default) means no goods, so nothing is loaded and the WebView
		// stays blank.
		if(goodsId!=0){
			webView.loadUrl(url);
			webView.setWebViewClient(new PageWebViewClient());
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.fragment_layout_picturetextinfo, null);
		return rootView;
	}


	@Override
	public void onStart() {
		super.onStart();
		
		
	}


	public class PageWebViewClient extends WebViewClient{

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			//页面加载结束时
		   super.onPageFinished(view, url);
		}
	}
	
	
	
}
