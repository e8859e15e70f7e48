/*
 * Holds a sign-in reply mapped from JSON by Gson field names, and is Serializable so it can travel
 * as an Intent extra. getCode returns statusCode instead of BaseResult's value.
 */
package com.landevan.sdk.usersystem;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

public class UserInfoResult extends BaseResult implements Serializable {

	@SerializedName("member_name")
	private String mName;

	@SerializedName("statusCode")
	private int mCode;

	@SerializedName("description")
	private String mDescription;

	/**
	 * A boxed Long, so it stays null when member_id is absent.
	 */
	@SerializedName("member_id")
	private Long mId;

	@Override
	public int getCode() {
		return mCode;
	}

	public String getDescription() {
		return mDescription;
	}

	public Long getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

}
