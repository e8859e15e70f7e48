package com.landevan.lib.model;

import com.a.a.a.b_2;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

public class AddAddressResult extends BaseResult {
	
	@b_2(a = "data")
	private Data mData;
	
	public static class Data implements Serializable {
		
		@b_2(a = "status")
		private int mStatus;

		public int getStatus() {
			return mStatus;
		}

	}
	
	/**
	 * Returns null when the response had no data block, unlike most results here, which fall back
	 * to an empty Data.
	 */
	public Data getData() {
		return mData;
	}

}
