package com.meldara.landevan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.landevan.lib.actions.ImageLoaderInitializer;
import com.landevan.lib.actions.ListMerger;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.lib.api.ShopApi;
import com.landevan.lib.model.ClassFicZoneSearchGoodsListResult;
import com.landevan.lib.ui.BaseActivity;
import com.landevan.sdk.request.RequestCallback;
import com.meldara.landevan.R;
import com.meldara.landevan.adapter.GoodsAdapter;
import com.meldara.landevan.widget.refresh.DragRefreshPullLoadView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds goods by name, within a sub-category when one is passed in. Recent keywords are kept and
 * shown until a search is made.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
		DragRefreshPullLoadView.DataProvider, DragRefreshPullLoadView.OnPullLoadListener,
		DragRefreshPullLoadView.OnDragRefreshListener {
	private EditText searchInput;
	private View latelyLayout;
	private ArrayAdapter<String> latelyAdapter;
	private List<String> lately = new ArrayList<String>();
	private DragRefreshPullLoadView refreshView;
	private GoodsAdapter goodsAdapter;
	private ClassFicZoneSearchGoodsListResult.Data goodsData;
	private SharedPreferences prefs;
	private int categoryId;
	private int pageNo = 1;
	private String keyword = "";

	private void loadGoods(final int page) {
		ShopApi.searchGoods(0, 0, categoryId, 0, 0, 0, 0, page, "", keyword).execute(
				new RequestCallback<ClassFicZoneSearchGoodsListResult>() {
					@Override
					public void onRequestSuccess(ClassFicZoneSearchGoodsListResult result) {
						goodsData = page > 1 ? ListMerger.merge(goodsData, result.getData()) : result.getData();
						goodsAdapter.setData(goodsData);
						refreshView.loadMoreComplete();
						refreshView.refreshComplete();
						ImageLoaderInitializer.dismissLoading();
					}

					@Override
					public void onRequestFailure(ClassFicZoneSearchGoodsListResult result) {
						refreshView.loadMoreComplete();
						refreshView.refreshComplete();
						ImageLoaderInitializer.dismissLoading();
						ToastUtil.show(SearchActivity.this, R.string.internet_failure);
					}
				});
	}

	private void search() {
		keyword = searchInput.getText().toString().trim();
		if (keyword.length() == 0 && categoryId == 0) {
			ToastUtil.show(this, R.string.please_put_shoping_name);
			return;
		}
		if (keyword.length() > 0) {
			lately.remove(keyword);
			lately.add(0, keyword);
			prefs.edit().putString("lately_search", android.text.TextUtils.join("\n", lately)).apply();
			latelyAdapter.notifyDataSetChanged();
		}
		latelyLayout.setVisibility(View.GONE);
		refreshView.setVisibility(View.VISIBLE);
		pageNo = 1;
		ImageLoaderInitializer.showLoading(this, R.string.loading);
		loadGoods(pageNo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_search_sure:
			search();
			break;
		case R.id.id_clear_lately:
			lately.clear();
			prefs.edit().remove("lately_search").apply();
			latelyAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_search);
		categoryId = getIntent().getIntExtra("main_class_fic_id", 0);
		String name = getIntent().getStringExtra("main_class_fic_name");
		if (name != null) {
			titleView.setText(name);
		} else {
			setTitle(R.string.search);
		}
		prefs = getSharedPreferences("search", MODE_PRIVATE);
		String saved = prefs.getString("lately_search", "");
		if (saved.length() > 0) {
			lately.addAll(Arrays.asList(saved.split("\n")));
		}
		searchInput = (EditText) findViewById(R.id.id_search_edit);
		latelyLayout = findViewById(R.id.id_lately_layout);
		findViewById(R.id.id_search_sure).setOnClickListener(this);
		findViewById(R.id.id_clear_lately).setOnClickListener(this);
		ListView latelyList = (ListView) findViewById(R.id.id_lately_list);
		latelyAdapter = new ArrayAdapter<String>(this, R.layout.view_text_vertical, R.id.id_text, lately);
		latelyList.setAdapter(latelyAdapter);
		latelyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				searchInput.setText(lately.get(position));
				search();
			}
		});

		refreshView = (DragRefreshPullLoadView) findViewById(R.id.id_refresh_view);
		refreshView.setAllDataLoadedLabel(R.string.load_succeed);
		refreshView.setRefreshingLabel(R.string.loading);
		refreshView.setPullLoadEnabled(true);
		refreshView.setOnDragRefreshListener(this);
		refreshView.setOnPullLoadListener(this);
		refreshView.setDataProvider(this);
		GridView grid = (GridView) findViewById(R.id.id_store_view);
		goodsAdapter = new GoodsAdapter(this);
		grid.setAdapter(goodsAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SearchActivity.this, GoodsInfoActivity.class);
				intent.putExtra("shoping_id", goodsData.getDataList().get(position).getGoodsId());
				startActivity(intent);
			}
		});
		// A category tile searches its goods at once.
		if (categoryId != 0) {
			search();
		} else {
			refreshView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean canLoadMore(View view) {
		// true while pages remain to load (10 goods a page)
		return goodsData != null && goodsData.getTotal() > pageNo * 10;
	}

	@Override
	public void onLoadMoreStarted(View view) {
		pageNo++;
		loadGoods(pageNo);
	}

	@Override
	public void onRefreshStarted(View view) {
		pageNo = 1;
		loadGoods(pageNo);
	}
}
