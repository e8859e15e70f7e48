package com.landevan.lib.model;

import com.a.a.a.b_2;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Address list wrapper. getData never returns null: when the block is absent it gives a fresh Data
 * whose status is 0.
 */
public class AddressListResult extends BaseResult {

	@b_2(a = "data")
	private Data mData;

	public static class Data implements Serializable {
		@b_2(a = "data")
		private List<DataList> mDataList;

		@b_2(a = "status")
		private int mStatus;

		public int getStatus() {
			return mStatus;
		}

		/**
		 * One saved address. The ids are ints, while names, address and phone are strings.
		 */
		public class DataList implements Serializable {

			@b_2(a = "id")
			private int mId;

			@b_2(a = "area_id")
			private int mAreaId;

			@b_2(a = "area_name")
			private String mAreaName;

			@b_2(a = "address")
			private String mAddress;

			@b_2(a = "province_id")
			private int mProvinceId;

			@b_2(a = "province_name")
			private String mProvinceName;

			@b_2(a = "is_default")
			private int isDefault;

			@b_2(a = "status")
			private int mStatus;

			@b_2(a = "mobile_phone")
			private String mPhone;

			@b_2(a = "city_id")
			private int mCityId;

			@b_2(a = "consignee")
			private String mName;

			@b_2(a = "city_name")
			private String mCityName;

			public int getId() {
				return mId;
			}

			public int getAreaId() {
				return mAreaId;
			}

			public String getAreaName() {
				return mAreaName;
			}

			public String getAddress() {
				return mAddress;
			}

			public int getProvinceId() {
				return mProvinceId;
			}

			public String getProvinceName() {
				return mProvinceName;
			}

			public int getDefault() {
				return isDefault;
			}

			/**
			 * Returns this entry's own status, not the list-level status from getStatus.
			 */
			public int get() {
				return mStatus;
			}

			public String getPhoneNum() {
				return mPhone;
			}

			public int getCityId() {
				return mCityId;
			}

			public String getCityName() {
				return mCityName;
			}

			public String getConSignee() {
				return mName;
			}

		}

		/**
		 * Returns a new empty list when the list is absent and does not store it, so additions to
		 * that list are lost.
		 */
		public List<DataList> getDataList() {
			return mDataList == null ? new ArrayList<DataList>() : mDataList;
		}
	}

	public Data getData() {
		return mData == null ? new Data() : mData;
	}
}
