package com.landevan.lib.model;

import com.a.a.a.b_2;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

public class RegistSmsResult extends BaseResult{
	
	@b_2(a="data")
	private RegistSmsResult.Data mData;
	
	/**
	 * Can return null, unlike result classes that fall back to an empty Data; check before use.
	 */
	public Data getData() {
		return mData;
	}

	public static class Data implements Serializable{
		
		@b_2(a = "msg")
		private String mMsg;
		
		@b_2(a = "status")
		private int mStatus;

		public String getMsg() {
			return mMsg;
		}

		public int getStatus() {
			return mStatus;
		}
		
	}

}
