/*
 * Shows the settings screen with rows for personal data, password change, service terms and
 * version info, plus the cache size with a clear button and a logout action. onCreate builds the
 * views and reads the cached UserInfo entry to show the bound phone number. It hides the password
 * change row when that entry is absent, then measures the cache. Logout clears the session, posts
 * LOGOUT_COMPLETED on the EventBus, closes the screen and reports the sign-off to StatsAgent.
 */
package com.meldara.landevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landevan.lib.actions.CacheCleaner;
import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.SessionManager;
import com.landevan.lib.actions.VersionHelper;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.model.UserInfoResult;
import com.landevan.lib.ui.BaseActivity;
import com.meldara.landevan.R;

public class SettingsActivity extends BaseActivity implements OnClickListener{
	
	private RelativeLayout personalDataLayout,changePasswordLayout,serviceArticleLayout,editionInfoLayout;
	private TextView editionNumber,cacheSizeText,bindPhoneNumber;
	private UserInfoResult userInfo;
	/**
	 * Last measured cache size text; if measuring fails, it keeps its previous value, which is
	 * null before the first success.
	 */
	String cacheSize;
	
	private void updateCacheSize() {
	
		// Size is measured on the application cache directory; an exception is only printed, and
		// the label is still set from cacheSize.
		try {
			cacheSize = CacheCleaner.getCacheSize(getApplication().getCacheDir());
		} catch (Exception e) {
			e.printStackTrace();
		}
		cacheSizeText.setText(cacheSize);
	}

	public void initViews(){
		
		personalDataLayout = (RelativeLayout) findViewById(R.id.id_personal_data);
		changePasswordLayout = (RelativeLayout) findViewById(R.id.id_change_password);
		bindPhoneNumber = (TextView) findViewById(R.id.id_bind_phone_number);
		serviceArticleLayout = (RelativeLayout) findViewById(R.id.id_service_article);
		editionInfoLayout = (RelativeLayout) findViewById(R.id.id_editon_information);
		editionNumber = (TextView) findViewById(R.id.id_edition_number);
		// The label is the version name prefixed with V, so a version name of 1.2 shows as V1.2.
		editionNumber.setText("V" + VersionHelper.getVersionName(SettingsActivity.this));
		cacheSizeText = (TextView) findViewById(R.id.id_cache_size);
		
		findViewById(R.id.id_clean_cache).setOnClickListener(this);
		findViewById(R.id.exit_login).setOnClickListener(this);
		
		personalDataLayout.setOnClickListener(this);
		changePasswordLayout.setOnClickListener(this);
		serviceArticleLayout.setOnClickListener(this);
		editionInfoLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
			case R.id.id_service_article:
				startActivity(new Intent(SettingsActivity.this, ServiceArticleActivity.class));
				break;
			case R.id.id_personal_data:
				// Logged-out users are sent to login instead of personal data.
				if(SessionManager.isLoggedIn()){
					startActivity(new Intent(SettingsActivity.this, PersonalDataActivity.class));
				}else{
					startActivity(new Intent(SettingsActivity.this, LoginActivity.class));
				}
				
				break;
			case R.id.id_change_password:
				startActivity(new Intent(SettingsActivity.this, ChangePasswordActivity.class));
				break;
			case R.id.id_editon_information:
				startActivity(new Intent(SettingsActivity.this, EditonInformationActivity.class));
				break;
			case R.id.id_clean_cache:
				// The cache is cleared first and then re-measured, so the label reflects what is
				// left.
				CacheCleaner.clearCache(getApplication());
				updateCacheSize();
				
				break;
			case R.id.exit_login:
				// The session is cleared before LOGOUT_COMPLETED is posted, so it is already gone
				// when listeners receive the event; the screen finishes afterwards.
				SessionManager.logout();
				EventBus.getInstance().post(EventType.LOGOUT_COMPLETED);
				finish();
				com.stats.agent.StatsAgent.onProfileSignOff();
				break;
			default:
				break;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(R.string.settings);
		setContentView(R.layout.activity_layout_settings);
		
		initViews();
		
		// The presence of the UserInfo key decides whether the password row is shown; a present
		// key holding null keeps the row but leaves the phone number blank.
		if(CacheManager.getInstance().contain("UserInfo")){
			userInfo = (UserInfoResult)CacheManager.getInstance().get("UserInfo");
			
			if(userInfo != null){
				bindPhoneNumber.setText(userInfo.getData().getMobile());
			}
			
		}else{
			changePasswordLayout.setVisibility(View.GONE);
		}
		
		// Runs after initViews because it writes into cacheSizeText.
		updateCacheSize();
	}
}
