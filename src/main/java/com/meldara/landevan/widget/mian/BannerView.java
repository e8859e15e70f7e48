/*
 * A banner strip that reads a session id and the device model, registers for scroll events,
 * inflates its layout and then asks the shop API for banners. A success response with code 0 is
 * stored in banners, which sets pageCount and rebuilds the dots and pager. The pager shows a
 * single placeholder page until then. Pages are wrapped in InfinitePagerAdapter. A Handler chain
 * moves one page every 5000 ms, and a tap opens a goods, brand or web screen based on the banner's
 * link prefix.
 */
package com.meldara.landevan.widget.mian;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.landevan.lib.actions.AppInitializer;
import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.ImageLoader;
import com.landevan.lib.actions.PrefsHelper;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.lib.api.ShopApi;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.BannerListResult;
import com.landevan.sdk.request.RequestCallback;
import com.meldara.landevan.R;
import com.meldara.landevan.adapter.InfinitePagerAdapter;
import com.meldara.landevan.activity.BannerActivity;
import com.meldara.landevan.activity.BrandsActivity;
import com.meldara.landevan.activity.GoodsInfoActivity;
import com.meldara.landevan.widget.zoomview.InsideViewPager;

/**
 * Banner pager with page dots. It loads banners over the network and scrolls itself after
 * SCROLL_TASK until SHUT_DOWN arrives or it is detached.
 */
public class BannerView extends LinearLayout implements Observer{

	private Context context;
	private View root;
	/**
	 * Integer division runs before the multiply, so a design width of 725 gives 72 * 3 = 216. That
	 * value is turned into pixels wherever it is used.
	 */
	private final static int bannerHeight = AppInitializer.toDesignUnits(AppInitializer.getScreenWidth())/10 * 3;
	private BannerListResult banners = null;
	/**
	 * A link with this prefix must end in a decimal integer, which is parsed as the goods id.
	 * Otherwise the click throws NumberFormatException.
	 */
	private String detailUrlPrefix = "kergouapp://detail/";
	private String brandUrlPrefix = "kergouapp://brandlist/";
	private InsideViewPager pager ;
	private LinearLayout indicatorContainer;
	/**
	 * Holds one dot per page and is rebuilt with pageCount. IndicatorPageListener indexes it
	 * directly.
	 */
	private ImageView indicators[] = null;
	/**
	 * Stays 0 until a successful response, and auto-scroll and dot tracking only act when it is
	 * above 1.
	 */
	private int pageCount = 0;
	private String sessionId;
	private String deviceModel;

