/*
 * Shows a grid of goods filled from events: it registers for STORE_SHOPING_LIST and
 * INTERNET_FAILURE, stores the delivered GoodsListResult and redraws the grid through the inner
 * adapter. A network failure clears the result and then falls back to a copy cached under
 * "shoping_list" if one exists. The sort bar changes the selection, filter type, sort order and
 * page index and opens a loading dialog. The pull view's refresh and load-more indicators are
 * stopped on either event, and load-more is offered until noMoreData is set.
 */
package com.meldara.landevan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.ImageLoaderInitializer;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.GoodsListResult;
import com.landevan.lib.ui.BaseActivity;
import com.meldara.landevan.R;
import com.meldara.landevan.widget.refresh.DragRefreshPullLoadView;

public class GoodsListActivity extends BaseActivity implements View.OnClickListener,
		Observer, DragRefreshPullLoadView.DataProvider,
		DragRefreshPullLoadView.OnDragRefreshListener,
		DragRefreshPullLoadView.OnPullLoadListener {
	private TextView defaultSortView, moneySortView, isHaveView,
			tmDiscountView, tmTimeView;
	private ImageView sortArrowImg;
	private GridView gridView;
	private GoodsListAdapter adapter;
	private GoodsListResult goodsListResult;
	/**
	 * Reset to 0 when switching between the in-stock filter and the price sort while the other one
	 * is already selected.
	 */
	private int pageIndex = 0;
	private int filterType = 0;
	private String sortOrder = null;// 1表示升序，2表示降序
	private String categoryId, mainClassFicId;
	private DragRefreshPullLoadView refreshView;
	private LinearLayout selectItemLayout;
	/**
	 * sortAscending decides which order the next price tap picks and flips on each tap. Starting
	 * from true, the first tap sets order "1" with the up arrow, and the second sets "2" with the
	 * down arrow.
	 */
	private boolean noMoreData = false, sortAscending = true;

	/**
	 * Runs after a network failure. A cached list replaces the cleared result and the grid is
	 * redrawn. With no cache entry this method does nothing.
	 */
	private void refreshFromCache() {
		if (CacheManager.getInstance().contain("shoping_list")) {
			goodsListResult = (GoodsListResult) CacheManager.getInstance().get(
					"shoping_list");
			adapter.notifyDataSetChanged();
		}
	}

	private void onSortReset() {
	}

	/**
	 * Selects price over default and flips the order as described for sortAscending. The page
	 * index goes back to 0 only when the in-stock filter is also selected.
	 */
	private void toggleSort() {
		defaultSortView.setSelected(false);
		moneySortView.setSelected(true);
		if(isHaveView.isSelected()) {
			pageIndex = 0;
		}
		ImageLoaderInitializer.showLoading(this, getString(R.string.loading));
		if (sortAscending) {
			sortAscending = false;
			sortOrder = "1";
			sortArrowImg.setImageResource(R.drawable.jiage_up);
		} else {
			sortAscending = true;
			sortOrder = "2";
			sortArrowImg.setImageResource(R.drawable.jiage_down);
		}
	}

	@Override
	public void onEvent(EventType type, Object data) {
		// Both indicators are stopped on either event, so the pull view leaves its loading state
		// whether data or a failure arrives.
		if (EventType.STORE_SHOPING_LIST.equals(type)) {
			goodsListResult = (GoodsListResult) data;
			refreshView.loadMoreComplete();
			refreshView.refreshComplete();
			// categoryId is compared as the string form of 54, the same test onCreate uses to pick
			// the layout.
			if (String.valueOf(54).equals(categoryId)) {
				onSortReset();
			}
			adapter.notifyDataSetChanged();
			ImageLoaderInitializer.dismissLoading();
		}
		if (EventType.INTERNET_FAILURE.equals(type)) {
			goodsListResult = null;
			refreshView.loadMoreComplete();
			refreshView.refreshComplete();
			ImageLoaderInitializer.dismissLoading();
			refreshFromCache();
		}
	}

	@Override
	public boolean canLoadMore(View view) {
		return !noMoreData;
	}

	@Override
	public void onLoadMoreStarted(View view) {

	}

	@Override
	public void onRefreshStarted(View view) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The default choice clears the filter and the sort order and resets the arrow to down,
		// but leaves sortAscending and pageIndex unchanged. The next price tap therefore continues
		// from the last order chosen.
		case R.id.id_default:
			filterType = 0;
			sortOrder = null;
			defaultSortView.setSelected(true);
			moneySortView.setSelected(false);
			isHaveView.setSelected(false);
			sortArrowImg.setImageResource(R.drawable.jiage_down);
			ImageLoaderInitializer.showLoading(this, getString(R.string.loading));
			
			break;
		case R.id.id_money:
			toggleSort();
			break;
		case R.id.id_money_sort:
			toggleSort();
			break;
		// Choosing in-stock keeps any price selection, so the filter and the sort can be combined.
		// The page index resets only when price sort is active.
		case R.id.id_is_have:
			defaultSortView.setSelected(false);
			isHaveView.setSelected(true);
			filterType = 1;
			if(moneySortView.isSelected()) {
				pageIndex = 0;
			}
			ImageLoaderInitializer.showLoading(this, getString(R.string.loading));
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_store);

		selectItemLayout = (LinearLayout) findViewById(R.id.select_item);
		defaultSortView = (TextView) findViewById(R.id.id_default);
		moneySortView = (TextView) findViewById(R.id.id_money);
		isHaveView = (TextView) findViewById(R.id.id_is_have);
		sortArrowImg = (ImageView) findViewById(R.id.id_money_sort);
		tmDiscountView = (TextView) findViewById(R.id.id_tm_discount);
		tmTimeView = (TextView) findViewById(R.id.id_tm_time);

		defaultSortView.setOnClickListener(this);
		moneySortView.setOnClickListener(this);
		isHaveView.setOnClickListener(this);

		mainClassFicId = getIntent().getStringExtra("main_class_fic_id");

		if (String.valueOf(54).equals(categoryId)) {
			selectItemLayout.setVisibility(View.GONE);
		} else {
			tmDiscountView.setVisibility(View.GONE);
			tmTimeView.setVisibility(View.GONE);
		}

		gridView = (GridView) findViewById(R.id.id_store_view);
		refreshView = (DragRefreshPullLoadView) findViewById(R.id.shoping_grid_view);
		refreshView.setAllDataLoadedLabel(R.string.load_succeed);
		refreshView.setRefreshingLabel(R.string.loading);
		refreshView.setPullLoadEnabled(true);
		refreshView.setOnDragRefreshListener(this);
		refreshView.setOnPullLoadListener(this);
		refreshView.setDataProvider(this);
		refreshView.triggerRefresh();

		EventBus.getInstance().register(EventType.STORE_SHOPING_LIST, this);
		EventBus.getInstance().register(EventType.INTERNET_FAILURE, this);
		adapter = new GoodsListAdapter();
		gridView.setAdapter(adapter);
	}

	/**
	 * Reads goodsListResult directly, so its rows follow whatever onEvent or the cache stored
	 * last. A null result gives an empty grid.
	 */
	public class GoodsListAdapter extends BaseAdapter {
		/**
		 * Holds the holder of the row being bound. It is reassigned on every getView call, so it
		 * is only valid inside that call.
		 */
		private ItemViewHolder currentHolder = null;

		@Override
		public int getCount() {
			return goodsListResult == null ? 0 : goodsListResult.getDataList()
					.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// New rows are inflated once and keep their child lookups in the tag. Recycled rows
			// take them back from the tag.
			if (convertView == null) {
				currentHolder = new ItemViewHolder();
				convertView = View.inflate(GoodsListActivity.this,
						R.layout.view_shoping_item, null);
				currentHolder.itemImg = (ImageView) convertView
						.findViewById(R.id.id_shoping_img);
				currentHolder.itemNameView = (TextView) convertView
						.findViewById(R.id.id_shoping_item);
				currentHolder.oldPriceView = (TextView) convertView
						.findViewById(R.id.id_shoping_old_money);
				currentHolder.landevanPriceView = (TextView) convertView
						.findViewById(R.id.id_landevan_money);
				convertView.setTag(currentHolder);
			} else {
				currentHolder = (ItemViewHolder) convertView.getTag();
			}
			if (goodsListResult != null) {
				GoodsListResult.Data shopData = goodsListResult.getDataList().get(position);

				currentHolder.oldPriceView.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				// A new listener is set on each bind. It opens the detail screen without a
				// shoping_id extra, so GoodsInfoActivity reads the id as 0.
				currentHolder.itemImg.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent info = new Intent(GoodsListActivity.this,
										GoodsInfoActivity.class);
								startActivity(info);
							}
				});
			}
			return convertView;
		}

		/**
		 * Caches a row's child views so that rebinding a recycled row skips the findViewById
		 * calls.
		 */
		class ItemViewHolder {
			public ImageView itemImg;
			public TextView itemNameView;
			public TextView oldPriceView;
			public TextView landevanPriceView;
		}
	}
}
