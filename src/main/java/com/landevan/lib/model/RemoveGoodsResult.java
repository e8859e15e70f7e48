package com.landevan.lib.model;

import com.a.a.a.b_2;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

public class RemoveGoodsResult extends BaseResult{
	
	@b_2(a="data")
	private Data mData;
	
	/**
	 * Returns the stored Data as is, which may be null.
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
