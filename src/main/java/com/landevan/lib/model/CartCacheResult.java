package com.landevan.lib.model;

import com.a.a.a.b_2;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

public class CartCacheResult extends BaseResult  {
	
	@b_2(a = "data")
	private Data mData;
	
	/**
	 * Both inner values are ints. A missing block gives a fresh Data where both are 0.
	 */
	public static class Data implements Serializable {
		@b_2(a = "data")
		private int mDataData;
		@b_2(a = "status")
		private int mDataStatus;
		public int getmDataData() {
			return mDataData;
		}
		public int getmDataStatus() {
			return mDataStatus;
		}
		
	}
	
	public Data getData() {
		return mData == null ? new Data() : mData;
	}
}
