/*
 * Runs a server-hosted Alipay payment page inside a WebView for one order. onCreate reads the
 * order id and enables JavaScript, file access and zoom. loadPayUrl then asks the server for the
 * payment page, and when the reply has status 0 the page is loaded and PayWebViewClient takes
 * over. That client shows a loading indicator while pages load and leaves the activity when the
 * page moves to one of two app-scheme URLs. onKeyDown blocks the back key once a page is loaded,
 * so those URLs become the way out.
 */
package com.meldara.landevan.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landevan.lib.actions.ImageLoaderInitializer;
import com.landevan.lib.api.UserOrderApi;
import com.landevan.lib.model.AliPayWebResult;
import com.landevan.sdk.request.BaseResult;
import com.landevan.sdk.request.RequestCallback;
import com.meldara.landevan.R;
import com.meldara.landevan.activity.MainActivity;
import com.meldara.landevan.activity.MyOrderActivity;

/**
 * 支付宝Web支付Activity
 * 
 *
 */
public class AlipayWebActivity extends Activity{
    
    private String orderId;//订单Id
    private WebView webView;//加载服务端页面
    
    /**
	 * 请求支付,调起支付宝支付
	 */
	private void loadPayUrl(String orderId){
	    UserOrderApi.getAlipayWebPayment(orderId).execute(new RequestCallback() {
            
            public void onSuccessResult(AliPayWebResult result) {
                // Only status 0 loads a page; any other status leaves the WebView empty, and the
                // back key keeps working.
                if(result.getData().getStatus() == 0){
                    //加载服务端支付页面
                    webView.loadUrl(result.getData().getPayUrl());
                    // The client is installed only here, so URL interception and the loading
                    // indicator apply only after a successful reply.
                    webView.setWebViewClient(new PayWebViewClient());
                }
            }
            
            public void onFailureResult(AliPayWebResult result) {
                
            }

			@Override
			public void onRequestFailure(BaseResult result) {
				// Both casts assume the request always yields an AliPayWebResult; any other
				// BaseResult subtype throws ClassCastException.
				onFailureResult((AliPayWebResult)result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				onSuccessResult((AliPayWebResult)result);
			}
        });
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().hide();
        setContentView(R.layout.activity_layout_alipay_web);
        //get params
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        //findViewById
        webView = (WebView) findViewById(R.id.id_web_view);
        
        WebSettings webSettings = webView.getSettings();
        //对Javascript的支持
        webSettings.setJavaScriptEnabled(true);
        //是否可以访问本地文件
        webSettings.setAllowFileAccess(true);
        //启动缩放支援
        webSettings.setBuiltInZoomControls(true);
        //loadServerPage
        loadPayUrl(orderId);
    }
    
   
    
    public class PayWebViewClient extends WebViewClient{
        
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ImageLoaderInitializer.hideLoading();
            
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The comparison is by exact string, so these URLs with any suffix or query are not
            // intercepted and load like normal pages.
            if (url.equals("exampleapp://index")) {
                //跳转到首页
                 AlipayWebActivity.this.startActivity(new Intent(AlipayWebActivity.this,MainActivity.class));
                 AlipayWebActivity.this.finish();
            }else if (url.equals("exampleapp://orderlist")) {
                //跳转到订单列表
                AlipayWebActivity.this.startActivity(new Intent(AlipayWebActivity.this,MyOrderActivity.class));
                AlipayWebActivity.this.finish();
            }
            // Runs on every page start, including right after the two redirects above;
            // onPageFinished hides the indicator again.
            ImageLoaderInitializer.showLoading(AlipayWebActivity.this, R.string.pull_to_refresh_refreshing_label);
        }
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getUrl is null while nothing has been loaded, so until the pay page arrives the back key
        // still closes the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK && webView.getUrl() != null){//支付页面加载后只能由页面离开
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
}
