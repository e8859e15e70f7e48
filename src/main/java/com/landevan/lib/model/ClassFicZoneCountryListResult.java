/*
 * Describes one country entry, an integer id and a name, for a list result parameterized on Data
 * and filled by Gson.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClassFicZoneCountryListResult extends BaseListResult<ClassFicZoneCountryListResult.Data> {

	public static class Data implements Serializable {
		@SerializedName("id")
		private int mId;

		@SerializedName("name")
		private String mName;

		public int getId() {
			return mId;
		}

		public String getName() {
			return mName;
		}

	}

}
