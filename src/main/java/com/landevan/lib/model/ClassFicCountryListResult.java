package com.landevan.lib.model;

import com.a.a.a.b_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassFicCountryListResult extends BaseListResult<ClassFicCountryListResult.Data> {

	/**
	 * Country with its brands. Entries are typed through the BaseListResult type parameter.
	 */
	public static class Data implements Serializable {
		@b_2(a = "country_id")
		private int mCountryId;

		@b_2(a = "country_name")
		private String mCountryName;

		@b_2(a = "brandItem")
		private List<BrandItem> mBrandItem;

		public int getCountryId() {
			return mCountryId;
		}

		public String getCountryName() {
			return mCountryName;
		}

		/**
		 * Returns the brand items, or a new unstored empty list when absent.
		 */
		public List<BrandItem> getChildren() {
			return mBrandItem == null ? new ArrayList<BrandItem>() : mBrandItem;
		}

		public static class BrandItem implements Serializable {
			@b_2(a = "brand_explain")
			private String mBrandExplain;
			@b_2(a = "brand_id")
			private int mBrandId;
			@b_2(a = "brand_img")
			private String mBrandImg;
			@b_2(a = "brand_logos")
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
			 * Declared after the getters; getBrandName still reads this field.
			 */
			@b_2(a = "brand_name")
			private String mBrandName;
		}
	}
}
