package com.landevan.lib.model;

import com.a.a.a.b_2;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassFicZoneSearchGoodsListResult extends BaseResult {

	@b_2(a = "data")
	private Data mData;

	/**
	 * Search result page. The total is its own field and is not derived from the list.
	 */
	public static class Data implements Serializable {
		@b_2(a = "total")
		private int mTotal;

		@b_2(a = "list")
		private List<ListItem> mListItem;

		/**
		 * Stores an empty list when absent, so repeated calls and additions share one instance.
		 */
		public List<ListItem> getDataList() {
			if (mListItem == null) {
				mListItem = new ArrayList<ListItem>();
			}
			return mListItem;
		}

		/**
		 * Replaces the list and returns the argument unchanged, null included.
		 */
		public List<ListItem> setDataList(List<ListItem> listItem) {
			mListItem = listItem;
			return listItem;
		}

		public int getTotal() {
			return mTotal;
		}

		/**
		 * Unlike getDataList, this returns a new empty list without storing it.
		 */
		public List<ListItem> getmListItem() {
			return mListItem == null ? new ArrayList<ListItem>() : mListItem;
		}

		public static class ListItem implements Serializable {

			@b_2(a = "goods_id")
			private int mGoodsId;

			@b_2(a = "market_price")
			private float mMarketPrice;

			@b_2(a = "sale_price")
			private float mSalePrice;

			@b_2(a = "brand_name")
			private String mBrandName;

			/**
			 * The picture fields follow the key suffix: 230 is middle, 450 is big and 75 is small.
			 */
			@b_2(a = "main_picture_230")
			private String mMiddlePic;

			@b_2(a = "goods_name")
			private String mGoodsName;

			@b_2(a = "main_picture_450")
			private String mBigPic;

			@b_2(a = "sale_num")
			private int mSaleNum;

			@b_2(a = "main_picture_75")
			private String mSmallPic;

			@b_2(a = "country_icon")
			private String mCountryIcon;

			@b_2(a = "goods_num")
			private int mGoodsNum;

			public int getGoodsId() {
				return mGoodsId;
			}

			public float getMarketPrice() {
				return mMarketPrice;
			}

			public float getSalePrice() {
				return mSalePrice;
			}

			public String getBrandName() {
				return mBrandName;
			}

			public String getPicMiddle() {
				return mMiddlePic;
			}

			public String getGoodsName() {
				return mGoodsName;
			}

			public String getPicBig() {
				return mBigPic;
			}

			public int getSaleNum() {
				return mSaleNum;
			}

			public String getPicSmall() {
				return mSmallPic;
			}

			public String getCountryIcon() {
				return mCountryIcon;
			}

			public int getGoodsNum() {
				return mGoodsNum;
			}

		}
	}

	/**
	 * Never null. A missing block gives a fresh Data on every call, so list changes made through
	 * it are lost.
	 */
	public Data getData() {
		return mData == null ? new Data() : mData;
	}

}
