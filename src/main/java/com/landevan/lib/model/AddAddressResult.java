/*
 * Maps a JSON response through Gson and keeps only the integer "status" found inside its "data"
 * object.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

public class AddAddressResult extends BaseResult {
	
	@SerializedName("data")
	private Data mData;
	
	public static class Data implements Serializable {
		
		@SerializedName("status")
		private int mStatus;

		public int getStatus() {
			return mStatus;
		}

	}
	
	/**
	 * Returns null, not an empty Data, when the response had no "data" object, so check it before
	 * calling getStatus.
	 */
	public Data getData() {
		return mData;
	}

}
