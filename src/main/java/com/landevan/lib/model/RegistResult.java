/*
 * Gson model for a response whose nested "data" object carries one integer "status".
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

public class RegistResult extends BaseResult{
	
	@SerializedName("data")
	private RegistResult.Data mData;
	
	/**
	 * Returns null when the JSON lacks "data", so check it before calling getStatus.
	 */
	public Data getData() {
		return mData;
	}

	public static class Data implements Serializable{
		
		@SerializedName("status")
		private int mStatus;

		public int getStatus() {
			return mStatus;
		}
		
	}

}
