/*
 * Shows a three-page image guide with a row of dot indicators and a start button that appears only
 * on the last page. onCreate lists the page images, and initPages builds one ImageView page and
 * one dot per image. onCreate then creates a new session id and saves it in preferences under
 * ssion_id. onPageSelected moves the highlighted dot and toggles the start button. The button
 * opens MainActivity with a slide transition and finishes this screen. Back goes to the home
 * screen instead of closing the guide.
 */
package com.meldara.landevan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.landevan.lib.actions.AppInitializer;
import com.landevan.lib.actions.PrefsHelper;
import com.landevan.lib.actions.SessionIdGenerator;
import com.landevan.lib.ui.BaseActivity;
import com.meldara.landevan.R;
import com.meldara.landevan.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/** 欢迎引导页 */
public class WelcomeActivity extends BaseActivity implements OnPageChangeListener, OnClickListener{
	
	private Button startButton;
	private PagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	/**
	 * Must be set before initPages, which sizes the page list and indicator array from its length.
	 */
	private int[] pageImages;
	private ImageView[] indicators = null;
	
	
	private LinearLayout indicatorLayout;
	private Context context;
	private String sessionId,deviceModel;
	/**
	 * Index of the highlighted dot, so onPageSelected can reset it before marking the new one.
	 */
	private int currentPage = 0;//当前页
	
	/**
	 * Both values are scaled once when the class loads and converted with toPixels again when
	 * applied.
	 */
	private static final int indicatorMarginLeft = AppInitializer.scaleSize(15);
	private static final int indicatorSize =  AppInitializer.scaleSize(15);
	
	private void initPages() {

		viewPager = (ViewPager) findViewById(R.id.welcome_view_page);
		startButton = (Button) findViewById(R.id.start_Button);
		startButton.setOnClickListener(this);
		indicatorLayout = (LinearLayout)findViewById(R.id.id_indicator);
		
		pageViews = new ArrayList<View>();
		indicators = new ImageView[pageImages.length];
		LayoutParams lp;
		
		for (int i = 0; i < pageImages.length; i++) {
			
			ImageView image = new ImageView(context);
			image.setBackgroundResource(pageImages[i]);
			pageViews.add(image);
			//添加指示器
			indicators[i] = new ImageView(context);
			indicators[i].setBackgroundResource(R.drawable.indicators_default);
			if(i == 0){    
				indicators[i].setBackgroundResource(R.drawable.indicators_now);  
            }
			
			indicatorLayout.addView(indicators[i]);

			// The params are read after addView because the LinearLayout assigns default
			// LayoutParams when a view without them is added.
			lp = (LayoutParams)indicators[i].getLayoutParams();
			// Each dot gets a left margin and a square size taken from the scaled values.
			lp.setMargins(AppInitializer.toPixels(indicatorMarginLeft), 0, 0, 0);
			lp.height = AppInitializer.toPixels(indicatorSize);  
			lp.width = AppInitializer.toPixels(indicatorSize);  
			indicators[i].setLayoutParams(lp);
		}

		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

	}
	
	@Override
	public void onBackPressed() {
		
		// Back opens the home screen instead of finishing, so this activity stays in its task.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_welcome);
		context = this;
		
		// Three images, so three pages and three dots.
		pageImages = new int[]{R.drawable.welcome1,R.drawable.welcome2,R.drawable.welcome3};
		
		initPages();
		
		// A fresh id is generated and saved each time this screen is created, replacing any
		// earlier ssion_id; the cart screen reads it for signed-out users.
		sessionId = SessionIdGenerator.create();
		deviceModel = Build.MODEL;
		//保存session_id到本地
		PrefsHelper.getPreferences().edit().putString("ssion_id", sessionId).commit();
		Log.v("--------", "------" + deviceModel);
		
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageSelected(int position) {

		// The button shows only at index length minus one; with three images that is position 2.
		if (position == (indicators.length - 1)) {
			startButton.setVisibility(View.VISIBLE);
		} else {
			startButton.setVisibility(View.INVISIBLE);
		}

		//设置底部小点选中状态 
		indicators[currentPage].setBackgroundResource(R.drawable.indicators_default);  
		indicators[position].setBackgroundResource(R.drawable.indicators_now);  
		currentPage = position;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.start_Button) {

			startActivity(new Intent(this, MainActivity.class));
			// Called right after startActivity, so the custom animation applies to this
			// transition.
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			finish();
		}

	}
	
}
