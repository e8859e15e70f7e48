/*
 * Registers a new account by phone number, SMS code and password. The get-code button asks the
 * server to send a code and starts a sixty-second countdown that blocks repeat taps; the register
 * button, enabled only while the agreement box is ticked, validates the inputs and submits them. A
 * successful registration logs the user in with the MD5 of the password, and the LOGIN_COMPLETED
 * event that follows opens the main screen.
 */
package com.meldara.landevan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;

import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.actions.PrefsHelper;
import com.landevan.lib.actions.SessionManager;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.lib.api.ShopApi;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.RegistResult;
import com.landevan.lib.model.RegistSmsResult;
import com.landevan.lib.ui.BaseActivity;
import com.landevan.sdk.request.BaseResult;
import com.landevan.sdk.request.RequestCallback;
import com.landevan.sdk.util.SecurityUtils;
import com.stats.agent.StatsAgent;
import com.meldara.landevan.R;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements OnClickListener,
		Observer {
	/**
	 * 用户账号
	 */
	private EditText phoneInput;
	/**
	 * 验证码
	 */
	private EditText verifyCodeInput;
	/**
	 * 用户登录密码
	 */
	private EditText passwordInput;
	/**
	 * 再次确认用户登录密码
	 */
	private EditText confirmPasswordInput;
	/**
	 * 服务协议复选框
	 */
	private CheckBox agreeCheckBox;
	/**
	 * 提交注册的按钮
	 */
	private Button registerButton;
	/**
	 * 获取短信的按钮
	 */
	private TextView verifyButton;

	public void initViews() {
		this.verifyButton = (TextView) findViewById(R.id.id_get_verify);
		findViewById(R.id.id_return_login).setOnClickListener(this);
		findViewById(R.id.id_user_agreement).setOnClickListener(this);
		this.agreeCheckBox = (CheckBox) findViewById(R.id.id_read_certain_cb);
		this.registerButton = (Button) findViewById(R.id.id_register);
		this.verifyCodeInput = (EditText) findViewById(R.id.id_put_verify);
		this.phoneInput = (EditText) findViewById(R.id.id_put_phone_number);
		this.passwordInput = (EditText) findViewById(R.id.id_put_password);
		confirmPasswordInput = (EditText) findViewById(R.id.id_again_put_password);
		verifyButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	@Override
	public void onEvent(EventType eventType, Object object) {
		// Reached after register's automatic login; the main screen is started but this screen is
		// not finished.
		if (EventType.LOGIN_COMPLETED.equals(eventType)) {
			startActivity(new Intent(this, MainActivity.class));
		}
	}

	/**
	 * 获取注册提交短信的验证码
	 */
	private void requestSmsCode(String smsNumber) {
		ShopApi.sendRegisterSms(smsNumber).execute(
				new RequestCallback() {
					@Override
					public void onRequestSuccess(BaseResult result) {
						handleSuccess((RegistSmsResult) result);
					}
					@Override
					public void onRequestFailure(BaseResult result) {
						handleFailure((RegistSmsResult) result);
					}
					public void handleFailure(RegistSmsResult result) {
						ToastUtil.showToast(RegisterActivity.this,
								R.string.internet_failure);
					}
					public void handleSuccess(RegistSmsResult result) {
						// Status 1 means the code was sent, 0 asks the user to wait five minutes,
						// -1 means the number is already registered; any other status shows
						// nothing.
						if (result.getData().getStatus() == 1) {
							ToastUtil.showToast(RegisterActivity.this,
									R.string.sms_send_ok);
						} else if (result.getData().getStatus() == 0) {
							ToastUtil.showToast(RegisterActivity.this,
									"请5分钟后再发送");
						} else if (result.getData().getStatus() == -1) {
							ToastUtil.showToast(RegisterActivity.this,
									"手机号已被注册");
						}
					}
				});
	}

	/**
	 * 验证输入的账号信息,符合条件后提交请求到服务器,并处理服务器返回的结果
	 */
	private void validateAndRegister() {
		final String phoneNumber = phoneInput.getText().toString();
		final String verifyCode = verifyCodeInput.getText().toString();
		final String password = passwordInput.getText().toString();
		String againPassword = confirmPasswordInput.getText().toString();
		// Checks run in order and the first failure stops the flow: phone format, a code of
		// exactly six characters, both passwords valid, then both passwords equal.
		if (!SessionManager.validatePhone(phoneNumber, this, false)) {
			ToastUtil.showToast(this, R.string.phone_number_error);
		} else if (verifyCodeInput.getText().toString().length() != 6) {
			ToastUtil.showToast(this, R.string.sms_code_error);
		} else if (!SessionManager.validatePassword(this, password)
				|| !SessionManager.validatePassword(this, againPassword)) {
		} else if (!password.equals(againPassword)) {
			ToastUtil.showToast(this, R.string.two_pass_word_equal);
		} else {
			register(phoneNumber, verifyCode, password);// 用户注册
		}
	}

	/**
	 * 注册账号
	 * 
	 * @param phone
	 *            注册手机号
	 * @param code
	 *            验证码
	 * @param password
	 *            密码
	 */
	private void register(final String phone, String code,
			final String password) {
		ShopApi.register(phone, code, password).execute(
				new RequestCallback() {
					@Override
					public void onRequestSuccess(BaseResult result) {
						handleSuccess((RegistResult) result);
					}
					@Override
					public void onRequestFailure(BaseResult result) {
						handleFailure((RegistResult) result);
					}
					public void handleSuccess(RegistResult result) {
						// Status 1 logs in at once with the phone, the 32-character MD5 of the
						// password and the saved "ssion_id" preference, or an empty string if none
						// is saved; status 7 means the SMS code was rejected, and other statuses
						// show nothing.
						if (result.getData().getStatus() == 1) {
							DataRequests.loginUser(
									RegisterActivity.this,
									phone,
									SecurityUtils.MD5.get32MD5String(password),
									PrefsHelper.getInstance().getString(
											"ssion_id", ""));
						} else if (result.getData().getStatus() == 7) {
							ToastUtil.showToast(RegisterActivity.this,
									R.string.sms_code_error);
						}
					}

					public void handleFailure(RegistResult result) {
						ToastUtil.showToast(RegisterActivity.this,
								R.string.internet_failure);
					}
				});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// 返回登录
			case R.id.id_return_login:
				// Opens the login screen without finishing this one.
				startActivity(new Intent(this, LoginActivity.class));
				break;
			// 获取验证码
			case R.id.id_get_verify:
				String phone = phoneInput.getText().toString();
				if (!SessionManager.validatePhone(phone, this, false)) {
					ToastUtil.showToast(this, R.string.phone_number_error);
				} else {
					// The countdown starts as soon as the request is sent, whatever the server
					// answers, so the button stays locked for sixty seconds either way.
					requestSmsCode(phone);
					new SmsCountdownTimer(60 * 1000, 1 * 1000).start();
				}
				break;
			// 用户协议
			case R.id.id_user_agreement:
				startActivity(new Intent(this, ServiceArticleActivity.class));
				break;
			// 注册
			case R.id.id_register:
				validateAndRegister();
				// The stats event is logged on every tap, including taps rejected by validation.
				StatsAgent.onEvent(this, "registerId");
				break;
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(R.string.register);
		setContentView(R.layout.activity_layout_register);
		// Registered before the views are set up so the login event from a later registration is
		// received.
		EventBus.getInstance().register(EventType.LOGIN_COMPLETED, this);
		initViews();
		// 同意并阅读协议,注册按钮可用,没有打钩是不能注册
		registerButton.setEnabled(false);
		agreeCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean checked) {
				if (checked) {
					registerButton.setEnabled(true);
				} else {
					registerButton.setEnabled(false);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}

	/**
	 * 获取验证码倒计时器
	 */
	class SmsCountdownTimer extends CountDownTimer {
		/**
		 * millisInFuture is the total wait and countDownInterval the spacing of onTick calls;
		 * onClick passes 60000 and 1000.
		 */
		public SmsCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When time runs out the button is relabelled and made clickable again so a new code
			// can be requested.
			verifyButton.setText("重新获取验证码");
			verifyButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left by integer division, e.g. 42500 ms gives "42s", and keeps
			// the button unclickable on every tick.
			verifyButton.setClickable(false);
			verifyButton.setText(millisUntilFinished / 1000 + "s");
		}
	}
}
