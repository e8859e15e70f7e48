/*
 * Lets the user confirm paying an order with Alipay and forwards them to the matching payment
 * screen. onCreate reads the pay type, price and order id and shows the price. The Alipay button
 * passes the order id and price either to AlipayActivity for a result or to AlipayWebActivity.
 * When a result of RESULT_OK comes back, this screen closes too.
 */
package com.meldara.landevan.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landevan.lib.ui.BaseActivity;
import com.meldara.landevan.R;

/**
 * 支付方式选择Activity
 *
 */
public class PaySelectActivity extends BaseActivity implements
        View.OnClickListener{
    
    private TextView priceView;
    private String payPrice;//用户支付金额
    private String orderId;//传递过来的orderId
    /**
     * 1 selects the app payment and 2 the web payment; the default 0 and any other value make the
     * Alipay button do nothing.
     */
    private int payType;//完成支付的Activity

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle(R.string.select_pay_way);
        Intent intent = getIntent();
        payType = intent.getIntExtra("pay_type", 0);
        payPrice = intent.getStringExtra("pay_price");
        orderId = intent.getStringExtra("order_id");
        setContentView(R.layout.activity_layout_payselect);
        
        //FindViewById
        findViewById(R.id.id_pay_ali).setOnClickListener(this);
        priceView = (TextView) findViewById(R.id.id_pay_money);
        priceView.setText(new StringBuffer(getString(R.string.pay_money)).append(payPrice));
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.id_pay_ali:
            if(orderId == null || payPrice == null)
                return;
            if(payType == 1){//直接调起支付宝客户端支付
                Intent intent = new Intent(PaySelectActivity.this,AlipayActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("pay_price", payPrice);
                // Started for a result so this screen can close afterwards; the web screen is
                // started plainly, returns nothing, and leaves this screen in place.
                startActivityForResult(intent, 1);
            }else if(payType == 2){
                Intent intent = new Intent(PaySelectActivity.this,AlipayWebActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("pay_price", payPrice);
                startActivity(intent);
            }
            break;
        default:
            break;
        }
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any child that ends with RESULT_OK closes this
        // screen.
        if (resultCode == RESULT_OK) {//支付宝支付已有结果
            finish();
        }
    }
    
}
