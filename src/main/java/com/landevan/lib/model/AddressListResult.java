/*
 * Reads a list of saved delivery addresses from a Gson-parsed response: "data" wraps a status and
 * a nested "data" array, and each element becomes a DataList entry. Both getters fall back to
 * fresh empty objects, so a caller can chain getData().getDataList() without null checks even when
 * the keys are missing.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressListResult extends BaseResult {

	@SerializedName("data")
	private Data mData;

	public static class Data implements Serializable {
		@SerializedName("data")
		private List<DataList> mDataList;

		@SerializedName("status")
		private int mStatus;

		public int getStatus() {
			return mStatus;
		}

		/**
		 * Non-static inner class, so in Java each entry belongs to an enclosing Data instance; the
		 * fields keep their JSON types, with every id read as an int.
		 */
		public class DataList implements Serializable {

			@SerializedName("id")
			private int mId;

			@SerializedName("area_id")
			private int mAreaId;

			@SerializedName("area_name")
			private String mAreaName;

			@SerializedName("address")
			private String mAddress;

			@SerializedName("province_id")
			private int mProvinceId;

			@SerializedName("province_name")
			private String mProvinceName;

			/**
			 * Read from "is_default" as a raw int; no boolean conversion happens here.
			 */
			@SerializedName("is_default")
			private int isDefault;

			@SerializedName("status")
			private int mStatus;

			@SerializedName("mobile_phone")
			private String mPhone;

			@SerializedName("city_id")
			private int mCityId;

			@SerializedName("consignee")
			private String mName;

			@SerializedName("city_name")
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

			public int getStatus() {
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

			public String getConsignee() {
				return mName;
			}

		}

		/**
		 * A missing array yields a new empty list on each call, and that list is not stored, so
		 * adding to it does not change this Data.
		 */
		public List<DataList> getDataList() {
			return mDataList == null ? new ArrayList<DataList>() : mDataList;
		}
	}

	public Data getData() {
		return mData == null ? new Data() : mData;
	}
}
