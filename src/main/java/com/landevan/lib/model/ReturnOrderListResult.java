/*
 * Gson model for a paged list of return records, shaped as {"data":{"total":n,"data":[...]}}.
 * getData, getChildrenData and getDataList each put an empty object or list in place of a missing
 * value. Only getDataList keeps that empty list, so later calls see the same list.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReturnOrderListResult extends BaseResult {
	@SerializedName("data")
	private Data mData;

	/**
	 * A missing "data" yields a new, unsaved Data on each call, so a list set on it through
	 * setDataList is lost on the next call.
	 */
	public Data getData() {
		return mData == null ? new Data() : mData;
	}

	public static class Data implements Serializable {
		@SerializedName("total")
		private int mTotal;

		@SerializedName("data")
		private List<ChildrenData> mChildrenData;

		/**
		 * Returns a fresh empty list that is not stored when the array is absent, so items added
		 * to it vanish, unlike with getDataList.
		 */
		public List<ChildrenData> getChildrenData() {
			return mChildrenData == null ? new ArrayList<ReturnOrderListResult.Data.ChildrenData>()
					: mChildrenData;
		}

		public int getmTotal() {
			return mTotal;
		}

		/**
		 * Stores the empty list it creates, so callers can append to the result and read the items
		 * back later.
		 */
		public List<ChildrenData> getDataList() {
			if (mChildrenData == null) {
				mChildrenData = new ArrayList<ReturnOrderListResult.Data.ChildrenData>();
			}
			return mChildrenData;
		}

		/**
		 * Returns the list just set, null included, so a chained call sees exactly what was
		 * passed.
		 */
		public List<ChildrenData> setDataList(List<ChildrenData> data) {
			mChildrenData = data;
			return mChildrenData;
		}

		public static class ChildrenData implements Serializable {
			@SerializedName("add_time")
			private String mAddTime;
			@SerializedName("amount")
			private int mAmount;
			@SerializedName("goods_id")
			private int mGoodsId;
			@SerializedName("goods_img")
			private String mGoodsImg;
			@SerializedName("goods_title")
			private String mGoodsTitle;
			@SerializedName("is_refund")
			private int mIsRefund;
			@SerializedName("order_id")
			private String mOrderId;
			/**
			 * Gson matches this key literally, so it must stay exactly as written for the field to
			 * fill.
			 */
			@SerializedName("retrun_status")
			private int mReturnStatus;
			@SerializedName("return_id")
			private String mReturnId;
			@SerializedName("total_price")
			private float mTotalPrice;

			public String getmAddTime() {
				return mAddTime;
			}

			public int getmAmount() {
				return mAmount;
			}

			public int getmGoodsId() {
				return mGoodsId;
			}

			public String getmGoodsImg() {
				return mGoodsImg;
			}

			public String getmGoodsTitle() {
				return mGoodsTitle;
			}

			public int getmIsRefund() {
				return mIsRefund;
			}

			public String getmOrderId() {
				return mOrderId;
			}

			public int getmReturnStatus() {
				return mReturnStatus;
			}

			public String getmReturnId() {
				return mReturnId;
			}

			public float getmTotalPrice() {
				return mTotalPrice;
			}

		}
	}

}
