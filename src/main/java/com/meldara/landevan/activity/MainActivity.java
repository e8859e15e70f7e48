/*
 * Hosts the app's five bottom-tab pages in a pager and handles app-wide concerns: the update
 * check, back-key exit confirmation and usage statistics. onCreate registers for FRAGMENT_PAGES,
 * builds the tabs in initViews, and then calls checkVersion, whose reply feeds showUpdateDialog
 * when the server reports a newer version code. Tapping a tab button switches pages in onClick.
 * Other screens post FRAGMENT_PAGES with an Integer index, which onEvent passes to selectTab so
 * that the matching button is checked as well. onDestroy closes the DatabaseManager opened in
 * onCreate and unregisters from the bus.
 */
package com.meldara.landevan.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.landevan.lib.actions.AppInfo;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.lib.api.ShopApi;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.VersionResult;
import com.landevan.lib.widget.address.StandardDialog;
import com.landevan.sdk.request.BaseResult;
import com.landevan.sdk.request.RequestCallback;
import com.meldara.landevan.R;
import com.meldara.landevan.adapter.ClassificationPagerAdapter;
import com.meldara.landevan.db.DatabaseManager;
import com.meldara.landevan.widget.zoomview.NoScrollViewPager;
import com.stats.agent.StatsAgent;

