package com.landevan.lib.model;

import com.a.a.a.b_2;

import java.io.Serializable;

/**
 * Banner entries are typed by Data through the BaseListResult type parameter.
 */
public class BannerListResult extends BaseListResult<BannerListResult.Data> {

	public static class Data implements Serializable {
		
		@b_2(a = "cate_id")
		private int mCateId;
		
		/**
		 * The field and getter keep the key's spelling "discription", so a rename must keep the
		 * key string.
		 */
		@b_2(a = "discription")
		private String mDiscription;
		
		@b_2(a = "pc_pic")
		private String mPcPic;
		
		@b_2(a = "title")
		private String mTitle;
		
		@b_2(a = "wap_pic")
		private String mWapPic;
		
		@b_2(a = "wap_url")
		private String mWapUrl;

		public int getCateId() {
			return mCateId;
		}

		public String getDiscription() {
			return mDiscription;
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
