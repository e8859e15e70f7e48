package com.landevan.lib.model;

import com.a.a.a.b_2;

import java.io.Serializable;

/**
 * Item type for BaseListResult; each Data holds one brand entry.
 */
public class ScreenListResult extends BaseListResult<ScreenListResult.Data>{
	
	public static class Data implements Serializable{
		
		@b_2(a="brand_en")
		private String mBrandEn;
		
		@b_2(a="brand_explain")
		private String mBrandExplain;
		
		@b_2(a="brand_id")
		private int mBrandId;
		
		@b_2(a="brand_img")
		private String mBrandImg;
		
		@b_2(a="brand_logo")
		private String mBrandLogo;
		
		@b_2(a="brand_name")
		private String mBrandName;
		
		@b_2(a="status")
		private int mStatus;
		
		/**
		 * Getters return fields as stored with no fallback, so the string getters may return null.
		 */
		public String getmBrandEn() {
			return mBrandEn;
		}
		public String getmBrandExplain() {
			return mBrandExplain;
		}
		public int getmBrandId() {
			return mBrandId;
		}
		public String getmBrandImg() {
			return mBrandImg;
		}
		public String getmBrandLogo() {
			return mBrandLogo;
		}
		public String getmBrandName() {
			return mBrandName;
		}
		public int getmStatus() {
			return mStatus;
		}
		
		
	}

}
