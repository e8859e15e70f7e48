package com.landevan.lib.model;

import com.a.a.a.b_2;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * Single brand details. getData never returns null and gives brand id 0 and null strings when the
 * block is absent.
 */
public class BrandInfoResult  extends BaseResult {
	@b_2(a = "data")
	private Data mData;
	
	public static class Data implements Serializable {
		@b_2(a = "brand_id")
		private int mBrandId;
		@b_2(a = "brand_name")
		private String mBrandName;
		@b_2(a = "brand_img")
		private String mBrandImg;
		@b_2(a = "brand_logos")
		private String mBrandLogos;
		@b_2(a = "brand_explain")
		private String mBrandExplain;
		public int getmBrandId() {
			return mBrandId;
		}
		public String getmBrandName() {
			return mBrandName;
		}
		public String getmBrandImg() {
			return mBrandImg;
		}
		public String getmBrandLogos() {
			return mBrandLogos;
		}
		public String getmBrandExplain() {
			return mBrandExplain;
		}
		
	}
	public Data getData() {
		return mData == null ? new Data() : mData;
	}
}