	public BannerView(Context context) {
		super(context);
		init(context);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	private void init(Context context){
		this.context = context;
		// Falls back to an empty string when the key is absent.
		sessionId = PrefsHelper.getInstance().getString("ssion_id", "");
		deviceModel = Build.MODEL;
		// Registration repeats in onAttachedToWindow, so a view that is re-attached after
		// detaching receives events again.
		registerEventListeners();
		root = LayoutInflater.from(this.context).inflate(R.layout.view_layout_banner, this, true);
		pager = (InsideViewPager) root.findViewById(R.id.id_my_pager);
		loadBanners();
		// The adapter built here shows one placeholder page while banners is still null.
		updatePager();
	}
	private void updateIndicators(){
		if(indicatorContainer == null){
			indicatorContainer = (LinearLayout) root.findViewById(R.id.id_indicator);
		}
		if(indicatorContainer != null)
			indicatorContainer.removeAllViewsInLayout();
		// Only the first dot starts highlighted, which matches the lastPosition of 0 in a new
		// IndicatorPageListener.
		indicators = new ImageView[pageCount];
		for(int i = 0; i < pageCount; i++){
			indicators[i] = new ImageView(context);
			indicators[i].setBackgroundResource(R.drawable.indicators_default);
			if(i == 0)
				indicators[i].setBackgroundResource(R.drawable.indicators_now);
			indicatorContainer.addView(indicators[i]);
			// The layout params are read after addView because the LinearLayout assigns its own
			// params when a child is added. That makes the cast valid.
			LinearLayout.LayoutParams params = (LayoutParams) indicators[i].getLayoutParams();
			params.setMargins(AppInitializer.toScreenPixels(indicatorMargin), 0, 0, 0);
			params.height = AppInitializer.toScreenPixels(indicatorSize);
			params.width = AppInitializer.toScreenPixels(indicatorSize);
			indicators[i].setLayoutParams(params);
		}
	}
	private void updatePager(){
		pager.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, AppInitializer.toScreenPixels(bannerHeight)
		));
		// With 0 or 1 page no listener is set, so the dots never change.
		if(pageCount > 1)
		pager.setOnPageChangeListener(new IndicatorPageListener());
		BannerPagerAdapter      adapter = new BannerPagerAdapter(context, Integer.MAX_VALUE, Integer.MAX_VALUE);
		// Passing a fresh adapter makes the pager query the page count and the pages again after
		// banners changes.
		pager.setAdapter(new InfinitePagerAdapter(adapter));
	}
	private void registerEventListeners(){
		EventBus.getInstance().register(EventType.SCROLL_TASK, this);
		EventBus.getInstance().register(EventType.SHUT_DOWN, this);
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		registerEventListeners();
	}
	@Override
	protected void onDetachedFromWindow() {
		// A closing screen's SHUT_DOWN is not delivered, so the scroll ticks stop here.
		EventBus.getInstance().unregister(this);
		// Only what=1 messages are removed, which is the only kind the handler sends.
		autoScrollHandler.removeMessages(1);
		super.onDetachedFromWindow();
	}
	/******************************************
	 * 发网络请求，获取url列表
	 */

	public void loadBanners(){
		// Requests class 0, zone 1 with the stored session and model.
		requestBanners(0, 1, sessionId, deviceModel);
	}
	public void requestBanners(int classId, int zoneId, String sessionId, String deviceModel){
		ShopApi.getBanners(classId, zoneId, sessionId, deviceModel).execute(new RequestCallback<BannerListResult>() {

			@Override
			public void onRequestSuccess(BannerListResult result) {
				// The response is cached before its code is checked, so failing codes are cached
				// too.
				CacheManager.getInstance().add("banner_info", result);
				
				// Any other code leaves the earlier banners, dots and pager as they were, and
				// shows no message.
				if(result.getCode() == 0){
					banners = result;
					if(pageCount != banners.getDataList().size())
						pageCount = banners.getDataList().size();
					// The dots are rebuilt before the pager so that the listener attached there
					// never indexes an old, shorter array.
					updateIndicators();
					updatePager();
				}
			}

			@Override
			public void onRequestFailure(BannerListResult result) {
				ToastUtil.show(context, result.getMessage());
			}
		});
	}
	@Override
	public void onEvent(EventType et, Object obj) {
		if(EventType.SCROLL_TASK.equals(et)){
			// Each SCROLL_TASK queues a tick 5000 ms out. Any extra pending ticks collapse into
			// one once the first tick runs, because handleMessage clears the queue.
			autoScrollHandler.sendEmptyMessageDelayed(1, 5000);
		}else if(EventType.SHUT_DOWN.equals(et)){
			autoScrollHandler.removeMessages(1);
		}
	}
	/**
	 * Built with no Looper, so it runs on the thread that created the view.
	 */
	private Handler autoScrollHandler = new Handler(){
		@Override
		public void handleMessage(Message   msg){
			// The item index only grows, and IndicatorPageListener reduces it modulo pageCount for
			// the dots.
			if(pageCount > 1)
				pager.setCurrentItem(pager.getCurrentItem() + 1);
			// Clearing the queue before rescheduling keeps exactly one pending tick, so the
			// interval stays at 5000 ms.
			autoScrollHandler.removeMessages(1);
			autoScrollHandler.sendEmptyMessageDelayed(1, 5000);
		}
	};
	private class BannerPagerAdapter extends PagerAdapter{
		private Context context;
		BannerPagerAdapter(Context context, int duration, int destroyDelayTime){
			this.context = context;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		@Override
		public int getCount() {
			// Reports one page with no data, so the pager still shows the placeholder image.
			return (banners == null || banners.getDataList().size() == 0) ? 1 : banners.getDataList().size();
		}
		@Override
		public Object instantiateItem(ViewGroup container, final int position){
			View v = LayoutInflater.from(this.context).inflate(R.layout.view_banner_item, container, false);
			ImageView img = (ImageView) v.findViewById(R.id.bi_imageView);
			img.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, AppInitializer.toScreenPixels(bannerHeight)
			));
			if(banners != null && !banners.getDataList().isEmpty()){
				// The position indexes the data list directly.
				ImageLoader.display(img, banners.getDataList().get(position).getWapPic(), 0, 0, R.drawable.big_fault);
				img.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {

						String link = banners.getDataList().get(position).getWapUrl();

						// An empty link makes the tap do nothing.
						if (!link.equals("")){

							if(link.startsWith(detailUrlPrefix)){
								Intent intent = new Intent(context, GoodsInfoActivity.class);
								intent.putExtra("shoping_id", Integer.valueOf(link.substring(detailUrlPrefix.length(), link.length())));
								context.startActivity(intent);
							}else if(link.startsWith(brandUrlPrefix)){
								Intent intent = new Intent(context, BrandsActivity.class);
								intent.putExtra("tmall_brand_goods_id", Integer.valueOf(link.substring(brandUrlPrefix.length(), link.length())));
								intent.putExtra("brand_goods_name", banners.getDataList().get(position).getTitle());
								context.startActivity(intent);
							}else {
								// Any other link is passed whole as a web address, together with
								// the banner title.
								Intent intent = new Intent(context, BannerActivity.class);
								intent.putExtra("activity_url", link);
								intent.putExtra("brand_goods_name", banners.getDataList().get(position).getTitle());
								context.startActivity(intent);
							}

						}
					}
				});
			}else{
				img.setBackgroundResource(R.drawable.big_fault);
			}
			// The inflated view is returned as the page key, which isViewFromObject compares by
			// identity.
			container.addView(v, 0);
			return v;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1){};

		@Override
		public Parcelable saveState(){return null;};
	}
	private class IndicatorPageListener implements ViewPager.OnPageChangeListener{
		private int lastPosition = 0;
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
			
		}

		@Override
		public void onPageSelected(int position) {
			// Maps the growing pager index onto a dot: with 4 pages, position 9 becomes 1.
			if(position >= pageCount){
				position %= pageCount;
			}
			// Resets the earlier dot before highlighting the new one, so exactly one dot stays
			// lit.
			indicators[lastPosition].setBackgroundResource(R.drawable.indicators_default);
			indicators[position].setBackgroundResource(R.drawable.indicators_now);
			lastPosition = position;
		}
	}
	//layout setting
	private static final int indicatorMargin = AppInitializer.toDesignUnits(15);
	/**
	 * Both values are design units that updateIndicators turns into pixels.
	 */
	private static final int indicatorSize = AppInitializer.toDesignUnits(15);
}
