package com.landevan.lib.model;

import com.a.a.a.b_2;

import java.io.Serializable;

public class ClassFicZoneCountryListResult extends BaseListResult<ClassFicZoneCountryListResult.Data> {

	/**
	 * Zone country entry with only id and name. The id is 0 when absent.
	 */
	public static class Data implements Serializable {
		@b_2(a = "id")
		private int mId;

		@b_2(a = "name")
		private String mName;

		public int getId() {
			return mId;
		}

		public String getName() {
			return mName;
		}

	}

}
