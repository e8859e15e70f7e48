package com.landevan.lib.model;

import com.a.a.a.b_2;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

public class VersionResult extends BaseResult {

	@b_2(a = "data")
	private Data mData;

	public Data getData() {
		// Never null. Missing data gives a new Data with status 0.
		return mData == null ? new Data() : mData;
	}

	public static class Data implements Serializable {
		@b_2(a = "data")
		private VersionInfo mVersionInfo;

		@b_2(a = "status")
		private int mStatus;

		public VersionInfo getVersionInfo() {
			// Never null. A missing entry gives an empty VersionInfo with version code 0 and a
			// null update path.
			return mVersionInfo == null ? new VersionInfo() : mVersionInfo;
		}

		public int getStatus() {
			return mStatus;
		}

		public static class VersionInfo implements Serializable {
			@b_2(a = "update_path")
			private String mUpdatePath;

			@b_2(a = "discription")
			private String mDiscription;

			@b_2(a = "version_code")
			private int mVersionCode;

			@b_2(a = "update_type")
			private int mUpdateType;

			public String getDiscription() {
				return mDiscription;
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
