/*
 * Gson model for a response whose "data" object holds a "msg" string and an integer "status".
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

public class RegistSmsResult extends BaseResult{
	
	@SerializedName("data")
	private RegistSmsResult.Data mData;
	
	/**
	 * Yields null when the JSON has no "data" key, because there is no empty fallback here.
	 */
	public Data getData() {
		return mData;
	}

	public static class Data implements Serializable{
		
		@SerializedName("msg")
		private String mMsg;
		
		@SerializedName("status")
		private int mStatus;

		public String getMsg() {
			return mMsg;
		}

		public int getStatus() {
			return mStatus;
		}
		
	}

}
