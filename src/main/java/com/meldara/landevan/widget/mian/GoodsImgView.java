/*
 * A swipeable strip of goods pictures that reuses the banner layout and InfinitePagerAdapter,
 * without dots or auto-scroll. init builds the pager at once, so it shows one placeholder page
 * until setData hands it a non-empty image list. setData then builds a new adapter, which reads
 * the images field each time the pager asks for a count or a page.
 */
package com.meldara.landevan.widget.mian;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.landevan.lib.actions.AppInitializer;
import com.landevan.lib.actions.ImageLoader;
import com.landevan.lib.model.ShopingInfoResult;
import com.meldara.landevan.R;
import com.meldara.landevan.adapter.InfinitePagerAdapter;
import com.meldara.landevan.widget.zoomview.InsideViewPager;

import java.util.List;

public class GoodsImgView extends LinearLayout {
	private Context 		context;
	private View 			root;
	/**
	 * Integer division runs first, so a design width of 725 gives 72 * 5 = 360, about half the
	 * screen width.
	 */
	private final static int imageHeight = AppInitializer.toDesignUnits(AppInitializer.getScreenWidth()) / 10 * 5;
	private List<ShopingInfoResult.Data.ImageList> images = null;
	private InsideViewPager pager;
	public GoodsImgView(Context context) {
		super(context);
		init(context);
	}

	public GoodsImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context){
		this.context = context;
		root = LayoutInflater.from(this.context).inflate(R.layout.view_layout_banner, this, true);

		pager = (InsideViewPager) root.findViewById(R.id.id_my_pager);
		updatePager();
	}

	private void updatePager(){
		pager.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, AppInitializer.toScreenPixels(imageHeight)
		));
		GoodsImagePagerAdapter adapter = new GoodsImagePagerAdapter(context, Integer.MAX_VALUE, Integer.MAX_VALUE);
		pager.setAdapter(new InfinitePagerAdapter(adapter));
	}

	/**
	 * The list must not be null, since isEmpty is called on it without a check.
	 */
	public void setData(List<ShopingInfoResult.Data.ImageList> im){
		this.images = im;
		// An empty list is stored without rebuilding the pager.
		if(!this.images.isEmpty()){
			// A new adapter makes the pager read the new count and pages, because nothing calls
			// notifyDataSetChanged.
			updatePager();
		}
	}

	private class GoodsImagePagerAdapter extends PagerAdapter {
		private Context context;

		GoodsImagePagerAdapter(Context context, int duration, int destroyDelayTime){
			this.context = context;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// Reports one page with no images, which shows the default picture.
			return (images == null || images.isEmpty()) ? 1 : images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position){
			View v = LayoutInflater.from(this.context).inflate(R.layout.view_banner_item, container, false);
			ImageView img = (ImageView) v.findViewById(R.id.bi_imageView);
			img.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, AppInitializer.toScreenPixels(imageHeight)
			));
			if(images != null) {
				if(!images.isEmpty()){
					// The position indexes the list directly, and shopinginfo_default is passed as
					// the loader's fallback image.
					ImageLoader.display(img, images.get(position).getmGoodsPic(), 0, 0, R.drawable.shopinginfo_default);
				}else{
					img.setBackgroundResource(R.drawable.shopinginfo_default);
				}
			}
			else
				img.setBackgroundResource(R.drawable.shopinginfo_default);
			// Adds the page and returns the view itself as its key, which isViewFromObject then
			// compares by identity.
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
}
