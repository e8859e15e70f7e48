/*
 * Shows the user's orders one page at a time, filtered by a status code that four tabs choose.
 * Every fetch goes through loadOrders, and its callback either replaces the accumulated orderData
 * (page 1) or merges the new page into it (later pages), passes the data to the adapter and
 * switches between the list and an empty-state picture. pageNumber and orderStatus are state
 * shared by the tab listener, drag-refresh, pull-load and the cancel event, and each of these sets
 * them before calling loadOrders. canLoadMore compares the server's total against pageNumber times
 * 10. onCreate reads the cached user before initViews, then registers for bus events and wires the
 * refresh view to this activity.
 */
package com.meldara.landevan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.ImageLoaderInitializer;
import com.landevan.lib.actions.ListMerger;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.lib.api.ShopApi;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.OrderListResult;
import com.landevan.lib.ui.BaseActivity;
import com.landevan.sdk.request.BaseResult;
import com.landevan.sdk.request.RequestCallback;
import com.meldara.landevan.R;
import com.meldara.landevan.adapter.OrderListAdapter;
import com.meldara.landevan.widget.refresh.DragRefreshPullLoadView;

public class MyOrderActivity extends BaseActivity implements Observer,
		DragRefreshPullLoadView.DataProvider,
		DragRefreshPullLoadView.OnDragRefreshListener,
		DragRefreshPullLoadView.OnPullLoadListener {
	private ListView orderListView;
	private RadioGroup orderTabGroup;
	private OrderListAdapter orderAdapter;
	private String userNickname;
	private View wholeOrderIndicator, waitPayIndicator, waitTakeIndicator,
			completedIndicator;
	private int itemsType;
	private DragRefreshPullLoadView refreshView;
	/**
	 * pageNumber is the 1-based page last asked for; orderStatus is the filter sent with it: 0,
	 * 10, 101 or 102, matching the four tabs in order.
	 */
	private int userId, pageNumber = 1, orderStatus = 0;
	private ImageView emptyImage;
	private RadioButton wholeOrderRadio, waitPayRadio, waitTakeRadio,
			completedRadio;
	/**
	 * Replaced by each successful reply and read only by canLoadMore for the server's total; it
	 * stays null until the first success.
	 */
	private OrderListResult orderResult;
	/**
	 * Rows accumulated over every page loaded since the last page-1 load.
	 */
	private OrderListResult.Data orderData;

	/**
	 * Fetches one page for the user and filter. page is final so the callback can tell a first
	 * page from a later one even if pageNumber has changed in the meantime.
	 */
	private void loadOrders(int userId, final int page, int status) {
		ShopApi.getOrderList(userId, page, status).execute(
				new RequestCallback() {

					@Override
					public void onRequestFailure(BaseResult result) {
						handleFailure((OrderListResult) result);
					}

					@Override
					public void onRequestSuccess(BaseResult result) {
						// Connection and parse failures arrive here too, with a code other than 0.
						if (result.getCode() != 0) {
							handleFailure((OrderListResult) result);
						} else {
							handleSuccess((OrderListResult) result);
						}
					}

					public void handleFailure(OrderListResult result) {
						// Both completion calls run whichever gesture started the request, so the
						// refresh view leaves its loading state after a failure too. A failed later page
						// is asked for again by the next load-more.
						if (page > 1) {
							// For example, a load-more from page 2 to page 3 fails: pageNumber
							// goes back to 2, and the next load-more increments it to 3 again. A
							// failed page 1 leaves pageNumber at 1.
							pageNumber = page - 1;
						}
						refreshView.loadMoreComplete();
						refreshView.refreshComplete();
						// Redraws the list with the rows it already had, since orderData is left
						// as it was.
						orderAdapter.notifyDataSetChanged();
						ImageLoaderInitializer.dismissLoading();
						ToastUtil.show(MyOrderActivity.this,
								R.string.internet_failure);
					}

					public void handleSuccess(OrderListResult result) {
						orderResult = result;
						if (page > 1) {
							// A later page is merged onto the rows held so far. Page 1 replaces
							// them, so a refresh or a tab switch drops the pages loaded for the
							// old view.
							orderData = ListMerger.merge(orderData,
									result.getData());
						} else {
							orderData = result.getData();
						}
						refreshView.loadMoreComplete();
						refreshView.refreshComplete();
						ImageLoaderInitializer.dismissLoading();
						orderAdapter.setData(orderData);
						// Runs after setData so the visibility matches the rows the adapter now
						// holds.
						updateEmptyState();
					}
				});
	}

	/**
	 * When no orders are shown, this hides the refresh view and picks an empty-state picture for
	 * the current status code. A code outside the four tabs only hides the refresh view.
	 */
	private void updateEmptyState() {
		if (orderData.getChildData().isEmpty()) {
			refreshView.setVisibility(View.GONE);
			if (orderStatus == 0) {
				orderListView.setVisibility(View.GONE);
				emptyImage.setImageResource(R.drawable.null_whole_order);
			} else if (orderStatus == 10) {
				orderListView.setVisibility(View.GONE);
				emptyImage.setImageResource(R.drawable.null_wait_pay);
			} else if (orderStatus == 101) {
				orderListView.setVisibility(View.GONE);
				emptyImage.setImageResource(R.drawable.null_wait_take_goods);
			} else if (orderStatus == 102) {
				orderListView.setVisibility(View.GONE);
				emptyImage.setImageResource(R.drawable.null_completed_order);
			}
		} else {
			// Both views must be shown again here, because an earlier empty result may have hidden
			// them.
			refreshView.setVisibility(View.VISIBLE);
			orderListView.setVisibility(View.VISIBLE);
		}
	}

	public void initViews() {
		emptyImage = (ImageView) this
				.findViewById(R.id.id_no_myorder_notes_img);
		orderTabGroup = (RadioGroup) this
				.findViewById(R.id.id_myorder_head_rg);

		this.findViewById(R.id.id_wait_pay);
		this.findViewById(R.id.id_wait_take_goods);
		this.findViewById(R.id.id_completed_order);

		orderListView = (ListView) this.findViewById(R.id.id_order_list);

		wholeOrderRadio = (RadioButton) this.findViewById(R.id.id_whole_order);
		waitPayRadio = (RadioButton) this.findViewById(R.id.id_wait_pay);
		waitTakeRadio = (RadioButton) this.findViewById(R.id.id_wait_take_goods);
		completedRadio = (RadioButton) this.findViewById(R.id.id_completed_order);

		wholeOrderIndicator = this
				.findViewById(R.id.id_whole_order_indicate);
		waitPayIndicator = this.findViewById(R.id.id_wait_pay_indicate);
		waitTakeIndicator = this
				.findViewById(R.id.id_wait_take_goods_indicate);
		completedIndicator = this
				.findViewById(R.id.id_completed_order_indicate);

		// userId and userNickname must already be set, because the adapter receives their values
		// at construction.
		orderAdapter = new OrderListAdapter(this, userId, userNickname);

		orderListView.setAdapter(orderAdapter);

	}

	@Override
	public void onEvent(EventType eventName, Object eventData) {
		// Reloads from the first page with the current filter so the cancelled order's new state is
		// shown.
		if (EventType.CANCEL_ORDER_SUCCESS.equals(eventName)) {
			pageNumber = 1;
			loadOrders(userId, pageNumber, orderStatus);
		} else if (EventType.AGAIN_BUY.equals(eventName)) {
			EventBus.getInstance().post(EventType.FRAGMENT_PAGES, 3);
			startActivity(new Intent(MyOrderActivity.this, MainActivity.class));
		}
	}
	@Override
	public boolean canLoadMore(View view) {
		// Assumes 10 orders per page. With a total of 25: pageNumber 2 gives 25 > 20, so more can
		// load; pageNumber 3 gives 25 > 30, which is false. Returns false before the first
		// successful reply.
		return orderResult != null && orderResult.getData().getTotal() > pageNumber * 10;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setTitle(R.string.my_pay);

		setContentView(R.layout.activity_layout_myorder);

		// These must be read before initViews, because the adapter is built with them there. userId
		// stays 0 when no "UserId" is cached.
		if (CacheManager.getInstance().contain("UserId")) {
			userId = (Integer) CacheManager.getInstance().get("UserId");
		}
		userNickname = (String) CacheManager.getInstance().get("UserNikeName");
		initViews();

		// The "my_order_items" extra picks the starting tab: 0 to 3 map to status 0, 10, 101 and
		// 102. Any other value keeps page 1 and status 0 and checks no tab.
		itemsType = getIntent().getIntExtra("my_order_items", 0);

		switch (itemsType) {
		case 0:
			pageNumber = 1;
			orderStatus = 0;
			ImageLoaderInitializer.showLoading(this, R.string.loading);
			loadOrders(userId, pageNumber, orderStatus);
			wholeOrderRadio.setChecked(true);
			wholeOrderIndicator.setVisibility(View.VISIBLE);
			break;
		case 1:
			pageNumber = 1;
			orderStatus = 10;
			ImageLoaderInitializer.showLoading(this, R.string.loading);
			loadOrders(userId, pageNumber, orderStatus);
			waitPayRadio.setChecked(true);
			waitPayIndicator.setVisibility(View.VISIBLE);
			break;
		case 2:
			pageNumber = 1;
			orderStatus = 101;
			ImageLoaderInitializer.showLoading(this, R.string.loading);
			loadOrders(userId, pageNumber, orderStatus);
			waitTakeRadio.setChecked(true);
			waitTakeIndicator.setVisibility(View.VISIBLE);
			break;
		case 3:
			pageNumber = 1;
			orderStatus = 102;
			ImageLoaderInitializer.showLoading(this, R.string.loading);
			loadOrders(userId, pageNumber, orderStatus);
			completedRadio.setChecked(true);
			completedIndicator.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		// ORDER_LIST, CANCEL_ORDER_SUCCESS and AGAIN_BUY are routed to onEvent, and onDestroy
		// unregisters them.
		EventBus eventBus = EventBus.getInstance();
		eventBus.register(EventType.ORDER_LIST, this);
		eventBus.register(EventType.CANCEL_ORDER_SUCCESS, this);
		eventBus.register(EventType.AGAIN_BUY, this);

		// The labels, both listeners and the data provider are attached to the view that the load
		// callbacks later complete.
		refreshView = (DragRefreshPullLoadView) findViewById(R.id.id_refresh_view);
		refreshView.setAllDataLoadedLabel(R.string.load_succeed);
		refreshView.setRefreshingLabel(R.string.loading);
		refreshView.setOnDragRefreshListener(this);
		refreshView.setOnPullLoadListener(this);
		refreshView.setDataProvider(this);

		ImageLoaderInitializer.showLoading(this, R.string.loading);
		loadOrders(userId, pageNumber, orderStatus);
		// The listener is attached after the starting tab is checked, so that setChecked call does
		// not run the tab switch below.
		orderTabGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// All four indicators are hidden first, then only the new tab's indicator
						// is shown again.
						wholeOrderIndicator.setVisibility(View.INVISIBLE);
						waitPayIndicator.setVisibility(View.INVISIBLE);
						waitTakeIndicator.setVisibility(View.INVISIBLE);
						completedIndicator.setVisibility(View.INVISIBLE);
						switch (checkedId) {
						case R.id.id_whole_order:
							// Each tab switch starts again from page 1 with its own status, so the
							// reply replaces the old tab's rows.
							pageNumber = 1;
							orderStatus = 0;
							ImageLoaderInitializer.showLoading(MyOrderActivity.this,
									R.string.loading);
							loadOrders(userId, pageNumber, orderStatus);
							wholeOrderIndicator.setVisibility(View.VISIBLE);
							break;
						case R.id.id_wait_pay:
							pageNumber = 1;
							orderStatus = 10;
							ImageLoaderInitializer.showLoading(MyOrderActivity.this,
									R.string.loading);
							loadOrders(userId, pageNumber, orderStatus);
							waitPayIndicator.setVisibility(View.VISIBLE);
							break;
						case R.id.id_wait_take_goods:
							pageNumber = 1;
							orderStatus = 101;
							ImageLoaderInitializer.showLoading(MyOrderActivity.this,
									R.string.loading);
							loadOrders(userId, pageNumber, orderStatus);
							waitTakeIndicator.setVisibility(View.VISIBLE);
							break;
						case R.id.id_completed_order:
							pageNumber = 1;
							orderStatus = 102;
							ImageLoaderInitializer.showLoading(MyOrderActivity.this,
									R.string.loading);
							loadOrders(userId, pageNumber, orderStatus);
							completedIndicator.setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Stops bus events from reaching this finished activity.
		EventBus.getInstance().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onLoadMoreStarted(View refreshView) {
		// Advances before the request. handleFailure moves it back by one if that page fails.
		pageNumber++;
		loadOrders(userId, pageNumber, orderStatus);
	}

	@Override
	public void onRefreshStarted(View refreshView) {
		// Going back to page 1 makes the reply replace the rows instead of merging with them.
		pageNumber = 1;
		loadOrders(userId, pageNumber, orderStatus);
	}
}
