/*
 * Starts password recovery: it checks the typed phone number, asks the server to send a recovery
 * SMS, and on success opens SettingPasswordActivity with the number in the "find_pwd_mobile"
 * extra.
 */
package com.meldara.landevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.landevan.lib.actions.SessionManager;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.lib.api.ShopApi;
import com.landevan.lib.model.FindPwdMobileResult;
import com.landevan.lib.ui.BaseActivity;
import com.landevan.sdk.request.BaseResult;
import com.landevan.sdk.request.RequestCallback;
import com.meldara.landevan.R;

/**
 * 找回密码页面
 * 
 * 输入手机号界面
 */
public class ResettingPasswordActivity extends BaseActivity implements
		OnClickListener {
	/** 输入手机号 */
	private EditText phoneInput;
	/** 下一步，验证手机号 */
	private Button nextButton;
	private String phoneNumber;

	@Override
	public void onClick(View view) {
		// Only the next button has this listener, so every click runs the flow; the number is kept
		// in a field that the callback reads, so a later click replaces it before an earlier reply
		// arrives.
		phoneNumber = phoneInput.getText().toString();
		if (!SessionManager.validatePhone(phoneNumber, this, false)) {
			ToastUtil.showToast(this, R.string.phone_number_error);
		} else {

			ShopApi.requestFindPwdSms(phoneNumber).execute(
					new RequestCallback() {
						@Override
						public void onRequestSuccess(BaseResult result) {
							handleSuccess((FindPwdMobileResult) result);
						}

						@Override
						public void onRequestFailure(BaseResult result) {
							handleFailure((FindPwdMobileResult) result);
						}

						public void handleSuccess(FindPwdMobileResult result) {
							// Status 1 means the SMS was sent and moves on to the next step, -2
							// means no account uses this number, and any other status shows
							// nothing.
							if (result.getData().getmDataStatus() == 1) {
								ToastUtil.showToast(
										ResettingPasswordActivity.this,
										R.string.phone_get_verify);
								Intent intent = new Intent(
										ResettingPasswordActivity.this,
										SettingPasswordActivity.class);
								intent.putExtra("find_pwd_mobile", phoneNumber);
								startActivity(intent);
							} else if (result.getData().getmDataStatus() == -2) {
								ToastUtil.showToast(
										ResettingPasswordActivity.this,
										R.string.no_user);
							}
						}

						public void handleFailure(FindPwdMobileResult result) {
							ToastUtil.showToast(ResettingPasswordActivity.this,
									R.string.internet_failure);
						}
					});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(R.string.resetting_password);
		setContentView(R.layout.activity_layout_resettingpassword);
		this.phoneInput = (EditText) findViewById(R.id.id_write_phone_number);
		nextButton = (Button) findViewById(R.id.id_following);
		nextButton.setOnClickListener(this);
	}

}
