/*
 * Logs a user in from a name and password form and, on success, records the session and opens the
 * main screen. onClick routes the login button to attemptLogin, which validates both fields, shows
 * a progress dialog and passes a hashed password and a stored session id to requestLogin. The
 * request callback caches the user data, stores the user id, dispatches LOGIN_COMPLETED and starts
 * MainActivity, while rejected logins only show a toast. The other two buttons open registration
 * and password reset.
 */
package com.meldara.landevan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.stats.agent.StatsAgent;
import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.ImageLoaderInitializer;
import com.landevan.lib.actions.PrefsHelper;
import com.landevan.lib.actions.SessionManager;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.lib.api.ShopApi;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.model.UserInfoResult;
import com.landevan.lib.ui.BaseActivity;
import com.landevan.sdk.request.BaseResult;
import com.landevan.sdk.request.RequestCallback;
import com.landevan.sdk.util.SecurityUtils;
import com.meldara.landevan.R;

/**
 * 
 * 类名     LoginActivity
 * 
 * 功能    账户登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{
	/** 用户名编辑框 */
	private EditText userNameEdit;
	/** 密码编辑框 */
	private EditText passwordEdit;
	/** 登录按钮 */
	private Button loginButton;
	
	/**
	 *  校验输入后请求登录
	 */
	private void attemptLogin() {
		
		String userName = userNameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		
		/** 对用户名和密码是否正确进行验证 */
		if (SessionManager.checkUserName(userName, this, true)
				&& SessionManager.checkPassword(this, password)) {
			ImageLoaderInitializer.show(this, R.string.doing_login);
			// Only the 32-character digest from SecurityUtils.MD5 is passed on; the plain password
			// never goes past this method.
			String passwordMd5 =  SecurityUtils.MD5.get32MD5String(password);
			String sessionId = PrefsHelper.getPreferences().getString("ssion_id", "");
			requestLogin(userName, passwordMd5, sessionId);
		}
	}

	/**
	 * 请求网络，获取用户信息（用户Id等），成功后跳转MainActivity
	 *
	 * @param userName
	 * @param passwordMd5
	 * @param sessionId
	 */
	private void requestLogin(String userName, String passwordMd5, String sessionId) {

		ShopApi.login(userName, passwordMd5, sessionId).execute(new RequestCallback() {
			
            // onLoginResult and onLoginFailure are plain helper methods, not overrides, and are
            // reached only through the casts in onRequestSuccess and onRequestFailure.
            public void onLoginResult(UserInfoResult result) {
            	ImageLoaderInitializer.dismiss();
                // Code 0 means the request succeeded, and the status inside data then decides the
                // outcome: 0 logs in, 4 and 5 show a message, and any other status only closes the
                // dialog.
                if (result.getCode() == 0) {
                	if(result.getData().getStatus()==0){
                		// These cache entries and the "user_id" preference are what other screens
                		// read; MyCollectionActivity and MyAfterSaleServiceActivity read "user_id"
                		// with a default of 0.
                		CacheManager.getInstance().add("UserInfo", result);
                		CacheManager.getInstance().add("UserId", result.getData().getUserId());
                		CacheManager.getInstance().add("UserNikeName", result.getData().getNickName());
                		EventBus.getInstance().dispatch(EventType.LOGIN_COMPLETED, result);
                		// commit() writes synchronously, so the id is already saved when
                		// MainActivity starts.
                		PrefsHelper.getPreferences().edit().putInt("user_id", result.getData().getUserId()).commit();
                		StatsAgent.onProfileSignIn(String.valueOf(result.getData().getUserId()));
                		Intent loginIntent = new Intent(LoginActivity.this,
            					MainActivity.class);
                		// LoginActivity is not finished, so it stays on the back stack beneath
                		// MainActivity.
                		startActivity(loginIntent);
                	}else if(result.getData().getStatus()==4){
                		ToastUtil.show(LoginActivity.this,"用户不存在");
                	}else if(result.getData().getStatus()==5){
                		ToastUtil.show(LoginActivity.this,"密码错误");
                	}
                } else {
                	// Any non-zero code is reported with the same network failure message as a
                	// failed request.
                	ToastUtil.show(LoginActivity.this, R.string.internet_failure);
                }
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
            	// The cast assumes the request built by ShopApi.login returns a UserInfoResult.
            	onLoginResult((UserInfoResult)result);
            }

            public void onLoginFailure(UserInfoResult result) {
            	ToastUtil.show(LoginActivity.this, R.string.internet_failure);
            }

            @Override
            public void onRequestFailure(BaseResult result) {
            	onLoginFailure((UserInfoResult)result);
            }
        });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_login:
			// The stats event is recorded on every tap, whether or not validation lets the request
			// go out.
			attemptLogin();
			/** 统计 */
			StatsAgent.onEvent(LoginActivity.this, "loginId");
			break;
		case R.id.id_fast_register:
			Intent registerIntent = new Intent(LoginActivity.this, RegisterActivity.class);
			startActivity(registerIntent);
			break;
		case R.id.id_forget_password:
			Intent forgetPasswordIntent = new Intent(LoginActivity.this, ResettingPasswordActivity.class);
			startActivity(forgetPasswordIntent);
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(R.string.login);
		setContentView(R.layout.activity_layout_login);
		userNameEdit = (EditText) findViewById(R.id.id_user_name);
		passwordEdit = (EditText) findViewById(R.id.id_pass_word);
		findViewById(R.id.id_forget_password).setOnClickListener(this);
		findViewById(R.id.id_fast_register).setOnClickListener(this);
		loginButton = (Button) findViewById(R.id.id_login);
		loginButton.setOnClickListener(this);
				
	}
}
