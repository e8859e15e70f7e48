/*
 * Describes one banner entry for a list result parameterized on Data, with separate image fields
 * for the "pc_pic" and "wap_pic" keys and a link from "wap_url".
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerListResult extends BaseListResult<BannerListResult.Data> {

	public static class Data implements Serializable {
		
		@SerializedName("cate_id")
		private int mCateId;
		
		/**
		 * Filled from the JSON key spelled "discription"; the annotation must match the server's
		 * key exactly for Gson to bind it.
		 */
		@SerializedName("discription")
		private String mDescription;
		
		@SerializedName("pc_pic")
		private String mPcPic;
		
		@SerializedName("title")
		private String mTitle;
		
		@SerializedName("wap_pic")
		private String mWapPic;
		
		@SerializedName("wap_url")
		private String mWapUrl;

		public int getCateId() {
			return mCateId;
		}

		public String getDescription() {
			return mDescription;
		}

		public String getPcPic() {
			return mPcPic;
		}

		public String getTitle() {
			return mTitle;
		}

		public String getWapPic() {
			return mWapPic;
		}

		public String getWapUrl() {
			return mWapUrl;
		}

	}
}
