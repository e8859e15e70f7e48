/*
 * Shows one brand as a header image and description, plus a grid of that brand's goods. The brand
 * info is requested through DataRequests and returns as a BRAND_INFO event. The goods are loaded
 * page by page through ShopApi. Pull-to-refresh reloads the info and restarts at page 1.
 * Pull-to-load increments pageIndex and asks for the next page, which onSuccess merges into the
 * goods already held. pageIndex is shared by these paths and by canLoadMore, and a failed
 * load-more steps it back. Taps on goods are ignored while a refresh or load is running.
 */
package com.meldara.landevan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.actions.ImageLoader;
import com.landevan.lib.actions.ImageLoaderInitializer;
import com.landevan.lib.actions.ListMerger;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.lib.api.ShopApi;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.BrandGoodsResult;
import com.landevan.lib.model.BrandInfoResult;
import com.landevan.lib.ui.BaseActivity;
import com.landevan.sdk.request.RequestCallback;
import com.meldara.landevan.R;
import com.meldara.landevan.adapter.BrandGoodsAdapter;
import com.meldara.landevan.widget.refresh.DragRefreshPullLoadView;
import com.meldara.landevan.widget.zoomview.NoScrollGridView;

public class BrandsActivity extends BaseActivity implements Observer, DragRefreshPullLoadView.DataProvider , DragRefreshPullLoadView.OnDragRefreshListener , DragRefreshPullLoadView.OnPullLoadListener{
	
	private int brandId ;
	
	private ImageView brandHeadImg ;
	
	private TextView brandIntroduce ;
	
	private NoScrollGridView brandGridView ;
	
	private DragRefreshPullLoadView refreshView ;
	
	/**
	 * The highest page requested so far, starting at 1. canLoadMore compares it with the total,
	 * and a failed later page rolls it back by one.
	 */
	private int pageIndex = 1 ;
	
	private ImageView emptyImage ;
	
	private BrandInfoResult brandInfo ;
	
	private BrandGoodsAdapter brandAdapter ;
	
	private BrandGoodsResult brandGoodsResult ;
	
	/**
	 * The goods shown in the grid. Page 1 replaces this value, and later pages are merged onto it
	 * with ListMerger.
	 */
	private BrandGoodsResult.Data brandGoodsData ;
	
	/**
	 * The request reads the brandId field. page is final so that the callbacks see the page that
	 * was asked for, even if pageIndex has changed since.
	 */
	private void loadBrandGoods(int brandId, final int page){
		ShopApi.getBrandGoods(this.brandId, page).execute(new RequestCallback<BrandGoodsResult>() {
			@Override
			public void onRequestSuccess(BrandGoodsResult result) {
				// A failed request also arrives here, with a code other than 0.
				if (result.getCode() != 0) {
					onRequestFailure(result);
					return;
				}
				onSuccess(result, page);
			}
			
			@Override
			public void onRequestFailure(BrandGoodsResult result) {
				// The failed page was not loaded, so the next load-more asks for it again.
				if (page > 1 && pageIndex == page) {
					pageIndex--;
				}
				onFailure(result);
			}
		});
	}

