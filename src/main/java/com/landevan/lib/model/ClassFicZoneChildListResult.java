/*
 * Describes one sub-category entry, an id and a "category_name", for a list result parameterized
 * on Data and filled by Gson.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClassFicZoneChildListResult extends BaseListResult<ClassFicZoneChildListResult.Data> {

	public static class Data implements Serializable {
		@SerializedName("category_name")
		private String mCategoryName;

		@SerializedName("id")
		private int mId;

		public String getCategoryName() {
			return mCategoryName;
		}

		public int getId() {
			return mId;
		}

	}

}
