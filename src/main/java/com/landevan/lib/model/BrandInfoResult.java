/*
 * Holds a single brand's id, name, image, logo and description from the "data" object, mapped by
 * Gson; getData never returns null.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

public class BrandInfoResult  extends BaseResult {
	@SerializedName("data")
	private Data mData;
	
	public static class Data implements Serializable {
		/**
		 * Read as an int here, while BrandGoodsResult reads the same "brand_id" key as a string.
		 */
		@SerializedName("brand_id")
		private int mBrandId;
		@SerializedName("brand_name")
		private String mBrandName;
		@SerializedName("brand_img")
		private String mBrandImg;
		@SerializedName("brand_logos")
		private String mBrandLogos;
		@SerializedName("brand_explain")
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
	/**
	 * A missing "data" yields a new unstored Data whose id reads 0 and whose strings read null.
	 */
	public Data getData() {
		return mData == null ? new Data() : mData;
	}
}