	protected void onSuccess(BrandGoodsResult result, int page) {
		// The whole result is kept so that canLoadMore can read the total from the latest answer.
		brandGoodsResult = result ;
		if(page > 1){
			brandGoodsData = ListMerger.merge(brandGoodsData, result.getData());
		}else {
			brandGoodsData = result.getData();
		}
		// Both calls are made because this one method finishes a refresh and a load-more alike.
		refreshView.loadMoreComplete();
		refreshView.refreshComplete();
		ImageLoaderInitializer.hideLoading();
		brandAdapter.setData(brandGoodsData);
		// An empty result swaps the grid for the empty image. Both views are set on every call, so
		// a later non-empty result brings the grid back.
		if(brandGoodsData.getDataList().isEmpty()){
			brandGridView.setVisibility(View.GONE);
			emptyImage.setVisibility(View.VISIBLE);
		}else {
			brandGridView.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.GONE);
		}
	}

	protected void onFailure(BrandGoodsResult result) {
		// Failures end a running refresh or load-more, are broadcast as INTERNET_FAILURE and also
		// shown as a toast.
		refreshView.loadMoreComplete();
		refreshView.refreshComplete();
		EventBus.getInstance().post(EventType.INTERNET_FAILURE);
		ToastUtil.show(BrandsActivity.this, R.string.internet_failure);
	}
	
	public void initViews(){
		this.refreshView = (DragRefreshPullLoadView) BrandsActivity.this.findViewById(R.id.id_brand_refresh_view);
		this.refreshView.setAllDataLoadedLabel(R.string.load_succeed); // 全部加载完毕后显示的文字
		this.refreshView.setRefreshingLabel(R.string.loading); // 正在刷新文字
		this.refreshView.setPullLoadEnabled(true); // 允许加载
		this.refreshView.setOnDragRefreshListener(this);
		this.refreshView.setOnPullLoadListener(this);
		this.refreshView.setDataProvider(this);
		this.emptyImage = (ImageView) this.findViewById(R.id.id_null);
		this.brandHeadImg = (ImageView) this.findViewById(R.id.id_brand_head_img);
		brandHeadImg.setFocusable(true);
		brandHeadImg.setFocusableInTouchMode(true);
		brandHeadImg.requestFocus();
		this.brandIntroduce = (TextView) this.findViewById(R.id.id_brand_introduce);
		this.brandGridView = (NoScrollGridView) this.findViewById(R.id.id_brand_view);
		brandAdapter = new BrandGoodsAdapter(this);
		this.brandGridView.setAdapter(brandAdapter);
	}
	

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_brands);
		titleView.setText(getIntent().getStringExtra("brand_goods_name"));
		// Falls back to 0 when the extra is missing.
		this.brandId = getIntent().getIntExtra("tmall_brand_goods_id", 0);
		initViews();
		EventBus.getInstance().register(EventType.BRAND_INFO, this);
		// Both requests start here. The info arrives as a BRAND_INFO event and the goods through
		// the ShopApi callback.
		DataRequests.loadBrandInfo(this, brandId);
		loadBrandGoods(brandId, pageIndex);
		this.brandGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps count only when the refresh view is idle, so a position is never looked up
				// while a page is loading.
				if(!refreshView.isIdle()){
					return ;
				}
				Intent intent = new Intent(BrandsActivity.this, GoodsInfoActivity.class);
				intent.putExtra("shoping_id", brandGoodsData.getBrandGoodsList().get(position).getmId());
				BrandsActivity.this.startActivity(intent);
			}
		});
	}

	@Override
	public void onEvent(EventType eventType, Object obj) {
		if(EventType.BRAND_INFO.equals(eventType)){
			brandInfo = (BrandInfoResult) obj ;
			ImageLoader.display(brandHeadImg, brandInfo.getData().getmBrandImg(), 0, 0, R.drawable.brand_recommend_default);
			this.brandIntroduce.setText(brandInfo.getData().getmBrandExplain());
		}
	}

	@Override
	public boolean canLoadMore(View view) {
		// Assumes 10 goods per page. With a total of 25, this is true at pages 1 and 2 (10, 20)
		// and false at page 3 (30).
		return this.brandGoodsResult != null && this.brandGoodsResult.getData() != null && this.brandGoodsResult.getData().getmTotal() >  this.pageIndex * 10;
	}

	@Override
	public void onRefreshStarted(View view) {
		DataRequests.loadBrandInfo(this, this.brandId);
		// Reset before the request so that the reply counts as page 1 and replaces the held goods
		// instead of being merged.
		pageIndex = 1;
		loadBrandGoods(brandId, pageIndex);
	}

	@Override
	public void onLoadMoreStarted(View view) {
		// Incremented before the request. If that page fails, onRequestFailure steps it back as
		// long as pageIndex still equals that page.
		pageIndex++ ;
		loadBrandGoods(brandId, pageIndex);
	}
}
