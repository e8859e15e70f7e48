package com.landevan.lib.model;

import com.a.a.a.b_2;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

public class RegistResult extends BaseResult{
	
	@b_2(a="data")
	private RegistResult.Data mData;
	
	/**
	 * Returns the stored Data as is, so it may be null; check before reading the status.
	 */
	public Data getData() {
		return mData;
	}

	public static class Data implements Serializable{
		
		@b_2(a = "status")
		private int mStatus;

		public int getStatus() {
			return mStatus;
		}
		
	}

}
