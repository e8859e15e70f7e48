/*
 * Lets the signed-in user view and edit their avatar, nickname and birthday. On creation it loads
 * the profile for the cached user id, and the reply comes back as a USER_INFO event that fills the
 * views. A picked avatar is shown at once, written to external storage as a JPEG and uploaded on a
 * worker thread, and messageHandler records the returned URL on the main thread. Nickname and
 * birthday edits arrive through dialog callbacks, and the save button sends all three values in
 * one update, after which the profile is reloaded.
 */
package com.meldara.landevan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;


import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.actions.ImageLoader;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.lib.api.UserOrderApi;
import com.landevan.lib.cache.ServerConfig;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.PublicResult;
import com.landevan.lib.model.UserInfoResult;
import com.landevan.lib.ui.BaseActivity;
import com.landevan.lib.widget.address.BirthdayDialog;
import com.landevan.lib.widget.address.BirthdayDialog.OnBirthdaySelectListener;
import com.landevan.lib.widget.address.InputTextDialog;
import com.landevan.lib.widget.address.InputTextDialog.InputCallback;
import com.landevan.sdk.http.HttpRequest;
import com.landevan.sdk.request.BaseResult;
import com.landevan.sdk.request.RequestCallback;
import com.landevan.sdk.util.StringUtils;
import com.meldara.landevan.PortraitPicker;
import com.meldara.landevan.PortraitPicker.PortraitCallback;
import com.meldara.landevan.R;
import com.meldara.landevan.widget.zoomview.CircleImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料页面
 */
