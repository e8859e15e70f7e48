/*
 * Shows the goods of one main category, narrowed by child category, country, screening options and
 * price sorting, in a grid that can be refreshed and paged. onCreate reads the main category id,
 * registers for three events and calls refreshData. The child and country lists come back through
 * onEvent, and the goods pages come back through the loadGoodsList callback. The filter fields are
 * state shared by every handler: each filter change sets pageNo to 1 and reloads, while load-more
 * raises pageNo. Page 1 replaces the grid's data and later pages are merged onto it.
 */
package com.meldara.landevan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.actions.ImageLoaderInitializer;
import com.landevan.lib.actions.ListMerger;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.api.ShopApi;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.ClassFicZoneChildListResult;
import com.landevan.lib.model.ClassFicZoneCountryListResult;
import com.landevan.lib.model.ClassFicZoneSearchGoodsListResult;
import com.landevan.lib.ui.BaseActivity;
import com.landevan.sdk.request.RequestCallback;
import com.meldara.landevan.R;
import com.meldara.landevan.adapter.GoodsAdapter;
import com.meldara.landevan.adapter.HeadListAdapter;
import com.meldara.landevan.widget.CountryListAdapter;
import com.meldara.landevan.widget.refresh.DragRefreshPullLoadView;
import com.meldara.landevan.widget.refresh.DragRefreshPullLoadView.DataProvider;
import com.meldara.landevan.widget.refresh.DragRefreshPullLoadView.OnDragRefreshListener;
import com.meldara.landevan.widget.refresh.DragRefreshPullLoadView.OnPullLoadListener;
import com.meldara.landevan.widget.zoomview.CountryPopupWindow;
import com.meldara.landevan.widget.zoomview.HorizontalListView;

import java.util.HashMap;