/**
 * 主界面
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener,Observer{
	/** 底部导航按钮 */
	private RadioButton mainTab, classificationTab, cartTab, myTab,tmallTab;
	/** ViewPager*/
	private NoScrollViewPager viewPager;
	/** 导航按钮图标*/
	private Drawable mainIcon, superManIcon,classificationIcon, cartIcon, myIcon;
	/**
	 * Created in onCreate and closed in onDestroy; this class makes no other use of it.
	 */
	private DatabaseManager databaseManager;
	/** 升级提示dialog*/
	private StandardDialog updateDialog;
	
	/**
	 * 初始化各个控件
	 */
	private void initViews() {
		viewPager = (NoScrollViewPager) findViewById(R.id.main_view_page);

		mainTab = (RadioButton) findViewById(R.id.id_radio_mian);
		tmallTab = (RadioButton) findViewById(R.id.id_radio_tmall);
		classificationTab = (RadioButton) findViewById(R.id.id_radio_classification);
		cartTab = (RadioButton) findViewById(R.id.id_radio_shopingbags);
		
		myTab = (RadioButton) findViewById(R.id.id_radio_my);

		mainTab.setOnClickListener(this);
		tmallTab.setOnClickListener(this);
		classificationTab.setOnClickListener(this);
		cartTab.setOnClickListener(this);
		myTab.setOnClickListener(this);
		
		// Pager pages 0 to 4 follow the button order used in onClick and selectTab.
		ClassificationPagerAdapter adapter = new ClassificationPagerAdapter(
				getSupportFragmentManager());
		viewPager.setAdapter(adapter);

		mainIcon = getResources()
				.getDrawable(R.drawable.xml_radio_main_bg);
		superManIcon = getResources()
				.getDrawable(R.drawable.super_man);
		classificationIcon = getResources()
				.getDrawable(R.drawable.xml_radio_classification_bg);
		cartIcon = getResources().getDrawable(
				R.drawable.xml_radio_shopingbags_bg);
		myIcon = getResources().getDrawable(
				R.drawable.xml_radio_my_bg);
		// All four icons share one rect from 1,1 to 30,30, which gives each a 29 by 29 pixel area;
		// setCompoundDrawables draws with these bounds as set, so they must be set before the
		// call.
		Rect rect = new Rect(1, 1, 30, 30);
		mainIcon.setBounds(rect);
		classificationIcon.setBounds(rect);
		cartIcon.setBounds(rect);
		myIcon.setBounds(rect);
		
		mainTab.setCompoundDrawables(null, mainIcon, null, null);
		classificationTab.setCompoundDrawables(null, classificationIcon, null,
				null);
		cartTab.setCompoundDrawables(null, cartIcon, null, null);
		myTab.setCompoundDrawables(null, myIcon, null, null);
		

	}
	
	private void showUpdateDialog(final int versionCode,
	final int updateType, final String updatePath,String description) {
	// The dialog appears only when the server's code is greater; for example, a server code of 12
	// against an installed 11 shows it, and equal codes show nothing.
	if (versionCode> AppInfo.getVersionCode(this)) {
	updateDialog = new StandardDialog(this);
	updateDialog.setMainContentText(R.string.check_update);
	updateDialog.setCancelText(R.string.cancel);
	updateDialog.setConfirmText(R.string.confirm);
	
	// updateType 2 makes the update mandatory: touching outside, pressing back or confirming won't
	// close the dialog, and cancel finishes the activity.
	if (updateType == 2) {
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.setCancelable(false);
		updateDialog.setDismissOnConfirm(false);
	}
	
	updateDialog.setOnConfirmClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// goto update url
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			// updatePath is parsed as a URI and opened with ACTION_VIEW, so whichever app handles
			// that URI opens it.
			intent.setData(Uri.parse(updatePath));
			startActivity(intent);
		}
	});
	updateDialog.setOnCancelClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (updateType == 2) {
				finish();
			}
		}
	});
	
	updateDialog.show();
	}

	}	
	
	/**
	 * 检查更新版本信息
	 */
	private void checkVersion() {
		ShopApi.getAppVersion(2).execute(new RequestCallback() {
			
            public void onVersionResult(VersionResult result) {
                // A non-zero code shows a toast; status 0 means version info is present and is
                // handed on for the version comparison.
                if (result.getCode() == 0) {
                	if(result.getData().getStatus()==0){
                		showUpdateDialog(result.getData().getVersionInfo().getVersionCode(),
                				result.getData().getVersionInfo().getUpdateType(), result.getData().getVersionInfo().getUpdatePath(),
                				result.getData().getVersionInfo().getDescription());
                	}
                } else {
                	ToastUtil.show(MainActivity.this, R.string.internet_failure);
                }
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
            	onVersionResult((VersionResult)result);
            }

            // Left empty, so a failed version check gives the user no feedback.
            public void onVersionFailure(VersionResult result) {
            }

            @Override
            public void onRequestFailure(BaseResult result) {
            	onVersionFailure((VersionResult)result);
            }
        });
	}
	
	public void selectTab(int tabIndex){
		// Indices outside 0 to 4 leave both the pager and the buttons unchanged.
		if (1 == tabIndex) {
			viewPager.setCurrentItem(1, false);
			// The button is checked explicitly because this page change comes from code, not from
			// a tap on that button.
			tmallTab.setChecked(true);
		} else if (2 == tabIndex) {
			viewPager.setCurrentItem(2, false);
			classificationTab.setChecked(true);
		} else if (3 == tabIndex) {
			viewPager.setCurrentItem(3, false);
			cartTab.setChecked(true);
		} else if (4 == tabIndex) {
			viewPager.setCurrentItem(4, false);
			myTab.setChecked(true);
		} else if(0 == tabIndex){
			viewPager.setCurrentItem(0, false);
			mainTab.setChecked(true);
		}
	}

	/** 接受eventbus的按钮, 切换主界面页面*/
	@Override
	public void onEvent(EventType eventType, Object result) {
		if (EventType.FRAGMENT_PAGES.equals(eventType)) {
			// The cast requires an Integer payload; MyCollectionActivity, for example, dispatches
			// 0 to return to the first page.
			int tabIndex = (Integer)result;
			selectTab(tabIndex);
		} 
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_radio_mian:
			// Passing false switches pages without the smooth-scroll animation.
			viewPager.setCurrentItem(0, false);
			break;
		case R.id.id_radio_tmall:
			viewPager.setCurrentItem(1, false);
			break;
		case R.id.id_radio_classification:
			viewPager.setCurrentItem(2, false);
			break;
		case R.id.id_radio_shopingbags:
			viewPager.setCurrentItem(3, false);
			break;
		case R.id.id_radio_my:
			viewPager.setCurrentItem(4, false);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getInstance().register(EventType.FRAGMENT_PAGES, this);
		getActionBar().hide();
		setContentView(R.layout.activity_layout_main);
		initViews();
		checkVersion();
		databaseManager = new DatabaseManager(this);
	}

	 @Override
	 protected void onDestroy() {
	 super.onDestroy();
	 databaseManager.close();
	 EventBus.getInstance().unregister(this);
	 }

	/** 不调用父类，不保存实例状态 */
	@Override
	protected void onSaveInstanceState(Bundle bundle) {
	}

	@Override
	protected void onStart() {
		super.onStart();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    // Returning true consumes the back key, so only the dialog's confirm button finishes the
	    // activity.
	    if(keyCode == KeyEvent.KEYCODE_BACK)
	    {
			final StandardDialog exitDialog = new StandardDialog(this);
			exitDialog.setMainContentText(R.string.exit_kergou);
			exitDialog.setCancelText(R.string.cancel);
			exitDialog.setConfirmText(R.string.confirm);
			
			exitDialog.setOnConfirmClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MainActivity.this.finish();
				}
			});
			exitDialog.show();
			return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
    public void onPause() {
            super.onPause();
            // StatsAgent.onPause and onResume are paired around each visible period so the stats
            // library can track it.
            StatsAgent.onPause(this);
    }
	 
	@Override
    public void onResume() {
            super.onResume();
            StatsAgent.onResume(this);

    }
	
}
