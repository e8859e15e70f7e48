/*
 * Groups brands by country for a list result parameterized on Data: each country carries its id,
 * its name and a "brandItem" array of brand entries with id, name, description, image and logo.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassFicCountryListResult extends BaseListResult<ClassFicCountryListResult.Data> {

	public static class Data implements Serializable {
		@SerializedName("country_id")
		private int mCountryId;

		@SerializedName("country_name")
		private String mCountryName;

		@SerializedName("brandItem")
		private List<BrandItem> mBrandItem;

		public int getCountryId() {
			return mCountryId;
		}

		public String getCountryName() {
			return mCountryName;
		}

		/**
		 * Returns the brand entries, or an unstored empty list when "brandItem" is missing.
		 */
		public List<BrandItem> getChildren() {
			return mBrandItem == null ? new ArrayList<BrandItem>() : mBrandItem;
		}

		public static class BrandItem implements Serializable {
			@SerializedName("brand_explain")
			private String mBrandExplain;
			@SerializedName("brand_id")
			private int mBrandId;
			@SerializedName("brand_img")
			private String mBrandImg;
			@SerializedName("brand_logos")
			private String mBrandLogo;

			public String getBrandExplain() {
				return mBrandExplain;
			}

			public int getId() {
				return mBrandId;
			}

			public String getBrandName() {
				return mBrandName;
			}

			public String getBrandImg() {
				return mBrandImg;
			}

			public String getBrandLogo() {
				return mBrandLogo;
			}

			/**
			 * Declared after the getters, which Java allows; Gson still binds "brand_name" to it
			 * through the annotation.
			 */
			@SerializedName("brand_name")
			private String mBrandName;
		}
	}
}
