package com.landevan.lib.model;

import com.a.a.a.b_2;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

public class AliPayWebResult  extends BaseResult {
	
	@b_2(a = "data")
	private Data mData;
	
	/**
	 * When getData falls back to a fresh Data, the pay URL is null and the status is 0.
	 */
	public static class Data implements Serializable {
		@b_2(a = "data")
		private String mPayUrl;
		
		@b_2(a = "status")
		private int mStatus;

		public String getPayUrl() {
			return mPayUrl;
		}

		public int getStatus() {
			return mStatus;
		}
	}
	
	/**
	 * Never null. A missing block yields a new Data on every call.
	 */
	public Data getData() {
		return mData == null ? new Data() : mData;
	}
}
