/*
 * Shows one order's details for the "order_id" extra. onCreate looks up the views, creates the
 * goods adapter, registers for ORDER_INFO and asks DataRequests.loadOrderInfo for the order. The
 * reply arrives as a bus event, is kept in orderInfo only if its order id matches, and
 * bindOrderInfo then fills every view from it. Item clicks read the goods id from orderInfo, and
 * the delivery button opens DeliverInformationActivity.
 */
package com.meldara.landevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.OrderInfoResult;
import com.landevan.lib.ui.BaseActivity;
import com.meldara.landevan.R;
import com.meldara.landevan.adapter.OrderInfoGoodsAdapter;
import com.meldara.landevan.widget.zoomview.ListViewForScrollView;

public class OrderDetailsActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, Observer {

	private TextView deliverCompanyView;
	private RelativeLayout deliverRow;
	private TextView deliverNumberView;
	private TextView orderStateView;
	private TextView orderNumberView;
	private TextView payTimeView;
	private TextView consigneeNameView;
	private TextView consigneePhoneView;
	private TextView consigneeAddressView;
	private ListViewForScrollView goodsList;
	private TextView goodsMoneyView;
	private TextView freightView;
	private TextView favorablePriceView;
	private TextView realityPayView;
	private Button lookDeliverButton;
	private OrderInfoGoodsAdapter goodsAdapter;
	private LinearLayout payWayLayout;
	private TextView payWayView;
	private String orderId;
	private int userId;
	/**
	 * Null until the matching ORDER_INFO event arrives. bindOrderInfo and onItemClick both read
	 * from it.
	 */
	private OrderInfoResult orderInfo;
	private int orderStatus;
	private String payPlatform;
	private String expressName, expressNumber;

	/**
	 * Reads every field from orderInfo, so it may run only after onEvent has stored the reply.
	 */
	private void bindOrderInfo() {
		expressName = orderInfo.getData().getChildData().getmExpressName();
		expressNumber = orderInfo.getData().getChildData().getmExpressNumber();
		
		// The delivery row is hidden only when both the company and the number are null. If only
		// one is null, the row still shows.
		if (expressName == null && expressNumber == null) {
			deliverRow.setVisibility(View.GONE);
		} else {
			deliverCompanyView.setText(new StringBuffer(
					getString(R.string.deliver_company)).append(expressName));
			deliverNumberView.setText(new StringBuffer(
					getString(R.string.freight_number)).append(expressNumber));
		}
		// 10 shows pending payment; 20, 21, 30 and 31 show awaiting receipt; 40 and above show
		// completed; -1 to -3 show cancelled. For example, 45 shows completed. Any other code
		// leaves the state text as it was.
		orderStatus = orderInfo.getData().getChildData().getmStatus();

		if (orderStatus == 20) {
			orderStateView.setText("待收货");
		} else if (orderStatus == 10) {
			orderStateView.setText("待付款");
		} else if (orderStatus == 21) {
			orderStateView.setText("待收货");
		} else if (orderStatus >= 40) {
			orderStateView.setText("已完成");
		} else if (orderStatus == 31) {
			orderStateView.setText("待收货");
		} else if (orderStatus == -1) {
			orderStateView.setText("已取消");
		} else if (orderStatus == -2) {
			orderStateView.setText("已取消");
		} else if (orderStatus == -3) {
			orderStateView.setText("已取消");
		} else if (orderStatus == 30) {
			orderStateView.setText("待收货");
		}

		payPlatform = orderInfo.getData().getChildData().getmPayPlatform();
		// With no pay platform, the whole pay-way row is hidden instead of showing an empty value.
		if (payPlatform == null) {
			payWayLayout.setVisibility(View.GONE);
		} else {
			payWayView.setText(payPlatform);
		}

		goodsAdapter.setGoods(orderInfo.getData().getChildData().getGoodsItem());
		goodsList.setAdapter(goodsAdapter);
		orderNumberView
				.setText(orderInfo.getData().getChildData().getmOrderId());
		payTimeView.setText(orderInfo.getData().getChildData().getmCtime());
		consigneeNameView.setText(orderInfo.getData().getChildData()
				.getmConsignee());
		consigneePhoneView.setText(orderInfo.getData().getChildData()
				.getmMobilePhone());
		consigneeAddressView.setText(orderInfo.getData().getChildData()
				.getmAddress());
		goodsMoneyView.setText(new StringBuilder()
				.append(getString(R.string.rmb_img))
				.append(String.valueOf(orderInfo.getData().getChildData()
						.getmTotalPrice())).toString());
		// Freight is shown with a leading "+" and the discount with a leading "-", each followed
		// by the rmb_img string and the number.
		freightView.setText("+"
				+ getString(R.string.rmb_img)
				+ String.valueOf(orderInfo.getData().getChildData()
						.getmExpressPrice()));
		favorablePriceView.setText("-"
				+ getString(R.string.rmb_img)
				+ String.valueOf(orderInfo.getData().getChildData()
						.getmCancelPrice()));
		realityPayView.setText(new StringBuilder()
				.append(getString(R.string.rmb_img))
				.append(String.valueOf(orderInfo.getData().getChildData()
						.getmTotalPrice())).toString());
	}

