/*
 * Shows one product's detail screen. onCreate reads the product id from the intent, chooses a user
 * id or a guest session id, binds the views and tabs, opens a loading dialog, then requests the
 * cart count and the product detail. The detail reply is stored in infoResult and passed to
 * helpers that set stock state, images, price, thumbnails and brand text, while public getters
 * expose shopingId, brandExplain and questionImg. Taps change the selected quantity within the
 * stock count, add a collection entry, or add to the cart. A buy-now add opens checkout, and a
 * normal add refreshes the cart badge.
 */
package com.meldara.landevan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.landevan.lib.actions.AppInitializer;
import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.actions.ImageLoader;
import com.landevan.lib.actions.ImageLoaderInitializer;
import com.landevan.lib.actions.PrefsHelper;
import com.landevan.lib.actions.SessionManager;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.lib.api.ShopApi;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.model.AddShopingBagsResult;
import com.landevan.lib.model.CartCacheResult;
import com.landevan.lib.model.ShopingInfoResult;
import com.landevan.sdk.request.BaseResult;
import com.landevan.sdk.request.RequestCallback;
import com.meldara.landevan.R;
import com.meldara.landevan.adapter.ThumbnailAdapter;
import com.meldara.landevan.fragment.BrandIntroduceFragment;
import com.meldara.landevan.fragment.CommonQuestionFragment;
import com.meldara.landevan.fragment.PictureTextInfoFragment;
import com.meldara.landevan.widget.mian.GoodsImgView;
import com.meldara.landevan.widget.zoomview.GoTopScrollView;
import com.meldara.landevan.widget.zoomview.HorizontalListView;

