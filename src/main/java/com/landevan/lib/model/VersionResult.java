/*
 * Gson model for a version check response shaped as
 * {"data":{"status":s,"data":{"update_path","discription","version_code","update_type"}}}. Both
 * getters along that chain return a fresh default when a level is missing.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

public class VersionResult extends BaseResult {

	@SerializedName("data")
	private Data mData;

	public Data getData() {
		return mData == null ? new Data() : mData;
	}

	public static class Data implements Serializable {
		@SerializedName("data")
		private VersionInfo mVersionInfo;

		@SerializedName("status")
		private int mStatus;

		/**
		 * With no inner "data", the returned VersionInfo gives 0 from getVersionCode() and
		 * getUpdateType() and null from getUpdatePath().
		 */
		public VersionInfo getVersionInfo() {
			return mVersionInfo == null ? new VersionInfo() : mVersionInfo;
		}

		public int getStatus() {
			return mStatus;
		}

		public static class VersionInfo implements Serializable {
			@SerializedName("update_path")
			private String mUpdatePath;

			/**
			 * Gson matches the key "discription" literally, so the field fills only from that
			 * exact spelling.
			 */
			@SerializedName("discription")
			private String mDescription;

			@SerializedName("version_code")
			private int mVersionCode;

			@SerializedName("update_type")
			private int mUpdateType;

			public String getDescription() {
				return mDescription;
			}

			public String getUpdatePath() {
				return mUpdatePath;
			}

			public int getUpdateType() {
				return mUpdateType;
			}

			public int getVersionCode() {
				return mVersionCode;
			}

		}
	}

}
