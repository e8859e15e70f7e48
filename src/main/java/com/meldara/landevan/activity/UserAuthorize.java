/*
 * Collects real-name verification data: a name, an ID card number and photos of both sides of the
 * card. onCreate registers on the EventBus for USER_AUTHORIZE and USER_INFO and calls
 * DataRequests.loadUserInfo; a USER_INFO event fills the form. Tapping a card image opens the
 * PortraitPicker and records the side in photoSlot. onBitmapReady shows the bitmap, writes it as a
 * JPEG and uploads it on a background thread. uploadHandler then stores the returned URL for that
 * side. The save button checks name and card number before submitAuthorization sends everything
 * through ShopApi.
 */
package com.meldara.landevan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.actions.FormatValidator;
import com.landevan.lib.actions.ImageLoader;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.lib.api.ShopApi;
import com.landevan.lib.cache.ServerConfig;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.UserCardResult;
import com.landevan.lib.model.UserInfoResult;
import com.landevan.lib.ui.BaseActivity;
import com.landevan.sdk.http.HttpRequest;
import com.landevan.sdk.request.BaseResult;
import com.landevan.sdk.request.RequestCallback;
import com.landevan.sdk.util.StringUtils;
import com.meldara.landevan.PortraitPicker;
import com.meldara.landevan.R;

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

/** 实名认证 */
public class UserAuthorize extends BaseActivity implements OnClickListener, Observer, PortraitPicker.PortraitCallback{
	
	/**
	 * SimpleDateFormat pattern: the quoted IMG is copied literally, followed by year, month and
	 * day, an underscore, then hour, minute and second.
	 */
	private static final String PHOTO_NAME_FORMAT = "'IMG'_yyyyMMdd_HHmmss";
	private UserInfoResult userInfo;
	private int userId;
	private ImageView cardFaceImage, cardBackImage;
	private FormatValidator validator;
	private EditText realNameInput,cardNumberInput;
	/**
	 * URLs returned by the upload for each side; null until an upload for that side succeeds, and
	 * sent as they stand by submitAuthorization.
	 */
	private String cardFaceUrl,cardBackUrl;
	/**
	 * 1 for the card face, 2 for the back; set on each image tap.
	 */
	private int photoSlot;
	private PortraitPicker photoPicker;

	/** 提交实名认证信息 */
	public void submitAuthorization() {
		
		// Inputs are read at call time, and the card URLs are whatever uploads have finished by
		// then.
		ShopApi.submitUserCard(userId,realNameInput.getText().toString(), cardNumberInput.getText().toString(), cardFaceUrl, cardBackUrl).execute(new RequestCallback() {

			@Override
			public void onRequestFailure(BaseResult result) {
				onAuthorizeFailed((UserCardResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				onAuthorizeResult((UserCardResult) result);
			}
			
			protected void onAuthorizeResult(UserCardResult result) {
				// Status 0 means the submission was accepted; any other status shows the failure
				// toast.
				if(result.getData().getmStatus() == 0){
					ToastUtil.show(UserAuthorize.this, R.string.user_authorize_success);
					//通知实名认证信息已提交
					EventBus.getInstance().post(EventType.USER_AUTHORIZE);
				}else{
					ToastUtil.show(UserAuthorize.this, R.string.user_authorize_failure);
				}
			}
			
			protected void onAuthorizeFailed(UserCardResult result){
				ToastUtil.show(UserAuthorize.this, R.string.internet_failure);
			}
			
		});
	}
	
	/**
	 * 图片上传的处理方式 
	 */
	private Handler uploadHandler = new Handler() {
		// msg.what carries the upload status. 0 stores the returned URL, -10 means the file is too
		// large, and any other value, including the 1 sent on any failure, is a generic failure.
		// msg.arg1 carries the photoSlot taken when the upload started.
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// An arg1 other than 1 or 2 leaves both URLs untouched.
				if(msg.arg1 == 1){
					cardFaceUrl = msg.obj.toString();
				}else if(msg.arg1 == 2){
					cardBackUrl = msg.obj.toString();
				}
			} else if (msg.what == -10){
				ToastUtil.show(UserAuthorize.this, R.string.photo_post_big);
			} else {
				ToastUtil.show(UserAuthorize.this, R.string.photo_post_failure);
			}
		};
	};


