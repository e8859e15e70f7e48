/*
 * Gson element type given to BaseListResult for tag entries. Each holds a name, description,
 * image, price, brand id, type and status, plus start, end and add times as strings and two
 * numeric times.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TmallListResult extends BaseListResult<TmallListResult.Data>{
	
	public static class Data implements Serializable{
		
		//时间
		@SerializedName("tag_add_time")
		private String mTagAddTime;
		
		//添加人
		@SerializedName("tag_add_user")
		private int mTagAddUser;
		
		//品牌id
		@SerializedName("tag_brand_id")
		private int mTagBrandId;
		
		//图片
		@SerializedName("tag_img")
		private String mTagImg;
		
		//价格
		@SerializedName("tag_price")
		private float mTagPrice;
		
		//开始时间
		@SerializedName("tag_start_time")
		private String mTagStartTime;
		
		//结束时间
		@SerializedName("tag_end_time")
		private String mTagEndTime;
		
		//状态
		@SerializedName("tag_status")
		private int mTagStatus;
		
		//类型
		@SerializedName("tag_type")
		private int mTagType;
		
		
		/**
		 * "app_end_time" and "system_time" are read as long, so values beyond the int range parse.
		 * The string tag times are kept in separate fields.
		 */
		@SerializedName("app_end_time")
		private long mEndTime;
		
		public long getEndTime() {
			return mEndTime;
		}

		/**
		 * Reads mSystemTime, which is declared further down. Java allows a method to use a field
		 * declared later, and Gson binds fields by annotation, not by order.
		 */
		public long getSystemTime() {
			return mSystemTime;
		}

		@SerializedName("tag_id")
		private int mId;
		
		@SerializedName("system_time")
		private long mSystemTime;

		
		@SerializedName("tag_name")
		private String mName;
		
		
		@SerializedName("tag_description")
		private String mDescription;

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

		/**
		 * Parsed as float, so decimal prices are held only to float precision.
		 */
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

		public String getmTagEndTime() {
			return mTagEndTime;
		}
		
		
	}

}
