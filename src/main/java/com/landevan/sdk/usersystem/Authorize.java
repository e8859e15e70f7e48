/*
 * Runs one sign-in or registration for a QQ, Sina or store account and reports the outcome through
 * Callback. execute() only hands the provider's start page to onStart. The page script then calls
 * the JavascriptInterface methods login, register or setUserInfo. The first two send a request to
 * the store service whose JSON reply comes back through onSuccess into setUserInfo, which always
 * ends with onFinished. A single mIsBusy flag allows one request at a time: checkBusy rejects
 * overlapping calls, and onFailure, setUserInfo and cancel clear it.
 */
package com.landevan.sdk.usersystem;

import android.webkit.JavascriptInterface;

import com.landevan.sdk.http.HttpRequest;
import com.landevan.sdk.http.HttpRequestAsyncTask;
import com.landevan.sdk.util.JSONUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class Authorize implements HttpRequestAsyncTask.Callback {

	public static final int TYPE_NONE = 0;

	public static final int TYPE_QQ = 1;

	public static final int TYPE_SINA = 2;

	public static final int TYPE_LANDEVAN = 3;

	public static final String AUTHORIZE_RESULT_KEY = "Authorize_Result_Key";

	private static final String AUTHORIZE_URL_QQ = "https://graph.qq.com/oauth2.0/"
			+ "authorize?scope=upload_pic,add_topic,get_user_info&client_id=YOUR_QQ_CLIENT_ID"
			+ "&display=mobile&response_type=code&redirect_uri=http://callback.example/qq";

	private static final String AUTHORIZE_URL_SINA = "https://api.weibo.com/oauth2/"
			+ "authorize?scope=follow_app_official_microblog&forcelogin=true"
			+ "&client_id=YOUR_SINA_CLIENT_ID&display=mobile&redirect_uri=http://callback.example/thirdlogin/sina";

	private static final String AUTHORIZE_URL_STORE = "https://api.store.example/";

	private static final String STORE_SERVICE_LOGIN_ID = "mobile/login";

	private static final String STORE_SERVICE_REGISTER_ID = "register";

	private static final String STORE_SERVICE_USER_SHOW_ID = "user/show";

	private static final String ACCESS_TOKEN_KEY = "access_token";

	private static final String CODE_KEY = "code";

	private static final String PASS_KEY = "password";

	private static final String USER_KEY = "user_name";

	private static final String LOGIN_TIME = "login_time";

	private static final String LOGIN_SIGN = "login_sign";

	private static final String MSG_KEY = "msg";

	private static final String NICK_NAME_KEY = "nick_name";

	private Callback mCallback;

	private HttpRequestAsyncTask mAsyncTask;

	private boolean mIsBusy = false;
	private int mType;

	/**
	 * Only the three provider types pass; TYPE_NONE or any other value throws, so a caller that
	 * omits the type fails here.
	 */
	public Authorize(int type, Callback callback) {
		if (type == TYPE_SINA || type == TYPE_LANDEVAN || type == TYPE_QQ) {
			mType = type;
		} else {
			throw new IllegalArgumentException(
					"type must be TYPE_SINA, TYPE_QQ or TYPE_LANDEVAN");
		}

		if (callback != null) {
			mCallback = callback;
		} else {
			throw new IllegalArgumentException("callback must not be null!");
		}
	}

	/**
	 * Throws instead of queueing, so a caller must wait for onFinished or call cancel before
	 * starting another request.
	 */
	private void checkBusy() {
		if (mIsBusy) {
			throw new IllegalStateException("Authorize is busy");
		}
	}

	private void doRequest(final String serviceId, HashMap<String, Object> params) {
		String url = AUTHORIZE_URL_STORE + serviceId;
		HttpRequest.RequestMode requestMode;
		if (serviceId.equals(STORE_SERVICE_USER_SHOW_ID)) {
			requestMode = HttpRequest.RequestMode.REQUEST_MODE_GET;
		} else {
			requestMode = HttpRequest.RequestMode.REQUEST_MODE_POST;
		}
		mAsyncTask = new HttpRequestAsyncTask(null, url, null, params, this,
				requestMode);
		mAsyncTask.execute();
	}

	/**
	 * Clears the flag at once, so new calls are accepted right after cancelling, whatever the task
	 * still does.
	 */
	public void cancel() {
		mIsBusy = false;
		if (mAsyncTask != null) {
			mAsyncTask.cancel(true);
		}
	}

	/**
	 * Does not set mIsBusy; it only asks the callback to load the provider's start page.
	 */
	void execute() {
		checkBusy();
		if (mType == TYPE_QQ) {
			mCallback.onStart(AUTHORIZE_URL_QQ);
		} else if (mType == TYPE_SINA) {
			mCallback.onStart(AUTHORIZE_URL_SINA);
		} else if (mType == TYPE_LANDEVAN) {
			mCallback.onStart(AUTHORIZE_URL_STORE);
		}

	}

	public int getType() {
		return mType;
	}

	public boolean isBusy() {
		return mIsBusy;
	}

	@JavascriptInterface
	public void login(String accessToken) {
		checkBusy();
		mIsBusy = true;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(ACCESS_TOKEN_KEY, accessToken);
		doRequest(STORE_SERVICE_USER_SHOW_ID, params);
	}

	@JavascriptInterface
	public void login(String account, String password, String loginTime,
					  String sign) {
		checkBusy();
		mIsBusy = true;
		// The web view is pointed at the store page while the POST runs.
		mCallback.onStart(AUTHORIZE_URL_STORE);

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(USER_KEY, account);
		params.put(PASS_KEY, password);
		params.put(LOGIN_TIME, loginTime);
		params.put(LOGIN_SIGN, sign);
		doRequest(STORE_SERVICE_LOGIN_ID, params);
	}

	@Override
	public void onFailure(Object requestTag) {
		mIsBusy = false;
		mCallback.onFinished(null);
	}

	@Override
	public void onSuccess(Object requestTag, String jsonString) {
		setUserInfo(jsonString);
	}

	@JavascriptInterface
	public void register(String account, String password) {
		checkBusy();
		if (mType != TYPE_LANDEVAN) {
			throw new IllegalArgumentException("register only for TYPE_LANDEVAN");
		}
		mIsBusy = true;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(USER_KEY, account);
		params.put(PASS_KEY, password);
		doRequest(STORE_SERVICE_REGISTER_ID, params);
	}

	@JavascriptInterface
	public void setUserInfo(String json) {
		UserInfoResult result = null;
		try {
			result = JSONUtils.fromJsonString(json, UserInfoResult.class);
		} catch (Exception parseException) {
			// fall back to reading only the code and message fields
			try {
				JSONObject object = new JSONObject(json);
				result = new UserInfoResult();
				// optInt and optString return defaults for missing keys instead of throwing.
				result.setCode(object.optInt(CODE_KEY));
				result.setMessage(object.optString(MSG_KEY));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			mIsBusy = false;
			mCallback.onFinished(result);
		}
	}

	/**
	 * onStart receives a URL to show; onFinished is called once per request, with null on failure.
	 */
	public interface Callback {

		void onStart(String url);

		void onFinished(UserInfoResult result);

	}

}
