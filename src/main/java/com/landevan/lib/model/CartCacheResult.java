/*
 * Reads two integers from the response's "data" object: a nested "data" value and a "status".
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

public class CartCacheResult extends BaseResult  {
	
	@SerializedName("data")
	private Data mData;
	
	public static class Data implements Serializable {
		@SerializedName("data")
		private int mDataData;
		@SerializedName("status")
		private int mDataStatus;
		public int getmDataData() {
			return mDataData;
		}
		public int getmDataStatus() {
			return mDataStatus;
		}
		
	}
	
	/**
	 * Without "data", returns a new Data whose two getters both give 0.
	 */
	public Data getData() {
		return mData == null ? new Data() : mData;
	}
}