public class ZoneClassFicActivity extends BaseActivity implements OnClickListener,
		Observer, CountryListAdapter.OnPositionSelectedListener, DataProvider,
		OnDragRefreshListener, OnPullLoadListener {
	private HorizontalListView headList;
	private LinearLayout countryParent;
	private TextView countryText;
	private TextView priceText;
	private TextView defaultText;
	private ClassFicZoneChildListResult childResult;
	private ClassFicZoneCountryListResult countryResult;
	private ClassFicZoneSearchGoodsListResult.Data goodsData;
	private ClassFicZoneSearchGoodsListResult searchResult;
	private DragRefreshPullLoadView refreshView;
	private CountryPopupWindow countryPopup;
	private GoodsAdapter goodsAdapter;
	private HeadListAdapter headAdapter;
	private HashMap<String, Object> screenInfo;
	private GridView goodsGrid;
	private String keyword;
	private ImageView searchButton;

	/**
	 * Filter state read by every loadGoodsList call; the default tab resets all of these except
	 * countryId, mainClassId and childId to 0 or "".
	 */
	private int countryId = 0;
	private int mainClassId = 0;
	private int childId = 0;
	private int saleNum = 0;
	private float minPrice = 0;
	private float maxPrice = 0;
	private int brandId = 0;
	/**
	 * One-based page number: refreshes and filter changes set it to 1, load-more raises it before
	 * asking, and a failed later page lowers it again.
	 */
	private int pageNo = 1;
	private String sortField = "";

	/**
	 * pageNo is final so that the callback compares the page it asked for with the field, which
	 * may have changed while the request ran.
	 */
	private void loadGoodsList(int countryId, int mainClassId, int childId,
			int saleNum, float minPrice, float maxPrice, int brandId,
			final int pageNo, String sortField, String keyword) {
		ShopApi.searchGoods(countryId, mainClassId, childId, saleNum,
				minPrice, maxPrice, brandId, pageNo, sortField, keyword)
				.execute(
						new RequestCallback<ClassFicZoneSearchGoodsListResult>() {

							@Override
							public void onRequestSuccess(
									ClassFicZoneSearchGoodsListResult result) {
								// A failed request also arrives here, with a code other than 0.
								if (result.getCode() != 0) {
									onRequestFailure(result);
									return;
								}
								searchResult = result;
								// Page 1 replaces what the grid shows; any later page is merged
								// onto the data already held.
								if (pageNo > 1) {
									goodsData = ListMerger.merge(
											goodsData, result.getData());
									goodsAdapter.setData(goodsData);
								} else {
									goodsData = result.getData();
									goodsAdapter
											.setData(goodsData);
								}
								// Both spinners are stopped whatever started the request, since
								// refresh and load-more share this callback.
								refreshView.loadMoreComplete();
								refreshView.refreshComplete();
								ImageLoaderInitializer.dismissLoading();
							}
							@Override
							public void onRequestFailure(
									ClassFicZoneSearchGoodsListResult result) {
								// The failed page was not loaded, so the next load-more asks for it
								// again.
								if (pageNo > 1 && ZoneClassFicActivity.this.pageNo == pageNo) {
									// Example: load-more raises pageNo from 2 to 3 and page 3
									// fails, so pageNo goes back to 2. If a refresh has reset
									// pageNo to 1 in the meantime, the values differ and nothing
									// is lowered.
									ZoneClassFicActivity.this.pageNo--;
								}
								refreshView.loadMoreComplete();
								refreshView.refreshComplete();
								ImageLoaderInitializer.dismissLoading();
								EventBus.getInstance().post(
										EventType.INTERNET_FAILURE);
								ToastUtil.show(ZoneClassFicActivity.this, R.string.internet_failure);
							}
						});

	}

	/**
	 * Starts three loads. The child and country lists arrive later as events, and the goods
	 * callback closes the loading dialog opened here.
	 */
	private void refreshData() {
		DataRequests.loadClassFicZoneChildList(mainClassId);
		DataRequests.loadClassFicZoneCountryList();
		ImageLoaderInitializer.showLoading(this,
				R.string.pull_to_refresh_refreshing_label);
		loadGoodsList(countryId, mainClassId, childId, saleNum, minPrice,
				maxPrice, brandId, pageNo, sortField, keyword);
	}

	private void showCountryPopup() {
		// The popup exists only once the country list has arrived.
		if (countryPopup == null) {
			return;
		}
		// Makes the popup as wide as the row it drops below.
		countryPopup.setWidth(countryParent.getWidth());
		countryPopup.showAsDropDown(countryParent);
	}

	public void initSearchButton() {
		searchButton = (ImageView) super.findViewById(R.id.action_search);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setBackgroundResource(R.drawable.search);
		searchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ZoneClassFicActivity.this, SearchActivity.class));
			}
		});
	}

	@Override
	public void onItemSelected(int position) {
		// Position 0 is the popup's first entry and clears the country filter (countryId 0).
		// Position p above 0 maps to list item p-1, so 0..size is valid; with 3 countries,
		// position 2 picks item 1. Any other position keeps the country, and page 1 is still
		// reloaded.
		if (position >= 0
				&& position <= countryResult.getDataList().size()) {
			if (position == 0) {
				countryText.setText("全部国家");
				countryId = 0;
			} else {
				countryText.setText(countryResult.getDataList()
						.get(position - 1).getName());
				countryId = countryResult.getDataList().get(position - 1)
						.getId();
			}
		}
		pageNo = 1;
		loadGoodsList(countryId, mainClassId, childId, saleNum, minPrice,
				maxPrice, brandId, pageNo, sortField, keyword);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onEvent(EventType eventType, Object object) {
		if (EventType.CLASS_FIC_ZONE_CHILD.equals(eventType)) {
			childResult = (ClassFicZoneChildListResult) object;
			headAdapter.setData(childResult);
			headList.setAdapter(headAdapter);
		}
		// Creating the popup here is what lets showCountryPopup show anything; 0 is the entry
		// first marked as selected.
		if (EventType.CLASS_FIC_ZONE_COUNTRY.equals(eventType)) {
			countryResult = (ClassFicZoneCountryListResult) object;
			countryPopup = new CountryPopupWindow(this);
			countryPopup.setData(countryResult, 0);
			countryPopup.setOnPositionSelectedListener(this);
		}
		if (EventType.SCREEN_INFO_SURE.equals(eventType)) {
			screenInfo = (HashMap<String, Object>) object;
			// The map values must be Integers or these casts throw; the prices are widened to
			// float.
			saleNum = (Integer) screenInfo.get("saleNum");
			minPrice = (Integer) screenInfo.get("minPrice");
			maxPrice = (Integer) screenInfo.get("maxPrice");
			brandId = (Integer) screenInfo.get("brandId");
			pageNo = 1;
			loadGoodsList(countryId, mainClassId, childId, saleNum, minPrice,
					maxPrice, brandId, pageNo, sortField, keyword);
		}
	}

	@Override
	public boolean canLoadMore(View view) {
		// pages hold 10 goods each
		if (searchResult != null && searchResult.getData().getTotal() > pageNo * 10) {
			return true;
		}
		return false;
	}

	public void initViews() {
		headList = (HorizontalListView) findViewById(R.id.id_mother_baby_area_headlist);
		countryParent = (LinearLayout) findViewById(R.id.id_country_parent);
		countryText = (TextView) findViewById(R.id.id_country);
		priceText = (TextView) findViewById(R.id.id_price);
		defaultText = (TextView) findViewById(R.id.id_default);
		findViewById(R.id.id_price_parent).setOnClickListener(this);
		findViewById(R.id.id_screen).setOnClickListener(this);
		defaultText.setOnClickListener(this);
		countryParent.setOnClickListener(this);
		// The default tab starts selected, matching the empty sort and zero filters.
		defaultText.setSelected(true);
		refreshView = (DragRefreshPullLoadView) findViewById(R.id.id_refresh_view);

		goodsGrid = (GridView) findViewById(R.id.id_store_view);
		// 初始化状态label
		refreshView.setAllDataLoadedLabel(R.string.load_succeed);
		refreshView.setRefreshingLabel(R.string.loading);

		// 设置监听
		refreshView.setPullLoadEnabled(true);
		refreshView.setOnDragRefreshListener(this);
		refreshView.setOnPullLoadListener(this);
		refreshView.setDataProvider(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clears screening, sort and keyword, but keeps the chosen country and child category.
		case R.id.id_default:
			defaultText.setSelected(true);
			saleNum = 0;
			maxPrice = 0;
			minPrice = 0;
			brandId = 0;
			pageNo = 1;
			sortField = "";
			keyword = "";
			ImageLoaderInitializer.showLoading(this,
					R.string.pull_to_refresh_refreshing_label);
			loadGoodsList(countryId, mainClassId, childId, saleNum, minPrice,
					maxPrice, brandId, pageNo, sortField, keyword);
			break;
		case R.id.id_country_parent:
			showCountryPopup();
			break;
		case R.id.id_price_parent:

			defaultText.setSelected(false);
			pageNo = 1;
			// Each tap toggles between sorting by "sale_price" and no sort, and the price label's
			// selected state tracks which one is active.
			if (priceText.isSelected()) {
				sortField = "";
				priceText.setSelected(false);
			} else {
				sortField = "sale_price";
				priceText.setSelected(true);
			}
			ImageLoaderInitializer.showLoading(this,
					R.string.pull_to_refresh_refreshing_label);
			loadGoodsList(countryId, mainClassId, childId, saleNum, minPrice,
					maxPrice, brandId, pageNo, sortField, keyword);
			break;
		case R.id.id_screen:
			defaultText.setSelected(false);
			// The screening choices come back as a SCREEN_INFO_SURE event, handled in onEvent, not
			// as an activity result.
			startActivity(new Intent(this, ScreenActivity.class));
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_motherbaby);
		titleView.setText(getIntent().getStringExtra("main_class_fic_name"));
		// Defaults to 0 when the extra is absent.
		mainClassId = getIntent().getIntExtra("main_class_fic_id", 0);
		// Registers before refreshData starts the list loads, so their results can reach onEvent.
		EventBus.getInstance().register(EventType.CLASS_FIC_ZONE_CHILD, this);
		EventBus.getInstance()
				.register(EventType.CLASS_FIC_ZONE_COUNTRY, this);
		EventBus.getInstance().register(EventType.SCREEN_INFO_SURE, this);
		initViews();
		initSearchButton();

		// Selecting a header item only records childId; the headList item click listener below
		// does the reload.
		headAdapter = new HeadListAdapter(this,
				new HeadListAdapter.OnHeadSelectListener() {
					@Override
					public void onItemSelected(int position) {
						childId = childResult.getDataList().get(position).getId();
					}
				});
		headList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				pageNo = 1;
				ImageLoaderInitializer.showLoading(ZoneClassFicActivity.this,
						R.string.pull_to_refresh_refreshing_label);
				loadGoodsList(countryId, mainClassId, childId, saleNum,
						minPrice, maxPrice, brandId, pageNo, sortField, keyword);
				headAdapter.notifyDataSetChanged();
			}
		});

		// The adapter must exist before refreshData, because the goods callback writes into it.
		goodsAdapter = new GoodsAdapter(this);
		goodsGrid.setAdapter(goodsAdapter);
		refreshData();
		goodsGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps are ignored while a refresh or load is running, when goodsData may be
				// replaced.
				if(refreshView.isIdle()) {
					Intent intent = new Intent(ZoneClassFicActivity.this, GoodsInfoActivity.class);
					intent.putExtra("shoping_id", goodsData.getDataList().get(position).getGoodsId());
					startActivity(intent);
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the cache entries under these two keys and drops every event registration of
		// this activity.
		CacheManager.getInstance().delete("select_brand");
		CacheManager.getInstance().delete("screen_info_items");
		EventBus.getInstance().unregister(this);
	}

	@Override
	public void onLoadMoreStarted(View view) {
		// Raises pageNo before the request; the failure path lowers it if that page does not load.
		pageNo++;
		loadGoodsList(countryId, mainClassId, childId, saleNum, minPrice,
				maxPrice, brandId, pageNo, sortField, keyword);
	}

	@Override
	public void onRefreshStarted(View view) {
		// A pull-down refresh reloads only the goods from page 1, not the child or country lists.
		pageNo = 1;
		loadGoodsList(countryId, mainClassId, childId, saleNum, minPrice,
				maxPrice, brandId, pageNo, sortField, keyword);
	}
}
