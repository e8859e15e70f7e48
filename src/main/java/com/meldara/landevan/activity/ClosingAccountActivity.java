/*
 * Builds the order confirmation screen for a set of cart items and submits it as an order.
 * onCreate reads the user id from CacheManager and the cart ids from the intent. It then requests
 * the address list through DataRequests and loads the cart order through ShopApi; the
 * ADDRESS_LIST, ADDRESS_LIST_EMPTY and GET_GOODS_ADDRESS events registered here fill or clear the
 * address header. Both results are kept in fields, and submitOrder refuses to run until both are
 * present. A saved order passes its pay type, total price and order id to PaySelectActivity and
 * closes this screen.
 */
package com.meldara.landevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.actions.ImageLoaderInitializer;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.lib.api.ShopApi;
import com.landevan.lib.api.UserOrderApi;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.AddressListResult;
import com.landevan.lib.model.ClosingAccountListResult;
import com.landevan.lib.model.OrderResult;
import com.landevan.lib.ui.BaseActivity;
import com.landevan.lib.widget.address.PromptMessageDialog;
import com.landevan.sdk.request.BaseResult;
import com.landevan.sdk.request.RequestCallback;
import com.landevan.sdk.util.EnvironmentUtils;
import com.meldara.landevan.R;
import com.stats.agent.StatsAgent;
import com.meldara.landevan.adapter.OrderItemAdapter;
import com.meldara.landevan.pay.PaySelectActivity;

import java.util.HashMap;

