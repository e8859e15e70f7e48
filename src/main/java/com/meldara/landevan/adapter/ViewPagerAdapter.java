/*
 * Shows a fixed list of ready-made views as pages of a ViewPager. Each page's key object is the
 * view itself, and isViewFromObject matches them by identity.
 */
package com.meldara.landevan.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	// 界面列表  
	List<View> views;
	
	  public ViewPagerAdapter(List<View> views){
		   this.views = views;  
		  }
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(views.get(position));
		
	}
	 //获得当前界面数
	  @Override
	  public int getCount() {
	    return views.size();
	  } 
	  @Override
	public Object instantiateItem(View container, int position) {
		 ((ViewPager) container).addView(views.get(position), 0);
		    return views.get(position);
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

}
