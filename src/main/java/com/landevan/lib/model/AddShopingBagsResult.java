package com.landevan.lib.model;

import com.a.a.a.b_2;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * getData may return null when the data block is absent, so check before reading status or cart
 * id.
 */
public class AddShopingBagsResult extends BaseResult  {
	
	@b_2(a = "data")
	private Data mData;
	
	public static class Data implements Serializable {
		@b_2(a = "data")
		private String mData;
		
		@b_2(a = "status")
		private int mStatus;
		
		/**
		 * The cart id is a string and is kept apart from the inner data string.
		 */
		@b_2(a = "cart_id")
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
	
	public Data getData() {
		return mData;
	}
}
