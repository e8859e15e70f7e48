/*
 * Resets a password from a mobile number passed in the starting intent, an SMS verification code
 * and a new password. onCreate registers this activity on the EventBus for FIND_PWD_SUCCESS. When
 * a number was passed, it also starts a 60-second countdown on the resend button. The reset button
 * checks the password with SessionManager.checkPassword and hands number, code and password to
 * DataRequests.findPassword. The outcome arrives in onEvent, which maps the returned status to a
 * dialog or a toast. The resend button asks ShopApi for a new code, and onDestroy unregisters from
 * the bus.
 */
package com.meldara.landevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.actions.SessionManager;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.lib.api.ShopApi;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.FindPWDResult;
import com.landevan.lib.model.FindPwdMobileResult;
import com.landevan.lib.ui.BaseActivity;
import com.landevan.lib.widget.address.SinglePromptDialog;
import com.landevan.sdk.request.BaseResult;
import com.landevan.sdk.request.RequestCallback;
import com.meldara.landevan.R;

/** 重置密码 */
public class SettingPasswordActivity extends BaseActivity implements OnClickListener,Observer{

	
	private EditText passwordInput,verifyCodeInput;
	/**
	 * mobile is read once from the intent in onCreate and used for both the code request and the
	 * reset; verifyCode and newPassword are re-read from the inputs on every reset tap.
	 */
	private String newPassword,verifyCode,mobile;
	/**
	 * Last result delivered with FIND_PWD_SUCCESS; onEvent branches on its data status.
	 */
	private FindPWDResult findPwdResult;
	private Button getVerifyButton;

	/** 按钮倒计时 */
    class VerifyCodeCountdown extends CountDownTimer {
        /** 
         * 参数为毫秒时间：第一个参数设定倒计时时间，第二个参数设定倒计时的间隔 
         * @param millisInFuture 倒计时时长 
         * @param countDownInterval 倒计时隔时 
         */  
        public VerifyCodeCountdown(long millisInFuture, long countDownInterval) {  
            super(millisInFuture, countDownInterval);  
        }  
  
        /**
         * When the countdown runs out, the button becomes clickable again and shows its retry
         * label.
         */
        @Override  
        public void onFinish() {  
        	getVerifyButton.setText("\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801");  
        	getVerifyButton.setClickable(true); 
        }  
  
        @Override  
        public void onTick(long millisUntilFinished) {  
        	// Clickable is turned off on every tick rather than once at start, so the button stays
        	// disabled for the whole run.
        	getVerifyButton.setClickable(false);  
        	// Seconds left use integer division, so 59500 ms remaining shows as 59s.
        	getVerifyButton.setText(millisUntilFinished/1000 + "s");  
        }  
    }  
    
    /** 
     * 请求获取验证码
     */  
    private void requestVerifyCode(String phone) {
		// Each callback casts the generic BaseResult to FindPwdMobileResult before handling it.
		ShopApi.requestFindPwdSms(mobile).execute(new RequestCallback() {

			@Override
			public void onRequestFailure(BaseResult result) {
				onVerifyCodeFailed((FindPwdMobileResult)result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				onVerifyCodeSent((FindPwdMobileResult)result);
			}
			
			protected void onVerifyCodeSent(FindPwdMobileResult result){
				// Only status 1 counts as sent; any other status on a successful response shows
				// nothing and starts no countdown. Each success creates its own new
				// VerifyCodeCountdown.
				if(result.getData().getmDataStatus() == 1){
					ToastUtil.show(SettingPasswordActivity.this, R.string.phone_get_verify);
					//开始计时
		            new VerifyCodeCountdown(60000, 1000).start();
				}
			}
			
			protected void onVerifyCodeFailed(FindPwdMobileResult result){
				// Every failure shows the same network failure toast, whatever the result holds.
				ToastUtil.show(SettingPasswordActivity.this, R.string.internet_failure);
			}
			
		});
		
	}
	
	@Override
	public void onEvent(EventType eventType, Object data) {
		// Only FIND_PWD_SUCCESS replaces the stored result; the status checks below always run on
		// the stored result.
		if(eventType.equals(EventType.FIND_PWD_SUCCESS)){
			findPwdResult = (FindPWDResult)data;
		}
		
		// Status 1 shows a dialog whose confirm button opens LoginActivity; -2, -3 and -4 each
		// show their own toast, and any other value shows the generic failure toast.
		if(findPwdResult.getData().getmDataStatus() == 1){
			SinglePromptDialog dialog = new SinglePromptDialog(this);
			dialog.setMessage(R.string.resetting_password_success);
			dialog.show();
			dialog.setOnConfirmClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// LoginActivity is started on top; this screen is not finished here.
					startActivity(new Intent(SettingPasswordActivity.this, LoginActivity.class));
				}
				
			});
		}else if(findPwdResult.getData().getmDataStatus() == -2){
			//该手机号没绑定用户
			ToastUtil.show(this, R.string.no_user);
		}else if(findPwdResult.getData().getmDataStatus() == -3){
			//验证码不正确
			ToastUtil.show(this, R.string.verify_false);
		}else if(findPwdResult.getData().getmDataStatus() == -4){
			//密码格式不正确
			ToastUtil.show(this, R.string.password_form_false);
		}else{
			ToastUtil.show(this, R.string.be_defeated);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.id_resetting_password:
				verifyCode = verifyCodeInput.getText().toString();
				newPassword = passwordInput.getText().toString();
				// The request goes out only when checkPassword accepts the new password; the
				// verification code is passed exactly as typed.
				if(SessionManager.checkPassword(this, newPassword)){
		
					DataRequests.findPassword(this, mobile, verifyCode, newPassword);
				}
				break;
			case R.id.id_get_verify_again:
				// A resend tap requests a new code; the countdown restarts only if the server
				// answers with status 1.
				requestVerifyCode(mobile);
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(R.string.setting_password);
		setContentView(R.layout.activity_layout_setting_password);
		// Registration happens before the views exist and is undone by the unregister in
		// onDestroy.
		EventBus.getInstance().register(EventType.FIND_PWD_SUCCESS, this);
		
		// Extra key find_pwd_mobile; this is null when the starter supplied no number.
		mobile = getIntent().getStringExtra("find_pwd_mobile");
		verifyCodeInput = (EditText) findViewById(R.id.id_put_verify);
		passwordInput = (EditText) findViewById(R.id.id_put_password);
		findViewById(R.id.id_resetting_password).setOnClickListener(this);
		getVerifyButton = (Button)findViewById(R.id.id_get_verify_again);
		getVerifyButton.setOnClickListener(this);
		// With a number present, the resend button starts disabled for 60 seconds: 60000 ms at
		// 1000 ms ticks.
		if(!(mobile == null)){
			new VerifyCodeCountdown(60000, 1000).start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}

}
