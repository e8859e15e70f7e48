/*
 * Starts an app-based Alipay payment for one order and sends the user to the result screen.
 * onCreate reads the order id and price extras and, only when both are present, requestPayment
 * builds the order string with buildOrderInfo and hands it to PayRequester together with
 * resultHandler. The outcome comes back as a message to resultHandler, which opens
 * PaymentSuccessActivity and returns RESULT_OK so that the screen that started this one for a
 * result can close.
 */
package com.meldara.landevan.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.landevan.lib.cache.ServerConfig;
import com.meldara.landevan.R;
import com.meldara.landevan.activity.PaymentSuccessActivity;
import com.meldara.landevan.pay.crypto.PayRequester;
import com.meldara.landevan.pay.crypto.PayResult;

/**
 * 支付宝App支付Activity
 *
 */
public class AlipayActivity extends Activity {
    
    private String orderId;//订单Id
    private String payPrice;//用户支付金额
    
    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the activity
     * and handleMessage runs there; msg.obj must be the raw result string that PayResult parses.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String resultStatus = new PayResult((String) msg.obj).getResultStatus();
            // Only these two status codes forward the real price; any other status, including
            // null, forwards "0", so PaymentSuccessActivity opens either way and only the price
            // differs.
            if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
                Intent intent = new Intent(AlipayActivity.this,PaymentSuccessActivity.class);
                intent.putExtra("pay_price", payPrice);
                startActivity(intent);
                setResult(RESULT_OK);//支付方式选择页收到后关闭
                AlipayActivity.this.finish();                    
            }else{
                Intent intent = new Intent(AlipayActivity.this,PaymentSuccessActivity.class);
                intent.putExtra("pay_price", "0");//支付失败时金额为0
                startActivity(intent);
                setResult(RESULT_OK);//支付方式选择页收到后关闭
                AlipayActivity.this.finish();                    
            }
        }
    };

    /**
     * 请求支付,调起支付宝支付
     */
    private void requestPayment() {
        String orderInfo = buildOrderInfo("示例商城-示例公司","示例商城网上海购",payPrice);
        new PayRequester().pay(orderInfo, resultHandler, 0, this);
    }
    
    /**
     * 构造订单信息
     */
    public String buildOrderInfo(String subject, String body, String total_fee) {
        // Builds key="value" pairs joined by &, with each value wrapped in double quotes and
        // appended as given.
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"YOUR_ALIPAY_PARTNER_ID\"");
        sb.append("&seller_id=\"seller@shop.example\"");
        // Reads the orderId field, so this must run after onCreate has set it; an order id of A12
        // gives out_trade_no "A12_10001".
        sb.append("&out_trade_no=\"").append(orderId+"_10001").append("\"");
        sb.append("&subject=\"").append(subject).append("\"");
        sb.append("&body=\"").append(body).append("\"");
        sb.append("&total_fee=\"").append(total_fee).append("\"");
        sb.append("&notify_url=\"").append(ServerConfig.getServerUrl()).append("/app/payRespond").append("\"");
        sb.append("&service=\"mobile.securitypay.pay\"");
        sb.append("&payment_type=\"1\"");
        sb.append("&_input_charset=\"utf-8\"");
        sb.append("&it_b_pay=\"1h\"");
        sb.append("&return_url=\"m.alipay.com\"");
        return sb.toString();
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().hide();
        setContentView(R.layout.activity_layout_alipay);
        
        //接收传递过来的参数
        Intent intent = getIntent();
        payPrice = intent.getStringExtra("pay_price");
        orderId = intent.getStringExtra("order_id");
        // With either extra missing, no payment is requested.
        if(orderId != null && payPrice != null){
            //发起支付
            requestPayment();
        }
    }

}
