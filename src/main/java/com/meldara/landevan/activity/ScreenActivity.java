/*
 * Lets the user filter goods by stock, price range and brand. Brands come from the cache under
 * "screen_info" or, if absent, from a request whose SCREEN_INFO event fills the grid. Confirming
 * checks the prices, stores the choices under "screen_info_items" and dispatches them as
 * SCREEN_INFO_SURE before closing; onCreate reads the same cache entry back so the last choices
 * reappear on the next visit.
 */
package com.meldara.landevan.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.ScreenListResult;
import com.landevan.lib.ui.BaseActivity;
import com.meldara.landevan.R;
import com.meldara.landevan.adapter.ScreenBrandAdapter;
import com.meldara.landevan.widget.zoomview.NoScrollGridView;

import java.util.HashMap;

/**
 * 商品类别筛选界面
 * 
 */
public class ScreenActivity extends BaseActivity implements OnClickListener,
		Observer {
	/** 只有库存开关 */
	private CheckBox onlyHaveGoodsCheckBox;
	/** 显示品牌的GridView */
	private NoScrollGridView brandGrid;
	/**
	 * 品牌Adapter
	 */
	private ScreenBrandAdapter brandAdapter;
	/** 判断是否有商品的参数,默认为=0 */
	private int saleNum = 0;
	/*** 默认所有的品牌 */
	private int brandId = 0;
	/**
	 * 品牌信息
	 */
	private ScreenListResult screenInfo;
	/**
	 * 保存筛选项的map
	 */
	private HashMap<String, Object> screenOptions;
	/**
	 * Filter choices read back from the cache in onCreate.
	 */
	private HashMap<String, Object> savedOptions;
	/*** 用户输入的最大价格 */
	private int maxPrice;
	/*** 用户输入的最小价格 */
	private int minPrice;
	/*** 用户输入起始价格的输入框控件 */
	private EditText startPriceInput;
	/*** 用户输入终止价格的输入框控件 */
	private EditText endPriceInput;

	public void initViews() {
		findViewById(R.id.id_screen_quit).setOnClickListener(this);
		findViewById(R.id.id_screen_certain).setOnClickListener(this);
		findViewById(R.id.id_clean_option).setOnClickListener(this);
		onlyHaveGoodsCheckBox = (CheckBox) findViewById(R.id.id_only_have_goods_switch);
		brandGrid = (NoScrollGridView) findViewById(R.id.id_screen_brand);
		startPriceInput = (EditText) findViewById(R.id.id_start_price);
		endPriceInput = (EditText) findViewById(R.id.id_end_price);
		onlyHaveGoodsCheckBox.setOnClickListener(this);
		// 品牌Adapter,并设置点击事件
		this.brandAdapter = new ScreenBrandAdapter(this,
				new ScreenBrandAdapter.OnBrandClickListener() {
					@Override
					public void onBrandSelected(int brand) {
						// The tapped brand id is only remembered here; it is written out when the
						// user confirms.
						brandId = brand;
					}
				});
		brandGrid.setAdapter(brandAdapter);
		// 如果缓存中有品牌信息，则直接加载
		if (CacheManager.getCache().contain("screen_info")) {
			screenInfo = (ScreenListResult) CacheManager.getCache().get(
					"screen_info");
			brandGrid.setAdapter(brandAdapter);
			brandAdapter.setScreenList(screenInfo);
			// 缓存中没有品牌信息 请求品牌列表的信息
		} else {
			// The reply arrives as a SCREEN_INFO event handled in onEvent.
			DataRequests.loadScreenList(ScreenActivity.this);
		}
	}

	@Override
	public void onEvent(EventType eventType, Object object) {
		if (EventType.SCREEN_INFO.equals(eventType)) {
			screenInfo = (ScreenListResult) object;
			brandAdapter.setScreenList(screenInfo);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// 退出筛选界面
			case R.id.id_screen_quit:
				finish();
				break;
			// 确定品牌信息，跳转界面
			case R.id.id_screen_certain:
				// A blank price becomes 0, meaning no bound. The inputs take at most 9 digits, so
				// the text always fits an int.
				if (startPriceInput.getText().toString().equals("")) {
					minPrice = 0;
				} else {
					minPrice = Integer.valueOf(startPriceInput.getText()
							.toString());
				}
				if (endPriceInput.getText().toString().equals("")) {
					maxPrice = 0;
				} else {
					maxPrice = Integer.valueOf(endPriceInput.getText()
							.toString());
				}
				// The range is checked only when both ends are set: 500 to 100 shows a toast and
				// keeps the screen open, while 500 with a blank end passes.
				if(minPrice!=0&&maxPrice!=0){
					if(minPrice>maxPrice){
						ToastUtil.showToast(this, "起始价不能大于终止价");
						return;
					}
				}
				screenOptions = new HashMap<String, Object>();
				screenOptions.put("saleNum", saleNum);
				screenOptions.put("minPrice", minPrice);
				screenOptions.put("maxPrice", maxPrice);
				screenOptions.put("brandId", brandId);
				if(minPrice!=0&&maxPrice==0){
					maxPrice=Integer.MAX_VALUE;
				}
				// The same map is cached for the next visit and dispatched to SCREEN_INFO_SURE
				// listeners.
				CacheManager.getCache().add("screen_info_items", screenOptions);
				EventBus.getInstance().dispatch(EventType.SCREEN_INFO_SURE,
						screenOptions);
				finish();
				break;
			// 是否只显示有库存的开关
			case R.id.id_only_have_goods_switch:
				if (onlyHaveGoodsCheckBox.isChecked()) {
					// 1 asks for in-stock goods only, 0 for all goods.
					saleNum = 1;
				} else {
					saleNum = 0;
				}
				break;
			// 清除筛选项
			case R.id.id_clean_option:
				onlyHaveGoodsCheckBox.setChecked(false);
				saleNum = 0;
				startPriceInput.setText("");
				endPriceInput.setText("");
				// Clears the inputs, the brand selection and the cached "select_brand" entry, but
				// leaves "screen_info_items" as it is until the next confirm.
				CacheManager.getCache().delete("select_brand");
				brandAdapter.setSelectedIndex(-1);
				brandId = 0;
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_screen);
		getActionBar().hide();
		// Registered before initViews, which may request brands, so the SCREEN_INFO reply is not
		// missed.
		EventBus.getInstance().register(EventType.SCREEN_INFO, this);
		initViews();
		// 初始化界面视图上有保存筛选项
		if(CacheManager.getCache().contain("screen_info_items")){
			savedOptions=(HashMap<String, Object>) CacheManager.getCache().get("screen_info_items");
			// The saved values are ints boxed as Object; the casts assume the map was written by
			// the confirm branch.
			if(((int)savedOptions.get("saleNum"))==1){
				onlyHaveGoodsCheckBox.setChecked(true);
				saleNum = 1;
			}
			// Saved prices are written back as text, so an unset end shows "0", which the confirm
			// branch parses back to 0, meaning no bound.
			startPriceInput.setText(String.valueOf(savedOptions.get("minPrice")));
			endPriceInput.setText(String.valueOf(savedOptions.get("maxPrice")));
			brandId = (int) savedOptions.get("brandId");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}

	/**
	 * 点击屏幕键盘收起来
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On a touch down that no view consumed, hides the soft keyboard from the focused view's
		// window when that view has a window token.
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
}
