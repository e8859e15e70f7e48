/*
 * Gson maps the response's "data" object into Data, which carries a string payload, an integer
 * status and a cart id.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

public class AddShopingBagsResult extends BaseResult  {
	
	@SerializedName("data")
	private Data mData;
	
	public static class Data implements Serializable {
		@SerializedName("data")
		private String mData;
		
		@SerializedName("status")
		private int mStatus;
		
		@SerializedName("cart_id")
		private String mCartId;

		public String getCartId() {
			return mCartId;
		}

		public String getData() {
			return mData;
		}

		public int getStatus() {
			return mStatus;
		}

	}
	
	/**
	 * Returns null when the response lacked "data", so callers must check it before reading the
	 * cart id or status.
	 */
	public Data getData() {
		return mData;
	}
}
