/*
 * Holds the string sent under data.data, exposed as a payment URL, plus an integer status, as
 * parsed by Gson.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

public class AliPayWebResult  extends BaseResult {
	
	@SerializedName("data")
	private Data mData;
	
	public static class Data implements Serializable {
		@SerializedName("data")
		private String mPayUrl;
		
		@SerializedName("status")
		private int mStatus;

		public String getPayUrl() {
			return mPayUrl;
		}

		public int getStatus() {
			return mStatus;
		}
	}
	
	/**
	 * A missing "data" yields a throwaway empty Data, so getPayUrl() then returns null and
	 * getStatus() returns 0.
	 */
	public Data getData() {
		return mData == null ? new Data() : mData;
	}
}
