package com.meldara.landevan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.landevan.lib.actions.ImageLoaderInitializer;
import com.landevan.lib.actions.ListMerger;
import com.landevan.lib.actions.PrefsHelper;
import com.landevan.lib.actions.SessionManager;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.lib.api.ShopApi;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.ReturnOrderListResult;
import com.landevan.lib.ui.BaseActivity;
import com.landevan.sdk.request.BaseResult;
import com.landevan.sdk.request.RequestCallback;
import com.meldara.landevan.R;
import com.meldara.landevan.adapter.AfterSaleAdapter;
import com.meldara.landevan.widget.refresh.DragRefreshPullLoadView;

/**
 * 我的售后/退换货
 */
public class MyAfterSaleServiceActivity extends BaseActivity implements Observer,
														DragRefreshPullLoadView.DataProvider,
														DragRefreshPullLoadView.OnDragRefreshListener,
														DragRefreshPullLoadView.OnPullLoadListener
{

	/** 适配器 */
	private AfterSaleAdapter adapter;
	/** 订单列表*/
	private ListView listView;
	/** 当前页码*/
	private int pageNumber = 1;
	/** 退货订单信息*/
	private ReturnOrderListResult orderListResult;
	/** 退货订单数据*/
	private ReturnOrderListResult.Data orderData;
	/** 刷新控件 */
	private DragRefreshPullLoadView refreshView;
	/** user id */
	private int userId;

	private void loadOrders(int userId, final int pageNumber) {
		ShopApi.getReturnOrders(userId, pageNumber).execute(
				new RequestCallback() {

					@Override
					public void onRequestSuccess(BaseResult result) {
						onOrdersLoaded((ReturnOrderListResult) result);
					}

					public void onOrdersLoaded(ReturnOrderListResult result) {
						orderListResult = result;
						if (pageNumber > 1) {
							orderData = ListMerger.merge(orderData,
									result.getData());
						} else {
							orderData = result.getData();
						}
						refreshView.loadMoreComplete();
						refreshView.refreshComplete();
						ImageLoaderInitializer.dismiss();
						adapter.setData(orderData);
						if(orderListResult.getData().getChildrenData().isEmpty()){
							refreshView.setVisibility(View.GONE);
							listView.setVisibility(View.GONE);
						}
					}

					@Override
					public void onRequestFailure(BaseResult result) {
						onOrdersFailed((ReturnOrderListResult) result);

					}

					public void onOrdersFailed(ReturnOrderListResult result) {
						ImageLoaderInitializer.dismiss();
						ToastUtil.show(MyAfterSaleServiceActivity.this,
								R.string.internet_failure);

					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(R.string.my_after_sale);
		setContentView(R.layout.activity_layout_myaftersale);
		initViews();

		if (SessionManager.isLoggedIn()) {
			userId = PrefsHelper.getPreferences().getInt("user_id", 0);
		}

		/** 订单 */
		EventBus.getInstance().register(EventType.RETURN_ORDER_LIST, this);
		
		pageNumber = 1;
		ImageLoaderInitializer.show(this, R.string.loading);
		loadOrders(userId, pageNumber);

	}

	public void initViews() {
		refreshView = (DragRefreshPullLoadView) findViewById(R.id.id_my_aftersale_refresh_view);
		refreshView.setAllDataLoadedLabel(R.string.load_succeed);
		refreshView.setRefreshingLabel(R.string.loading);
		refreshView.setOnDragRefreshListener(this);
		refreshView.setOnPullLoadListener(this);
		refreshView.setDataProvider(this);

		listView = (ListView) findViewById(R.id.id_after_sale_goods_list);
		adapter = new AfterSaleAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public boolean canLoadMore(View view) {
		return orderListResult.getData().getmTotal() > (pageNumber) * 10;
	}

	/** 收到退货订单的事件处理 */
	@Override
	public void onEvent(EventType eventType, Object result) {
		if (EventType.RETURN_ORDER_LIST.equals(eventType)) {
			loadOrders(userId, pageNumber);
		}

	}

	@Override
	public void onLoadMoreStarted(View view) {
		pageNumber += 1;
		loadOrders(userId, pageNumber);
		
	}

	@Override
	public void onRefreshStarted(View view) {
		pageNumber = 1;
		loadOrders(userId, pageNumber);
	}

}
