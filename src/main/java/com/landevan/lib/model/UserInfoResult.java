/*
 * Gson model for a user profile response whose "data" object holds birthday, header image, mobile,
 * nickname, real name, status and user id. It also holds a "card" string with face and back card
 * images.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

public class UserInfoResult extends BaseResult {

	@SerializedName("data")
	private Data mData;

	/**
	 * Returns null when "data" is missing, so callers must check before reading any field.
	 */
	public Data getData() {
		return mData;
	}

	public static class Data implements Serializable {

		@SerializedName("birthday")
		private String mBirthday;

		@SerializedName("header_img")
		private String mHeaderImg;

		@SerializedName("mobile")
		private String mMobile;

		@SerializedName("nickname")
		private String mNickName;

		@SerializedName("realname")
		private String mRealName;

		@SerializedName("status")
		private int mStatus;

		@SerializedName("user_id")
		private int mUserId;

		@SerializedName("card")
		private String mCard;

		@SerializedName("card_back_img")
		private String mCardBackImg;

		@SerializedName("card_face_img")
		private String mCardFaceImg;

		/**
		 * The three card getters keep the "getm" prefix while the others drop it, and both forms
		 * only return the stored field.
		 */
		public String getmCard() {
			return mCard;
		}

		public String getmCardBackImg() {
			return mCardBackImg;
		}

		public String getmCardFaceImg() {
			return mCardFaceImg;
		}

		public String getBirthday() {
			return mBirthday;
		}

		public String getHeaderImg() {
			return mHeaderImg;
		}

		public String getMobile() {
			return mMobile;
		}

		public String getNickName() {
			return mNickName;
		}

		public String getRealName() {
			return mRealName;
		}

		public int getStatus() {
			return mStatus;
		}

		public int getUserId() {
			return mUserId;
		}
	}

}