public class PersonalDataActivity extends BaseActivity implements
		OnClickListener, Observer, OnBirthdaySelectListener,
		InputCallback, PortraitCallback {
	/** 用户头像显示的控件 */
	private CircleImageView headIconView;
	private UserInfoResult userInfo;
	private PortraitPicker photoPicker;
	/*
	 * 用户选择的生日
	 */
	private String birthdayDate;
	/*
	 * 用户生日控件
	 */
	private TextView birthdayView;
	/*
	 * 用户昵称
	 */
	private TextView nameView;
	/**
	 * 用户头像url
	 */
	private String avatarUrl;
	/**
	 * 用户id
	 */
	private int userId;
	/**
	 * 处理图片上传后的消息队列
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what is the upload's data.status, or 1 when the upload failed or the reply could
			// not be read; only 0 stores the URL for the next save, -10 shows the photo-too-big
			// message, and any other value, including 1, shows the generic failure toast.
			if (msg.what == 0) {
				avatarUrl = msg.obj.toString();
			} else if (msg.what == -10) {
				ToastUtil.showToast(PersonalDataActivity.this,
						R.string.photo_post_big);
			} else {
				ToastUtil.showToast(PersonalDataActivity.this,
						R.string.photo_post_failure);
			}
		}
	};

	/**
	 * 刷新用户信息
	 */
	private void refreshUserInfo() {
		birthdayView.setText(userInfo.getData().getBirthday());
		nameView.setText(userInfo.getData().getNickName());
		ImageLoader.display(headIconView, userInfo.getData().getHeaderImg(), 0,
				0, R.drawable.no_login_default);
	}
	/**
	 * 上传文件使用子线程处理
	 * @param f 要上传的文件
	 */
	private void uploadFile(final File f) {
		// Network I/O runs on a new thread, and the outcome is posted to messageHandler so
		// avatarUrl is set and toasts are shown on the main thread.
		new Thread() {
			@Override
			public void run() {
				MultipartEntity requestBody =new MultipartEntity();
				requestBody.addPart("file_name",new FileBody(f));
			HttpRequest.HttpRequestResult result = HttpRequest.doPostRequest(
						ServerConfig.getServerUrl() + "/user/UploadFiels/",
						null, requestBody);
				if (result != null) {
					String inputString = StringUtils
							.stringFromInputStream(result.getContentInputStream());
					JSONObject json;
					try {
						json = new JSONObject(inputString);
						// Only a reply with code 0 and a data object returns early with its status
						// and file_url; every other path, including a null result or unparsable
						// JSON, falls through to the empty message with what 1.
						if (json.optInt("code") == 0) {
							if (json.optJSONObject("data") != null) {
								messageHandler.sendMessage(Message.obtain(
										messageHandler, json.optJSONObject("data").optInt("status"),json.optJSONObject("data").optString("file_url")));
								return;
							} 
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			  messageHandler.sendEmptyMessage(1);
			}
		}.start();
	}
	
	/**
	 * 提交用户的修改信息给服务器
	 */
	private void submitInfo() {
		// avatarUrl stays null until an upload reports status 0, and birthdayDate until a date is
		// picked; both are sent as they are, along with the nickname currently shown.
		Log.v("------", "-----"+avatarUrl);
		// 修改用户资料:头像、昵称和生日
		UserOrderApi.updateUserProfile(userId, avatarUrl, birthdayDate, nameView.getText().toString()).execute(new RequestCallback() {
			@Override
			public void onRequestSuccess(BaseResult result) {
				handleSuccess((PublicResult) result);
			}
			@Override
			public void onRequestFailure(BaseResult result) {
				handleFailure((PublicResult) result);
			}
			public void handleSuccess(PublicResult result) {
				// On status 0 the profile is requested again, and its USER_INFO event refreshes
				// the views with what the server now holds.
				if (result.getData().getStatus() == 0) {
					DataRequests.loadUserInfo(PersonalDataActivity.this, userId);//更新请求
					ToastUtil.showToast(PersonalDataActivity.this,
							R.string.add_ok);
				}
			};
			public void handleFailure(PublicResult result) {
				ToastUtil.showToast(PersonalDataActivity.this,
						R.string.internet_failure);
			};
		});
	}
	/**
	 * 产生文件名称,生成格式IMG_日期.JPG
	 */
	private String createImageFileName() {
		// The name carries the date and time to the second, so two pictures saved within the same
		// second get the same name and the later one overwrites the earlier.
		Date d = new Date(System.currentTimeMillis());
		SimpleDateFormat t = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return t.format(d)+".jpg";
	}
	@Override
	public void onBitmapReady(Bitmap bitmap) {
		if (bitmap != null) {
			headIconView.setImageBitmap(bitmap);
			// The bitmap is shown before saving so the new avatar appears while the upload is
			// pending; the file goes to the root of external storage.
			File f = new File(Environment.getExternalStorageDirectory(),createImageFileName());
			try {
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
				// Compresses at JPEG quality 80 and closes the stream before uploadFile starts, so
				// the worker thread reads a complete file.
				bitmap.compress(CompressFormat.JPEG,80, bos);
				bos.flush();
				bos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			uploadFile(f);
		}
	}
	@Override
	public void onEvent(EventType eventType, Object object) {
		if (EventType.USER_INFO.equals(eventType)) {
			// The event object must be a UserInfoResult; it replaces the stored profile and
			// refreshes all three views.
			userInfo = ((UserInfoResult) object);
			refreshUserInfo();
		}
	}
	@Override
	public void onInput(String name) {
		nameView.setText(name);
	}
	@Override
	public void onBirthdaySelect(String year, String month, String day) {
		birthdayView.setText(year + "年" + month + day);// 修改生日显示控件的日期
		// The display keeps month and day whole, while birthdayDate keeps only their first two
		// characters in a year-month-day form for submitInfo, so month and day need at least two
		// characters each.
		birthdayDate = year + "-" + month.substring(0, 2) + "-"
				+ day.substring(0, 2);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the picker, which delivers the chosen image back through
		// onBitmapReady.
		photoPicker.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// 头像
			case R.id.id_personal_data_head_icon:
				photoPicker.showSourceDialog();
				break;
			// 用户名
			case R.id.id_personal_data_user_name:
				// The typed name comes back through onInput, since this activity is passed as the
				// dialog's callback.
				InputTextDialog nameDialog = new InputTextDialog(this, this);
				nameDialog.setOnConfirmClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				nameDialog.show();
				break;
			// 用户修改生日
			case R.id.id_personal_data_birthday:
				new BirthdayDialog(this, this).show();
				break;
			// 确认提交数据
			case R.id.action_preserve:
				submitInfo();
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(R.string.personal_data);
		// preserveButton comes from BaseActivity; it is shown here so the save case in onClick can
		// be reached.
		preserveButton.setVisibility(View.VISIBLE);
		setContentView(R.layout.activity_layout_personaldata);
		findViewById(R.id.id_personal_data_head_icon).setOnClickListener(this);
		findViewById(R.id.id_personal_data_user_name).setOnClickListener(this);
		findViewById(R.id.id_personal_data_birthday).setOnClickListener(this);
		preserveButton.setOnClickListener(this);
		birthdayView = (TextView) findViewById(R.id.id_user_birthday);
		nameView = (TextView)findViewById(R.id.id_user_name);
		headIconView = (CircleImageView)findViewById(R.id.id_user_icon);
		// Registering for USER_INFO before loadUserInfo means the reply event cannot arrive before
		// this screen listens.
		EventBus.getInstance().register(EventType.USER_INFO, this);
		// The cache must hold an Integer under "UserId" before this screen opens, because it is
		// unboxed into the int field.
		userId = (Integer) CacheManager.getCache().get("UserId");
		DataRequests.loadUserInfo(this, userId);  //请求用户信息
		// The picker is created last; the head icon click and onActivityResult both depend on it.
		this.photoPicker = new PortraitPicker(this, this, true);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering keeps USER_INFO events from reaching the views of a destroyed screen.
		EventBus.getInstance().unregister(this);
	}
}