public class ClosingAccountActivity extends BaseActivity implements
		View.OnClickListener, Observer {

	/** 商品的id集合 */
	private String cartIds;
	/**
	 * Taken from the cache key UserId in onCreate; the cast there unboxes to int, so that entry
	 * must be an Integer.
	 */
	private int userId;
	/** select address id */
	private int addressId;
	/** default goods address infomation layout */
	private RelativeLayout defaultAddressLayout;
	/** if there is no goods address,have a layout to build address */
	private RelativeLayout newAddressLayout;
	/** the address of goods is default or not */
	private Button defaultAddressButton;
	/** buyer name */
	private TextView consigneeNameView;
	/** buyer's phone number */
	private TextView phoneNumberView;
	/** delivery address */
	private TextView addressView;
	/**
	 * Null until an ADDRESS_LIST event arrives, and reset to null on ADDRESS_LIST_EMPTY;
	 * submitOrder treats null as "no delivery address exists".
	 */
	private AddressListResult addressListResult;
	private ListView orderListView;
	/** pay price */
	private TextView shouldPayView;
	/** list build goods money */
	private TextView goodsMoneyView;
	/** the words to saler */
	private EditText sellerWordsEditText;
	
	/**
	 * Set only when the cart order request succeeds with a status other than -10; buildCartIds and
	 * submitOrder read the order items from it.
	 */
	private ClosingAccountListResult closingAccountListResult;
	private OrderItemAdapter orderAdapter;
	
	/**
	 * 加载购物车下单确认订单
	 */
	private void loadClosingAccount() {
		// The callback's onRequestSuccess sends any code other than 0 down the failure path, so
		// handleSuccess only ever sees results with code 0.
		ShopApi.getCartOrder(userId, cartIds).execute(
				new RequestCallback() {
					public void handleSuccess(ClosingAccountListResult result) {
						// A status of -10 blocks the order. The dialog cannot be dismissed by
						// touching outside or by back, and its only action closes this screen
						// without storing the result.
						if (result.getData().getStatus() == -10) {
							PromptMessageDialog promptDialog = new PromptMessageDialog(
									ClosingAccountActivity.this);
							promptDialog.setMessage("订单包含限购商品");
							promptDialog.setCanceledOnTouchOutside(false);
							promptDialog.setCancelable(false);
							promptDialog
									.setOnConfirmClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											ClosingAccountActivity.this.finish();
										}
									});
							promptDialog.show();
						} else {
							closingAccountListResult = result;
							orderAdapter.setData(closingAccountListResult);
							// The goods total in the list footer and the amount to pay both show
							// the same order price after a yuan sign; for example, 25.5 becomes
							// ¥25.5.
							goodsMoneyView
									.setText("¥"
											+ String.valueOf(closingAccountListResult
													.getData().getOrderPrice()));
							shouldPayView
									.setText("¥"
											+ String.valueOf(closingAccountListResult
											.getData().getOrderPrice()));
							// The loading indicator shown in onCreate is hidden here and also by
							// the address event handlers; the failure path below only shows a
							// toast.
							ImageLoaderInitializer.hideLoading();
						}

					}

					public void handleFailure(ClosingAccountListResult result) {
						ToastUtil.show(ClosingAccountActivity.this,
								R.string.internet_failure);
					}

					@Override
					public void onRequestFailure(BaseResult result) {
						handleFailure((ClosingAccountListResult) result);
					}

					@Override
					public void onRequestSuccess(BaseResult result) {
						// A failed request also arrives here, with a code other than 0.
						if (result.getCode() != 0) {
							onRequestFailure(result);
							return;
						}
						handleSuccess((ClosingAccountListResult) result);
					}
				});
	}
	
	/**
	 * 提交订单
	 */
	private void submitOrder() {
		// Checks run in order: a missing address is reported first, and only after that a missing
		// order result.
		if (addressListResult == null) {
			ToastUtil.show(this, R.string.no_build_goods_address);
			return;
		} else if (closingAccountListResult == null) {
			// The order rows have not arrived yet, or their request failed.
			ToastUtil.show(this, R.string.internet_failure);
			return;
		} else {
			// The cart ids sent with the order are rebuilt from the loaded order items, not taken
			// from the intent extra.
			String payIds = buildCartIds();
			String ip = EnvironmentUtils.Network.ipPhone();
			String remark = sellerWordsEditText.getText().toString();
			// The nickname is read from the cache key UserNikeName and passed on exactly as the
			// cache returns it.
			String nickName=(String)CacheManager.getInstance().get("UserNikeName");
			UserOrderApi.saveOrder(userId, nickName, addressId, remark,
					payIds, ip).execute(new RequestCallback() {
				
				public void handleSuccess(OrderResult result) {
					Intent intent = new Intent(ClosingAccountActivity.this,
							PaySelectActivity.class);
					// The price is sent as a string built with String.valueOf, while the pay type
					// and order id keep their own types.
					intent.putExtra("pay_type", result.getData().getPayType());
					intent.putExtra("pay_price", String.valueOf(result.getData().getTotalPrice()));
					intent.putExtra("order_id", result.getData().getOrderId());
					startActivity(intent);
					// Finishing removes the confirmation screen, so going back from payment does
					// not return to an order that was already submitted.
					ClosingAccountActivity.this.finish();	
				}
				
				public void handleFailure(OrderResult result) {					
					ToastUtil.show(ClosingAccountActivity.this, R.string.internet_failure);
				}

				@Override
				public void onRequestFailure(BaseResult result) {
					handleFailure((OrderResult) result);
				}

				@Override
				public void onRequestSuccess(BaseResult result) {
					// A failed request also arrives here, with a code other than 0.
					if (result.getCode() != 0) {
						onRequestFailure(result);
						return;
					}
					handleSuccess((OrderResult) result);
				}
			});
		}
	}
	
	/**
	 * 获取订单所有的cartId
	 */
	private String buildCartIds() {
		// Joins the cid of every order item, in list order, with commas and no spaces; items 11,
		// 12 and 13 give 11,12,13, and an empty item list gives an empty string.
		StringBuffer payCartIds = new StringBuffer();
		payCartIds.setLength(0);
		StringBuffer oneCartsID = new StringBuffer();
		for (int i = 0; i < closingAccountListResult.getData().getOrderItems().size(); i++) {
			oneCartsID.setLength(0);
			oneCartsID = new StringBuffer(",");
			// An empty buffer marks the first item, whose cid starts the result; each later cid is
			// appended after a comma buffer that is rebuilt on every pass.
			if (payCartIds.toString().equals("")) {
				payCartIds = new StringBuffer(String.valueOf(closingAccountListResult
						.getData().getOrderItems().get(i).getCid()));
			} else {
				payCartIds = payCartIds.append(oneCartsID.append(String.valueOf(closingAccountListResult
						.getData().getOrderItems().get(i).getCid())));
			}
		}
		return payCartIds.toString();
	}
	
	/**
	 * 如果货品地址大于一个，找出并选择默认地址，否则选择返回的地址
	 */
	private void chooseDefaultAddressId() {
		// With exactly one address, that address is chosen. Otherwise every entry with default 1
		// is visited in order, so the last such entry wins; if none has it, addressId keeps
		// whatever value it already had.
		if (addressListResult.getData().getDataList().size() == 1) {
			addressId = addressListResult.getData().getDataList().get(0)
					.getId();
		} else {
			for (int i = 0; i < addressListResult.getData().getDataList()
					.size(); i++) {
				if (addressListResult.getData().getDataList().get(i)
						.getDefault() == 1) {
					addressId = addressListResult.getData().getDataList().get(i)
							.getId();
				}
			}
		}
	}
	
	/**
	 * 如果地址只有一个，或者地址的Default值为1,显示该地址信息
	 */
	private void showDefaultAddress() {
		// For a non-empty list, fills the header from the single entry when there is at most one,
		// otherwise from each entry marked default 1, so with several defaults the last one is
		// shown. It also sets addressId to the same entry that chooseDefaultAddressId then picks.
		if (addressListResult != null) {
			if (addressListResult.getData().getDataList().size() <= 1) {
				defaultAddressButton.setVisibility(View.VISIBLE);
				consigneeNameView.setText(addressListResult.getData()
						.getDataList().get(0).getConsignee());
				phoneNumberView.setText(addressListResult.getData()
						.getDataList().get(0).getPhoneNum());
				addressView.setText(new StringBuilder().append(
						addressListResult.getData().getDataList().get(0)
								.getProvinceName()).append(
						addressListResult.getData().getDataList().get(0)
								.getCityName()).append(
						addressListResult.getData().getDataList().get(0)
								.getAreaName()).append(
						addressListResult.getData().getDataList().get(0)
								.getAddress()).toString());
				addressId = addressListResult.getData().getDataList().get(0)
						.getId();
			} else {
				for (int i = 0; i < addressListResult.getData().getDataList()
						.size(); i++) {
					if (addressListResult.getData().getDataList().get(i)
							.getDefault() == 1) {
						defaultAddressButton.setVisibility(View.VISIBLE);
						consigneeNameView.setText(addressListResult.getData()
								.getDataList().get(i).getConsignee());
						phoneNumberView.setText(addressListResult.getData()
								.getDataList().get(i).getPhoneNum());
						addressView.setText(new StringBuilder()
								.append(addressListResult.getData()
										.getDataList().get(i).getProvinceName())
								.append(addressListResult.getData()
										.getDataList().get(i).getCityName())
								.append(addressListResult.getData()
										.getDataList().get(i).getAreaName())
								.append(addressListResult.getData()
										.getDataList().get(i).getAddress()).toString());
						addressId = addressListResult.getData().getDataList()
								.get(i).getId();
					}
				}
			}
		}
	}
	
	@Override
	public void onEvent(EventType type, Object content) {
		// A fresh list shows the address header and selects the default address.
		// showDefaultAddress runs before chooseDefaultAddressId, so addressId ends with the
		// latter's choice.
		if (EventType.ADDRESS_LIST.equals(type)) {
			addressListResult = (AddressListResult) content;
			defaultAddressLayout.setVisibility(View.VISIBLE);
			showDefaultAddress();
			chooseDefaultAddressId();
			ImageLoaderInitializer.hideLoading();
		} else if (EventType.ADDRESS_LIST_EMPTY.equals(type)) {
			// Clearing the result makes submitOrder stop with the no-address message, and the
			// header is swapped for the create-address layout.
			addressListResult = null;
			defaultAddressLayout.setVisibility(View.GONE);
			newAddressLayout.setVisibility(View.VISIBLE);
			ImageLoaderInitializer.hideLoading();
		} else if (EventType.GET_GOODS_ADDRESS.equals(type)) {
			
			// The unchecked casts need Integers under isDefault and addressId and Strings under
			// name, phone and address; a missing Integer throws when it is unboxed to int.
			HashMap<String, Object> addressMap = (HashMap<String, Object>) content;
			int isDefault = (Integer) addressMap.get("isDefault");
			String goodsName = (String) addressMap.get("name");
			String goodsPhoneNumber = (String) addressMap.get("phone");
			String goodsAddress = (String) addressMap.get("address");
			// The picked address replaces the default as the one the order is sent to.
			// addressListResult is left untouched, so submitOrder still needs an earlier
			// ADDRESS_LIST event.
			addressId = (Integer) addressMap.get("addressId");
					
			if (isDefault == 1) {
				defaultAddressButton.setVisibility(View.VISIBLE);
			} else {
				defaultAddressButton.setVisibility(View.GONE);
			}
			
			consigneeNameView.setText(goodsName);
			phoneNumberView.setText(goodsPhoneNumber);
			addressView.setText(goodsAddress);
			
			
			
		} else if (EventType.NEW_ADDRESS_SUCCESS.equals(type)) {
			
			// Requests the address list again after a new address is created, using the same call
			// that onCreate makes.
			DataRequests.loadAddressList(ClosingAccountActivity.this, userId);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_build_address:
			Intent buildIntent = new Intent(ClosingAccountActivity.this,NewBuildAddressActivity.class);
			// Both address screens are opened with is_select set to true; the header layout that
			// opens AddressActivity is the same one that shows the chosen address.
			buildIntent.putExtra("is_select", true);
			startActivity(buildIntent);
			break;
		case R.id.id_default_information:
			Intent goodsIntent = new Intent(ClosingAccountActivity.this,AddressActivity.class);
			goodsIntent.putExtra("is_select", true);
			startActivity(goodsIntent);
			break;
		case R.id.id_submit_order:
			submitOrder();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.setTitle(R.string.closing_account);
		userId = (Integer) CacheManager.getInstance().get("UserId");
		setContentView(R.layout.activity_layout_closingaccount);
		cartIds = getIntent().getStringExtra("shangping_cart_id");
		// These four registrations cover every event type that onEvent handles, and onDestroy
		// drops them all with a single unregister.
		EventBus.getInstance().register(EventType.ADDRESS_LIST,this);
		EventBus.getInstance().register(EventType.ADDRESS_LIST_EMPTY,this);
		EventBus.getInstance().register(EventType.GET_GOODS_ADDRESS, this);
		EventBus.getInstance().register(EventType.NEW_ADDRESS_SUCCESS, this);
		defaultAddressLayout = (RelativeLayout) findViewById(R.id.id_default_information);
		newAddressLayout = (RelativeLayout) findViewById(R.id.new_build_address);
		defaultAddressLayout.setOnClickListener(this);
		newAddressLayout.setOnClickListener(this);
		defaultAddressButton = (Button) findViewById(R.id.id_default_btn);
		consigneeNameView = (TextView) findViewById(R.id.id_take_goods_username);
		phoneNumberView = (TextView) findViewById(R.id.id_take_goods_phonenumber);
		addressView = (TextView) findViewById(R.id.id_take_goods_address);
		
		orderListView = (ListView) findViewById(R.id.id_order_information_list);
		// The header and footer are inflated without a parent and added before the adapter is set.
		// The footer holds the goods total and the note to the seller, so those two views are
		// looked up in it rather than in the activity.
		View footerView = LayoutInflater.from(this).inflate(
				R.layout.view_layout_closingaccount_list_footer, null);
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.view_layout_closingaccount_list_header, null);
		findViewById(R.id.id_submit_order).setOnClickListener(this);
		shouldPayView = (TextView) findViewById(R.id.id_should_price);
		goodsMoneyView = (TextView) footerView.findViewById(R.id.id_goods_money);
		sellerWordsEditText = (EditText) footerView.findViewById(R.id.id_seller_words);
		orderListView.addHeaderView(headerView);
		orderListView.addFooterView(footerView);
		orderAdapter = new OrderItemAdapter(ClosingAccountActivity.this);
		orderListView.setAdapter(orderAdapter);
		// The loading indicator is shown before both loads start; it is hidden by the address
		// event handlers or by a successful cart order result.
		ImageLoaderInitializer.showLoading(ClosingAccountActivity.this, R.string.pull_to_refresh_refreshing_label);
		DataRequests.loadAddressList(ClosingAccountActivity.this, userId);
		loadClosingAccount();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reports a submitOrderId statistics event every time the screen comes to the front, not
		// only when it is first created.
		StatsAgent.onEvent(this, "submitOrderId");
	}
	@Override
	protected void onStart() {	
		super.onStart();
	}
}