	public void initViews() {
		deliverRow = (RelativeLayout) this
				.findViewById(R.id.id_delivercompany_ordernumber);
		deliverCompanyView = (TextView) this
				.findViewById(R.id.id_deliver_company);
		deliverNumberView = (TextView) this.findViewById(R.id.id_deliver_number);
		orderStateView = (TextView) this.findViewById(R.id.id_order_state);
		orderNumberView = (TextView) this.findViewById(R.id.id_order_number);
		payTimeView = (TextView) this.findViewById(R.id.id_pay_time);

		payWayLayout = (LinearLayout) this.findViewById(R.id.pay_way_layout);
		payWayView = (TextView) this.findViewById(R.id.id_pay_way);
		consigneeNameView = (TextView) this
				.findViewById(R.id.id_take_goods_username);
		consigneePhoneView = (TextView) this
				.findViewById(R.id.id_take_goods_phonenumber);
		consigneeAddressView = (TextView) this
				.findViewById(R.id.id_take_goods_address);

		goodsList = (ListViewForScrollView) this
				.findViewById(R.id.id_order_info_goods_items_lv);
		goodsMoneyView = (TextView) this.findViewById(R.id.id_goods_money);
		freightView = (TextView) this.findViewById(R.id.id_goods_freight);
		favorablePriceView = (TextView) this
				.findViewById(R.id.id_favorable_price);
		realityPayView = (TextView) this.findViewById(R.id.id_reality_pay);
		lookDeliverButton = (Button) this.findViewById(R.id.id_lookover_deliver);
		lookDeliverButton.setOnClickListener(this);
		// The goods list gets no adapter until the order arrives, so no item can be clicked while
		// orderInfo is null.
		goodsList.setOnItemClickListener(this);
	}

	@Override
	public void onEvent(EventType eventName, Object eventData) {
		// Another order's details screen may be open too, so only this order's reply is bound.
		if (EventType.ORDER_INFO.equals(eventName) && TextUtils.equals(orderId,
				((OrderInfoResult) eventData).getData().getChildData().getmOrderId())) {
			// Kept for bindOrderInfo and for later item clicks.
			orderInfo = (OrderInfoResult) eventData;
			goodsList.setAdapter(goodsAdapter);
			goodsAdapter.setGoods(orderInfo.getData().getChildData()
					.getGoodsItem());
			bindOrderInfo();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_delivercompany_ordernumber:
			startActivity(new Intent(OrderDetailsActivity.this,
					DeliverInformationActivity.class));
			break;
		case R.id.id_my_goods_information:
			startActivity(new Intent(OrderDetailsActivity.this,
					GoodsInfoActivity.class));
			break;
		case R.id.id_lookover_deliver:
			startActivity(new Intent(OrderDetailsActivity.this,
					DeliverInformationActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(R.string.order_details);
		setContentView(R.layout.activity_layout_orderdetails);
		initViews();
		// Stays 0 when no "UserId" is cached.
		if (CacheManager.getInstance().contain("UserId")) {
			userId = (Integer) CacheManager.getInstance().get("UserId");
		}
		// If the extra is missing this is null, and TextUtils.equals would then match only a reply
		// whose order id is also null.
		orderId = getIntent().getStringExtra("order_id");
		Log.i("TAG", "---success--" + orderId);
		// Registered before the request is sent, so the reply cannot arrive unheard.
		EventBus.getInstance().register(EventType.ORDER_INFO, this);
		// Created before the request so that onEvent and bindOrderInfo have an adapter to fill.
		this.goodsAdapter = new OrderInfoGoodsAdapter(this);
		DataRequests.loadOrderInfo(this, orderId);
	}

	@Override
	protected void onDestroy() {
		EventBus.getInstance().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(OrderDetailsActivity.this,
				GoodsInfoActivity.class);
		// position indexes the goods list bound from orderInfo, so the goods id of the tapped row
		// is passed as "shoping_id".
		intent.putExtra("shoping_id", orderInfo.getData().getChildData()
				.getGoodsItem().get(position).getmGoodsId());
		startActivity(intent);
	}
}
