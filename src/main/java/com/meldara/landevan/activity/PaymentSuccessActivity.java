/*
 * Shows the outcome of a payment passed in through the "pay_price" extra and lets the user return
 * to the main screen or open the order list. A price of exactly "0" sets the failure title and
 * stats event; any other value counts as success and is shown after a yuan sign.
 */
package com.meldara.landevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.ui.BaseActivity;
import com.stats.agent.StatsAgent;
import com.meldara.landevan.R;

/**
 * 支付结果页面
 */
public class PaymentSuccessActivity extends BaseActivity implements
		OnClickListener {
	/** 支付金额 */
	private TextView priceView;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// 继续购物
			case R.id.id_continue_shopping:
				// Tells FRAGMENT_PAGES listeners to show page 0 before MainActivity starts; both
				// buttons finish this screen so Back does not return to it.
				EventBus.getInstance().dispatch(EventType.FRAGMENT_PAGES, 0);
				startActivity(new Intent(this,MainActivity.class));
				finish();
				break;
			// 查看订单列表
			case R.id.id_check_order_list:
				startActivity(new Intent(this,MyOrderActivity.class));
				finish();
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getIntent().getStringExtra("pay_price").equals("0")){
			super.setTitle(R.string.payment_failure);
			StatsAgent.onEvent(this, "closingAccountFailId");
		}else{
			super.setTitle(R.string.payment_success);
			StatsAgent.onEvent(this, "closingAccountSuccessId");
		}
		setContentView(R.layout.activity_layout_paymemtsuccess);
		// 给控件添加监听
		findViewById(R.id.id_continue_shopping).setOnClickListener(this);
		findViewById(R.id.id_check_order_list).setOnClickListener(this);
		priceView = (TextView) findViewById(R.id.id_pay_price);
		priceView.setText("¥"+getIntent().getStringExtra("pay_price"));
	}

}
