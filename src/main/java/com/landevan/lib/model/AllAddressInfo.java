/*
 * Models a three-level region tree parsed by Gson: Data holds a status and a province list, each
 * Province holds a city list, and each City holds an area list. Every level reuses the same short
 * keys "i", "n" and "c", with "c" holding the next level down and Area having none. All list
 * getters return a new empty list when the key is absent, so nested loops run without null checks.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllAddressInfo extends BaseResult {
	@SerializedName("data")
	private Data mData;

	public static class Data implements Serializable {

		@SerializedName("status")
		private int mStatus;

		@SerializedName("data")
		private List<Province> mProvince;

		public static class Province implements Serializable {
			/**
			 * Region ids here are strings, unlike the int ids in AddressListResult, so compare
			 * them as text.
			 */
			@SerializedName("i")
			private String mProId;

			@SerializedName("n")
			private String mProName;

			@SerializedName("c")
			private List<City> mCity;

			public static class City implements Serializable {
				@SerializedName("i")
				private String mCityId;
				
				@SerializedName("n")
				private String mCityName;
				
				@SerializedName("c")
				private List<Area> mArea;
				
				public static class Area implements Serializable {
					@SerializedName("i")
					private String mAreaId;
					@SerializedName("n")
					private String mAreaName;
					public String getAreaId() {
						return mAreaId;
					}
					public String getAreaName() {
						return mAreaName;
					}
					
				}

				public String getCityId() {
					return mCityId;
				}

				public String getCityName() {
					return mCityName;
				}
				
				public List<Area> getArea() {
					return mArea == null ? new ArrayList<Area>() : mArea;
				}

			}

			public String getProId() {
				return mProId;
			}

			public String getProName() {
				return mProName;
			}

			public List<City> getCity() {
				return mCity == null ? new ArrayList<City>() : mCity;
			}

		}

		public List<Province> getProvince() {
			return mProvince == null ? new ArrayList<Province>() : mProvince;
		}

		public int getStatus() {
			return mStatus;
		}

	}

	/**
	 * Returns an unstored empty Data when "data" is absent, and its getProvince() then yields an
	 * empty list.
	 */
	public Data getData() {
		return mData == null ? new Data() : mData;
	}
}
