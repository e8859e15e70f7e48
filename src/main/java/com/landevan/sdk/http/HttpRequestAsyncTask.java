/*
 * Runs one GET or POST through HttpRequest on a background thread and reports on the UI thread. A
 * 200 response body is read into a string and passed to onSuccess with the caller's tag. A null
 * result, any other status or a null string goes to onFailure instead.
 */
package com.landevan.sdk.http;

import android.os.AsyncTask;

import com.landevan.sdk.http.HttpRequest.HttpRequestResult;
import com.landevan.sdk.http.HttpRequest.RequestMode;
import com.landevan.sdk.util.StringUtils;

import java.util.HashMap;

import org.apache.http.HttpStatus;

public class HttpRequestAsyncTask extends AsyncTask<Object, Object, Object> {
	
	/**
	 * 请求回调
	 */
	public static interface Callback {
		
		/**
		 * 请求返回结果失败
		 * @param requestTag
		 */
		public void onFailure(Object requestTag);
		
		/**
		 * 请求结果成功
		 * @param requestTag
		 * @param result
		 */
		public void onSuccess(Object requestTag, String result);
	}
	
	//我们自己添加的一个数据，用于区分哪次请求的结果（同一回调，不同请求时使用）
	private Object mTag;
	//url
	private String mUrl;
	//http-header-param
	private HashMap<String, Object> mHeader;
	//http-request-param
	private HashMap<String, Object> mParams;
	//请求模式
	private RequestMode mRequestMode;
	//请求回调
	private Callback mCallback;
	
	public HttpRequestAsyncTask(Object tag, String url, HashMap<String, Object> header, 
			HashMap<String, Object> params, Callback cb, RequestMode requestMode) {

		// Only the URL is checked; with a null callback the outcome is simply dropped.
		if (url == null) {
			throw new IllegalArgumentException("Url must not be null!!");
		}
		this.mTag = tag;
		this.mUrl = url;
		this.mHeader = header;
		this.mParams = params;
		this.mRequestMode = requestMode;
		this.mCallback = cb;
	}

	@Override
	protected Object doInBackground(Object... params) {

		HttpRequestResult result;
		// Arguments passed to execute are ignored, and any mode other than GET, including null,
		// sends the parameters as a POST form.
		if (mRequestMode == RequestMode.REQUEST_MODE_GET) {
			result = HttpRequest.doGetRequest(mUrl, mHeader, mParams);
		} else {
			result = HttpRequest.doPostRequest(mUrl, mHeader, mParams);
		}
		if (result == null) {
			return null;
		}
		int resultCode = result.getResultCode();
		// Only exactly 200 counts as success; 204 or a 3xx status goes to onFailure.
		if (resultCode == HttpStatus.SC_OK) {
			return StringUtils.stringFromInputStream(result.getContentInputStream());
		}
		//最后，一定要关闭流和请求，释放资源
		result.close();
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {

		if (mCallback != null) {
			if (result != null) {
				mCallback.onSuccess(mTag, (String) result);
			} else {
				mCallback.onFailure(mTag);
			}
		}
	}
}
