/*
 * Gson model for a response whose nested "data" object holds only an integer "status".
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

public class RemoveGoodsResult extends BaseResult{
	
	@SerializedName("data")
	private Data mData;
	
	public Data getData() {
		return mData;
	}

	public static class Data implements Serializable{
		
		/**
		 * Stays 0 if the key is missing, since Gson leaves absent primitives at their default.
		 */
		@SerializedName("status")
		private int mStatus;

		public int getStatus() {
			return mStatus;
		}
		
	}

}
