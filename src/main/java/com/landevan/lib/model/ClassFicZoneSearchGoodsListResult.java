/*
 * Holds one page of search results parsed by Gson: Data carries a "total" count and a "list" of
 * ListItem goods with prices, brand, sales, stock and three picture sizes. As in BrandGoodsResult,
 * getDataList stores the list it creates while getmListItem does not, so merging pages must go
 * through getDataList or setDataList. getData never returns null.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassFicZoneSearchGoodsListResult extends BaseResult {

	@SerializedName("data")
	private Data mData;

	public static class Data implements Serializable {
		@SerializedName("total")
		private int mTotal;

		@SerializedName("list")
		private List<ListItem> mListItem;

		/**
		 * Creates and keeps an empty list on first use, so items appended from page two stay with
		 * page one; getTotal is not touched and still reports the server's value.
		 */
		public List<ListItem> getDataList() {
			if (mListItem == null) {
				mListItem = new ArrayList<ListItem>();
			}
			return mListItem;
		}

		/**
		 * Replaces the list, null included, and returns the argument.
		 */
		public List<ListItem> setDataList(List<ListItem> listItem) {
			mListItem = listItem;
			return listItem;
		}

		public int getTotal() {
			return mTotal;
		}

		/**
		 * Returns a fresh unstored empty list when nothing was parsed.
		 */
		public List<ListItem> getmListItem() {
			return mListItem == null ? new ArrayList<ListItem>() : mListItem;
		}

		public static class ListItem implements Serializable {

			@SerializedName("goods_id")
			private int mGoodsId;

			@SerializedName("market_price")
			private float mMarketPrice;

			@SerializedName("sale_price")
			private float mSalePrice;

			@SerializedName("brand_name")
			private String mBrandName;

			/**
			 * The three picture keys end in 230, 450 and 75 and are exposed through the middle,
			 * big and small getters respectively.
			 */
			@SerializedName("main_picture_230")
			private String mMiddlePic;

			@SerializedName("goods_name")
			private String mGoodsName;

			@SerializedName("main_picture_450")
			private String mBigPic;

			@SerializedName("sale_num")
			private int mSaleNum;

			@SerializedName("main_picture_75")
			private String mSmallPic;

			@SerializedName("country_icon")
			private String mCountryIcon;

			@SerializedName("goods_num")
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

	public Data getData() {
		return mData == null ? new Data() : mData;
	}

}
