package com.landevan.sdk.usersystem;

import com.a.a.a.b_2;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

public class UserInfoResult extends BaseResult implements Serializable {

	@b_2(a = "member_name")
	private String mName;

	@b_2(a = "statusCode")
	private int mCode;

	@b_2(a = "description")
	private String mDescription;

	@b_2(a = "member_id")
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