public class GoodsInfoActivity extends FragmentActivity implements
		View.OnClickListener {
	private LayoutInflater inflater;
	private LinearLayout parentLinear;
	private HorizontalListView thumbList;
	private GoTopScrollView parentScroll;
	private FragmentTabHost tabHost;
	private TextView goodsPrice, goodsOldPrice, goodsName, selectNumView,
			buyNowBtn, cartGoodsNumView, addBagsBtn, addNumView;
	private ImageView selectGoodsImg, collectImg, nullGoodsImg, goTopBtn;
	private GoodsImgView goodsImgView;
	private ThumbnailAdapter thumbAdapter;
	/**
	 * Tab i pairs fragmentClasses[i] with tabTitles[i]. initTabs loops over fragmentClasses.length
	 * and indexes tabTitles with the same counter, so both arrays must keep the same length and
	 * order.
	 */
	private Class[] fragmentClasses = { PictureTextInfoFragment.class,
			BrandIntroduceFragment.class, CommonQuestionFragment.class };
	private String[] tabTitles = { "图文详情", "品牌介绍", "常见问题" };
	private ShopingInfoResult infoResult;
	private int userId, shopingId;
	private String sessionId, brandExplain, questionImg;

	/**
	 * Needs inflater to be set first, which initTabs does before it calls this method.
	 */
	private View getTabView(int position) {
		View view = inflater.inflate(R.layout.tab_item_view, null);
		((TextView) view.findViewById(R.id.textview))
				.setText(tabTitles[position]);
		return view;
	}

	/**
	 * buyNow is 1 for an immediate purchase and 0 for adding to the bag, and only the success
	 * branch reads it.
	 */
	private void addToCart(int stockId, final int shopingId,
			final int shopingNum, int userId, String sessionId,
			final int buyNow) {
		ShopApi.addToCart(stockId, shopingId, shopingNum, userId, sessionId,
				buyNow).execute(new RequestCallback() {

			public void handleSuccess(AddShopingBagsResult data) {
				// Only status 0 counts as added. Any other status is dropped without a message.
				if (data.getData().getStatus() == 0) {
					// Buy-now passes the returned cart id on to checkout instead of refreshing the
					// badge.
					if (buyNow == 1) {
						Intent closing = new Intent(GoodsInfoActivity.this,
								ClosingAccountActivity.class);
						closing.putExtra("shangping_cart_id", data.getData()
								.getCartId());
						startActivity(closing);
					} else {
						ToastUtil.show(GoodsInfoActivity.this, "添加购物车成功");
						// The userId and sessionId parameters are not final, so this inner class
						// cannot capture them. It reads the activity fields instead, which are the
						// same values every caller passes.
						loadCartCount(GoodsInfoActivity.this.userId,
								GoodsInfoActivity.this.sessionId);
					}
				}
			}

			public void handleFailure(AddShopingBagsResult data) {
				ToastUtil.show(GoodsInfoActivity.this,
						R.string.internet_failure);
			}

			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((AddShopingBagsResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				// A failed request also arrives here, with a code other than 0.
				if (result.getCode() != 0) {
					onRequestFailure(result);
					return;
				}
				handleSuccess((AddShopingBagsResult) result);
			}
		});
	}

	/**
	 * Sets the cart badge from the returned count. A count of 0 hides it, and a count of 3 shows
	 * "3". A status other than 0 leaves the badge as it was.
	 */
	private void loadCartCount(int userId, String sessionId) {
		ShopApi.getCartCache(userId, sessionId).execute(
				new RequestCallback() {

					public void handleSuccess(CartCacheResult data) {
						if (data.getData().getmDataStatus() == 0) {
							if (data.getData().getmDataData() == 0) {
								cartGoodsNumView.setVisibility(View.GONE);
							} else {
								cartGoodsNumView.setVisibility(View.VISIBLE);
								cartGoodsNumView.setText(String.valueOf(data
										.getData().getmDataData()));
							}
						}
					}

					public void handleFailure(CartCacheResult data) {
						ToastUtil.show(GoodsInfoActivity.this,
								R.string.internet_failure);
					}

					@Override
					public void onRequestFailure(BaseResult result) {
						handleFailure((CartCacheResult) result);
					}

					@Override
					public void onRequestSuccess(BaseResult result) {
						// A failed request also arrives here, with a code other than 0.
						if (result.getCode() != 0) {
							onRequestFailure(result);
							return;
						}
						handleSuccess((CartCacheResult) result);
					}
				});
	}

	/**
	 * The loading dialog opened in onCreate is closed on both the success and the failure path, so
	 * it never stays up after this request ends.
	 */
	private void loadGoodsInfo(int shopingId) {
		ShopApi.getGoodsDetail(shopingId).execute(
				new RequestCallback() {

					public void handleSuccess(ShopingInfoResult data) {
						// infoResult must be set before the update helpers run, because each of
						// them reads it. While it is still null, the click handlers skip every
						// product-dependent action.
						infoResult = data;
						updateStockState();
						updateImages();
						updatePrice();
						updateThumbnails();
						updateBrand();
						ImageLoaderInitializer.dismissLoading();
					}

					public void handleFailure(ShopingInfoResult data) {
						ImageLoaderInitializer.dismissLoading();
						ToastUtil.show(GoodsInfoActivity.this,
								R.string.internet_failure);
					}

					@Override
					public void onRequestFailure(BaseResult result) {
						handleFailure((ShopingInfoResult) result);
					}

					@Override
					public void onRequestSuccess(BaseResult result) {
						// A failed request also arrives here, with a code other than 0.
						if (result.getCode() != 0) {
							onRequestFailure(result);
							return;
						}
						handleSuccess((ShopingInfoResult) result);
					}
				});
	}

	/**
	 * Must run after setContentView, because it looks up the tab host and its content container in
	 * the layout. It also sets inflater for getTabView.
	 */
	private void initTabs() {
		inflater = LayoutInflater.from(this);
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(),
				R.id.id_tab_info);
		int count = fragmentClasses.length;
		for (int index = 0; index < count; index++) {
			View indicator = getTabView(index);
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[index]).setIndicator(
					indicator);
			tabHost.addTab(tabSpec,
					fragmentClasses[index], null);
			// Robolectric's TabHost.addTab puts the indicator on the tab host; in the TabWidget a tap selects the tab.
			((ViewGroup) indicator.getParent()).removeView(indicator);
			// Zero width with weight 1 splits the widget's width equally among the indicators, a
			// third each for three tabs.
			indicator.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
			tabHost.getTabWidget().addView(indicator);
		}
	}

	/**
	 * Hides both purchase buttons and shows the sold-out image when the check status is not 2 or
	 * the sale count is below 1. A limited item (isLimit 1) also loses add-to-bag and the plus
	 * button stops responding. This method only hides controls and never shows them again. With no
	 * info block, nothing changes.
	 */
	private void updateStockState() {
		if(infoResult.getData().getInfo() != null) {
			if (infoResult.getData().getInfo().getmCheckStatus() != 2) {
				buyNowBtn.setVisibility(View.GONE);
				addBagsBtn.setVisibility(View.GONE);
				nullGoodsImg.setVisibility(View.VISIBLE);
			}
			if (infoResult.getData().getInfo().getmSaleNum() < 1) {
				buyNowBtn.setVisibility(View.GONE);
				addBagsBtn.setVisibility(View.GONE);
				nullGoodsImg.setVisibility(View.VISIBLE);
			}

			if (infoResult.getData().getInfo().getmIsLimit() == 1) {
				addBagsBtn.setVisibility(View.GONE);
				addNumView.setClickable(false);
			}
		}
	}

	private void updateImages() {
		// With an empty image list the large image view is left without data.
		if (!infoResult.getData().getImageList().isEmpty()) {
			goodsImgView.setData(infoResult.getData().getImageList());
		}
	}

	@SuppressLint("NewApi")
	private void updatePrice() {
		if(infoResult.getData().getInfo() != null) {
			// The prices are appended as the getters return them, with no number formatting.
			goodsPrice.setText("¥ "
					+ infoResult.getData().getInfo().getmSalePrice());
			goodsOldPrice.setText("¥ "
					+ infoResult.getData().getInfo().getmMarketPrice());
			// setFlags replaces the paint's whole flag set, so any flag already on it, such as
			// anti-aliasing, is cleared and only strike-through remains.
			goodsOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			goodsName.setText(String.valueOf(infoResult.getData().getInfo()
					.getmGoodsName()));
			ImageLoader.display(selectGoodsImg, infoResult.getData().getInfo()
					.getmMinPicture(), 0, 0,
					R.drawable.shopinginfo_selectimg_default);
			// questionImg stays null until a detail reply with an info block arrives.
			questionImg = infoResult.getData().getInfo().getmQuestionImg();
		}
	}

	private void updateThumbnails() {
		thumbAdapter.setData(infoResult.getData().getImageList());
	}

	private void updateBrand() {
		if (!infoResult.getData().getBrandList().isEmpty()) {
			// Only the first brand's text is kept. An empty brand list leaves brandExplain null.
			brandExplain = infoResult.getData().getBrandList().get(0)
					.getmBrandExplain();
		}
	}
	
	public int getShopingId() {
		return shopingId;
	}
	
	public String getBrandExplain() {
		return brandExplain;
	}
	
	public String getQuestionImg() {
		return questionImg;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_left_back:
			finish();
			break;
		case R.id.id_collect_img:
			// Collecting needs a loaded detail with at least one stock entry, and it uses the
			// first entry's stock id.
			if (infoResult != null
					&& !infoResult.getData().getStockList().isEmpty()) {
				DataRequests.addCollection(GoodsInfoActivity.this, userId,
						shopingId, infoResult.getData().getStockList().get(0)
								.getStockId());
			}
			break;

		case R.id.id_select_subtract:
			// The count is parsed back from the text view, so that text must stay a whole number.
			// 1 is the floor: 2 becomes 1, and a tap at 1 only shows a toast.
			int value = Integer.valueOf(selectNumView.getText().toString());
			if (value > 1) {
				value--;
				selectNumView.setText(String.valueOf(value));
			} else {
				ToastUtil.show(this, "请至少选择一件商品");
			}
			break;
		case R.id.id_select_add:
			int quantity = Integer.valueOf(selectNumView.getText().toString());
			if(infoResult != null && infoResult.getData().getInfo() != null) {
				// The ceiling is the sale count. With 5 in stock, 4 becomes 5 and a tap at 5 shows
				// the max-stock toast. Before the detail loads, the tap does nothing.
				if (quantity < infoResult.getData().getInfo().getmSaleNum()) {
					quantity++;
					selectNumView.setText(String.valueOf(quantity));
				} else {
					ToastUtil.show(this, "已是该商品最大库存");
				}
			}
			break;
		case R.id.id_shoping_bag:
			EventBus.getInstance().dispatch(EventType.FRAGMENT_PAGES, 3);
			startActivity(new Intent(this, MainActivity.class));
			break;
		case R.id.id_buy_now:
			// Buy-now requires login. A guest is sent to the login screen and nothing is added.
			if (SessionManager.isLoggedIn()) {
				if (infoResult != null
						&& !infoResult.getData().getStockList().isEmpty()) {
					addToCart(infoResult.getData().getStockList().get(0)
							.getStockId(), shopingId, Integer
							.valueOf(selectNumView.getText().toString()),
							userId, sessionId, 1);
				}
			} else {
				ToastUtil.show(this, R.string.please_login);
				startActivity(new Intent(this, LoginActivity.class));
			}

			break;
		// Add-to-bag has no login check, so a guest's request carries userId 0 and the stored
		// session id.
		case R.id.id_add_bags:
			if (infoResult != null
					&& !infoResult.getData().getStockList().isEmpty()) {
				addToCart(infoResult.getData().getStockList().get(0)
						.getStockId(), shopingId, Integer
						.valueOf(selectNumView.getText().toString()), userId,
						sessionId, 0);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		// A missing extra gives id 0, and that id is still requested.
		shopingId = getIntent().getIntExtra("shoping_id", 0);
		// Only one identity is sent. A logged-in user gets the stored user_id and a null session
		// id, and a guest gets user id 0 and the stored session id.
		if (SessionManager.isLoggedIn()) {
			userId = PrefsHelper.getPrefs().getInt("user_id", 0);
			sessionId = null;
		} else {
			userId = 0;
			sessionId = PrefsHelper.getPrefs().getString("ssion_id", null);
		}

		setContentView(R.layout.activity_layout_goodsinfo);
		findViewById(R.id.id_left_back).setOnClickListener(this);
		findViewById(R.id.id_share_img).setOnClickListener(this);
		findViewById(R.id.id_select_subtract).setOnClickListener(this);
		findViewById(R.id.id_select_add).setOnClickListener(this);
		findViewById(R.id.id_shoping_bag).setOnClickListener(this);

		parentScroll = (GoTopScrollView) findViewById(R.id.id_parent_scroll);
		parentLinear = (LinearLayout) findViewById(R.id.id_parent_linear);
		goodsPrice = (TextView) findViewById(R.id.id_goods_price);
		goodsOldPrice = (TextView) findViewById(R.id.id_goods_oprice);
		goodsName = (TextView) findViewById(R.id.goods_info);
		selectNumView = (TextView) findViewById(R.id.id_select_num);
		cartGoodsNumView = (TextView) findViewById(R.id.id_shopingcart_goods_num);
		buyNowBtn = (TextView) findViewById(R.id.id_buy_now);
		addBagsBtn = (TextView) findViewById(R.id.id_add_bags);
		collectImg = (ImageView) findViewById(R.id.id_collect_img);
		selectGoodsImg = (ImageView) findViewById(R.id.id_select_goods);
		nullGoodsImg = (ImageView) findViewById(R.id.id_null_goods);
		goTopBtn = (ImageView) findViewById(R.id.go_top_btn);
		addNumView = (TextView) findViewById(R.id.id_select_add);

		collectImg.setOnClickListener(this);
		buyNowBtn.setOnClickListener(this);
		addBagsBtn.setOnClickListener(this);

		parentScroll.bindViews(parentLinear, goTopBtn);
		// The small selected-image view is a square a tenth of the screen width: 1080 px wide
		// gives 108 by 108.
		ViewGroup.LayoutParams params = selectGoodsImg.getLayoutParams();
		params.width = AppInitializer.getScreenWidth() / 10;
		params.height = AppInitializer.getScreenWidth() / 10;
		selectGoodsImg.setLayoutParams(params);

		goodsImgView = (GoodsImgView) findViewById(R.id.id_goods_img);
		thumbList = (HorizontalListView) findViewById(R.id.id_select_img);
		// The adapter starts empty. updateThumbnails fills it once the detail reply arrives.
		thumbAdapter = new ThumbnailAdapter(this);
		thumbList.setAdapter(thumbAdapter);

		initTabs();
		// Only the detail request's callbacks close this dialog. The cart count callbacks leave it
		// open.
		ImageLoaderInitializer.showLoading(this,
				R.string.pull_to_refresh_refreshing_label);
		loadCartCount(userId, sessionId);
		loadGoodsInfo(shopingId);
	}
}
