package com.landevan.lib.model;

import com.a.a.a.b_2;

import java.io.Serializable;

/**
 * Item type for BaseListResult; each Data holds one tag entry.
 */
public class TmallListResult extends BaseListResult<TmallListResult.Data>{
	
	public static class Data implements Serializable{
		
		//时间
		@b_2(a="tag_add_time")
		private String mTagAddTime;
		
		//添加人
		@b_2(a="tag_add_user")
		private int mTagAddUser;
		
		//品牌id
		@b_2(a="tag_brand_id")
		private int mTagBrandId;
		
		//图片
		@b_2(a="tag_img")
		private String mTagImg;
		
		//价格
		@b_2(a="tag_price")
		private float mTagPrice;
		
		//开始时间
		@b_2(a="tag_start_time")
		private String mTagStartTime;
		
		//结束时间
		@b_2(a="tag_end_time")
		private String mTageEndTime;
		
		//状态
		@b_2(a="tag_status")
		private int mTagStatus;
		
		//类型
		@b_2(a="tag_type")
		private int mTagType;
		
		
		/**
		 * The end and system times are held as long, while the other tag times are strings.
		 */
		@b_2(a="app_end_time")
		private long mEndTime;
		
		public long getEndTime() {
			return mEndTime;
		}

		/**
		 * Pairs with getEndTime. Both return raw longs with no conversion here.
		 */
		public long getSystemTime() {
			return mSystemTime;
		}

		@b_2(a="tag_id")
		private int mId;
		
		@b_2(a="system_time")
		private long mSystemTime;

		
		@b_2(a="tag_name")
		private String mName;
		
		
		@b_2(a="tag_description")
		private String mDescription;

		/**
		 * These getters keep the m prefix, unlike getEndTime and getSystemTime.
		 */
		public String getmDescription() {
			return mDescription;
		}

		public int getmId() {
			return mId;
		}

		public String getmName() {
			return mName;
		}
		
		public String getmTagAddTime() {
			return mTagAddTime;
		}

		public int getmTagAddUser() {
			return mTagAddUser;
		}

		public int getmTagBrandId() {
			return mTagBrandId;
		}

		public String getmTagImg() {
			return mTagImg;
		}

		public float getmTagPrice() {
			return mTagPrice;
		}

		public String getmTagStartTime() {
			return mTagStartTime;
		}

		public int getmTagStatus() {
			return mTagStatus;
		}

		public int getmTagType() {
			return mTagType;
		}

		public String getmTageEndTime() {
			return mTageEndTime;
		}
		
		
	}

}