	/**
	 * 通过线程将图片上传至服务器 
	 */
	private void uploadImage(final File f) {
		// photoSlot is copied before the thread starts, so a later tap on the other image cannot
		// redirect this upload's URL.
		final int slot = photoSlot;
		new Thread() {
			public void run() {
				MultipartEntity requestBody = new MultipartEntity();
				// The file is sent as a multipart part named file_name.
				requestBody.addPart("file_name", new FileBody(f));

				HttpRequest.HttpRequestResult result = HttpRequest.doPostRequest(
						ServerConfig.getServerUrl() + "/user/UploadFiels/", null,
						requestBody);
				// The temporary file is deleted right after the request, whatever the outcome.
				f.delete();
				
				if (result != null) {
					String body = StringUtils.stringFromInputStream(result.getContentInputStream());
					try {
						JSONObject object = new JSONObject(body);
						// Only a JSON body with code 0 and a data object counts as a reply;
						// data.status becomes msg.what and data.file_url becomes msg.obj.
						if (object.optInt("code") == 0
								&& object.optJSONObject("data") != null) {
							uploadHandler.sendMessage(Message.obtain(uploadHandler, object.optJSONObject("data").optInt("status"),slot,0,object.optJSONObject("data").optString("file_url")));
							
							// Returning here skips the generic failure message below.
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Reached on no response, a JSON parse error, or a body without code 0 and a data
				// object.
				uploadHandler.sendEmptyMessage(1);
			}
		}.start();
	}
	
	private void fillUserInfo() {
		// Nothing is filled when data is null, so the form keeps whatever it showed.
		if (userInfo.getData() != null) {
			realNameInput.setText(userInfo.getData().getRealName());
			cardNumberInput.setText(userInfo.getData().getmCard());
			ImageLoader.displayImage(cardFaceImage,userInfo.getData().getmCardFaceImg(), 0, 0, R.drawable.camera);
			ImageLoader.displayImage(cardBackImage,userInfo.getData().getmCardBackImg(), 0, 0, R.drawable.camera);
		}
	}

	/**
	 * 生成以当前时间命名的图片文件名
	 */
	private String createPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// A new formatter is built per call with the device's default locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat(PHOTO_NAME_FORMAT);
		return dateFormat.format(date) + ".jpg";
	}

	@Override
	public void onBitmapReady(Bitmap bitmap) {
		// A null bitmap is ignored, so nothing is shown or uploaded.
		if (bitmap != null) {
			if(photoSlot == 1){
				cardFaceImage.setImageBitmap(bitmap);
			}else if(photoSlot == 2){
				cardBackImage.setImageBitmap(bitmap);
			}

			// The photo is saved as a JPEG at quality 80 in the app's private cache under a
			// timestamp name, and deleted once sent. The upload is attempted even if writing the
			// file failed.
			File file = new File(getCacheDir(),
					createPhotoFileName());
			try {
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(file));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				bos.flush();
				bos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			uploadImage(file);
		}
	}
	
	@Override
	public void onEvent(EventType eventType, Object data) {
		if (EventType.USER_AUTHORIZE.equals(eventType)) {
			//实名认证提交的通知，这里不做处理
		}else if (EventType.USER_INFO.equals(eventType)){
			userInfo = (UserInfoResult) data;
			fillUserInfo();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 图片选择控件返回自己处理
		this.photoPicker.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.id_card_photos_up:
				photoPicker.showSourceDialog();
				// This is set right after the picker opens and is read later, when the picked
				// photo comes back and its upload starts.
				photoSlot = 1;
				break;
			case R.id.id_card_photos_down:
				photoPicker.showSourceDialog();
				photoSlot = 2;
				break;
			default:
				break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(R.string.real_name_certain);
		// preserveButton is an inherited field; it is used before setContentView, so it must
		// already exist after super.onCreate.
		preserveButton.setVisibility(View.VISIBLE);
		
		setContentView(R.layout.activity_layout_userauthorize);
		
		cardFaceImage = (ImageView)findViewById(R.id.id_card_photos_up);
		cardBackImage = (ImageView) findViewById(R.id.id_card_photos_down);
		realNameInput = (EditText)findViewById(R.id.id_user_name);
		cardNumberInput = (EditText)findViewById(R.id.id_card_number);
		
		cardFaceImage.setOnClickListener(this);
		cardBackImage.setOnClickListener(this);
		EventBus.getInstance().register(EventType.USER_AUTHORIZE, this);
		EventBus.getInstance().register(EventType.USER_INFO, this);

		// Requires a UserId entry in CacheManager; the same id drives both the info load and the
		// submission.
		userId = (Integer)CacheManager.getInstance().get("UserId") ;
		DataRequests.loadUserInfo(this, userId);
		
		// This activity is passed as both host and callback, so picked images come back through
		// onActivityResult and onBitmapReady.
		photoPicker = new PortraitPicker(this, this, false);
		validator = new FormatValidator();
		
		preserveButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The empty name is rejected first, then the card number must pass isValidIdCard.
				// Photos are not checked, so a side without an upload is submitted with a null
				// URL.
				if(realNameInput.getText().toString().equals("")){
					ToastUtil.show(UserAuthorize.this, R.string.name_no_null);
				}else if(!validator.isValidIdCard(cardNumberInput.getText().toString())){
					ToastUtil.show(UserAuthorize.this, R.string.cart_number_format_false);
				}else{
					submitAuthorization();
				}
			}
		});
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches both registrations made in onCreate.
		EventBus.getInstance().unregister(this);
	}

}
