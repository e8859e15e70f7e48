package com.landevan.lib.model;

import com.a.a.a.b_2;

import java.io.Serializable;

public class ClassFicZoneChildListResult extends BaseListResult<ClassFicZoneChildListResult.Data> {

	/**
	 * Minimal child category with only id and name. The id is 0 when absent.
	 */
	public static class Data implements Serializable {
		@b_2(a = "category_name")
		private String mCategoryName;

		@b_2(a = "id")
		private int mId;

		public String getCategoryName() {
			return mCategoryName;
		}

		public int getId() {
			return mId;
		}

	}

}
