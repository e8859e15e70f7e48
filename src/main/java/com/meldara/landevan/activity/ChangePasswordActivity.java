/*
 * Lets a logged-in user change their password. The save button checks that all three fields pass
 * SessionManager.validateField and hashes each entry with MD5. When the two new entries match, it
 * sends the current and new hashes with the stored user id through DataRequests.changePassword. A
 * MODIFY_PASSWORD_SUCCESS event from the EventBus then logs the session out and opens the login
 * screen. The registration is made in onCreate and dropped in onDestroy, so events reach this
 * screen only while it exists.
 */
package com.meldara.landevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.actions.PrefsHelper;
import com.landevan.lib.actions.SessionManager;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.ui.BaseActivity;
import com.landevan.sdk.util.SecurityUtils;
import com.meldara.landevan.R;

public class ChangePasswordActivity extends BaseActivity implements Observer {

	private String currentPasswordMd5;
	private String newPasswordMd5;
	private String newPasswordAgainMd5;
	private EditText currentPassword,newPassword,newPasswordAgain;
	/**
	 * Read from the preferences key user_id only when a session is logged in; otherwise it stays
	 * 0, and that 0 is sent with the request.
	 */
	private int userId;
	
	@Override
	public void onEvent(EventType type, Object content) {
		
		if (EventType.MODIFY_PASSWORD_SUCCESS.equals(type)) {
		     SessionManager.logout();
		     Intent intent = new Intent(ChangePasswordActivity.this,LoginActivity.class);
		     startActivity(intent);
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		super.setTitle(R.string.change_password);
		super.setPreserveVisible(true);
		
		setContentView(R.layout.activity_layout_changepassword);
		EventBus.getInstance().register(EventType.MODIFY_PASSWORD_SUCCESS, this);
		if (SessionManager.isLoggedIn()) {
			userId = PrefsHelper.getInstance().getInt("user_id", 0);
		}
		
		currentPassword = (EditText) findViewById(R.id.id_current_password);
		newPassword = (EditText) findViewById(R.id.id_please_input_new_password);
		newPasswordAgain = (EditText) findViewById(R.id.id_please_input_new_password_again);
				
		preserveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The && chain stops at the first field that fails validation, so the fields after
				// it are not checked.
				if (SessionManager.validateField(ChangePasswordActivity.this,
						currentPassword.getText().toString())&&
						SessionManager.validateField(ChangePasswordActivity.this,
								newPassword.getText().toString())&&
								SessionManager.validateField(ChangePasswordActivity.this,
										newPasswordAgain.getText().toString())) {
					
					//密码加密
					currentPasswordMd5 = SecurityUtils.MD5
							.get32MD5String(currentPassword.getText().toString());
					newPasswordMd5 = SecurityUtils.MD5
							.get32MD5String(newPassword.getText().toString());
					newPasswordAgainMd5 = SecurityUtils.MD5
							.get32MD5String(newPasswordAgain.getText().toString());
					//新密码与确认新密码验证
					if (newPasswordMd5.equals(newPasswordAgainMd5)) {
						DataRequests.changePassword(ChangePasswordActivity.this, 
								userId, currentPasswordMd5, newPasswordMd5);
					} else {
						ToastUtil.show(ChangePasswordActivity.this, R.string.new_password_not_repeat_password);
					}
			    }   
							
			}
		});
		
		
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}

}
