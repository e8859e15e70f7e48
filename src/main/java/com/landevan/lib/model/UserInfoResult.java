package com.landevan.lib.model;

import com.a.a.a.b_2;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

public class UserInfoResult extends BaseResult {

	@b_2(a = "data")
	private Data mData;

	/**
	 * Returns null if no data was set. There is no empty fallback as in some other result classes.
	 */
	public Data getData() {
		return mData;
	}

	public static class Data implements Serializable {

		/**
		 * Birthday and card fields are plain strings, and nothing here checks their format.
		 */
		@b_2(a = "birthday")
		private String mBirthday;

		@b_2(a = "header_img")
		private String mHeaderImg;

		@b_2(a = "mobile")
		private String mMobile;

		@b_2(a = "nickname")
		private String mNikeName;

		@b_2(a = "realname")
		private String mRealName;

		@b_2(a = "status")
		private int mStatus;

		@b_2(a = "user_id")
		private int mUserId;

		@b_2(a = "card")
		private String mCard;

		@b_2(a = "card_back_img")
		private String mCardBackImg;

		@b_2(a = "card_face_img")
		private String mCardFaceImg;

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

		/**
		 * The getter keeps the NikeName spelling of its field.
		 */
		public String getNikeName() {
			return mNikeName;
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
