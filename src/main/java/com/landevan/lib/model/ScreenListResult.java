/*
 * Gson element type for brand entries, passed as the type argument to BaseListResult. Each entry
 * maps brand name, English name, explanation, logo, image, id and status from JSON keys of the
 * same names.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScreenListResult extends BaseListResult<ScreenListResult.Data>{
	
	public static class Data implements Serializable{
		
		@SerializedName("brand_en")
		private String mBrandEn;
		
		@SerializedName("brand_explain")
		private String mBrandExplain;
		
		@SerializedName("brand_id")
		private int mBrandId;
		
		@SerializedName("brand_img")
		private String mBrandImg;
		
		@SerializedName("brand_logo")
		private String mBrandLogo;
		
		@SerializedName("brand_name")
		private String mBrandName;
		
		/**
		 * Plain int, so an absent "status" reads as 0 and cannot be told apart from a 0 that was
		 * sent.
		 */
		@SerializedName("status")
		private int mStatus;
		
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
