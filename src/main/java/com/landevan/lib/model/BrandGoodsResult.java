/*
 * Holds one page of a brand's goods parsed by Gson: Data carries a "total" count and a "list" of
 * BrandGoodsList items with prices, category ids, stock and three picture sizes. Data offers two
 * list getters that differ in whether they keep the empty list they create, and setDataList
 * replaces the stored list. To merge pages, read and append through getDataList, since the
 * fallback list from getBrandGoodsList is discarded.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrandGoodsResult extends BaseResult {
	@SerializedName("data")
	private Data mData;

	public static class Data implements Serializable {

		@SerializedName("total")
		private int mTotal;

		@SerializedName("list")
		private List<BrandGoodsList> mBrandGoodsList;

		/**
		 * When the list is null, returns a new empty list without storing it, so anything added to
		 * that list is lost.
		 */
		public List<BrandGoodsList> getBrandGoodsList() {
			return mBrandGoodsList == null ? new ArrayList<BrandGoodsList>() : mBrandGoodsList;
		}

		/**
		 * Stores the given list, null included, and returns the same reference so the call can be
		 * chained.
		 */
		public List<BrandGoodsList> setDataList(List<BrandGoodsList> brandGoodsList) {
			mBrandGoodsList=brandGoodsList;
			return brandGoodsList;
		}
		
		/**
		 * On the first call with no parsed list, creates and stores an empty list so later adds
		 * persist; for example, getDataList().add(item) followed by getBrandGoodsList() returns a
		 * list of size 1.
		 */
		public List<BrandGoodsList> getDataList(){
			if (mBrandGoodsList==null) {
				mBrandGoodsList=new ArrayList<BrandGoodsList>();
				
			}
			return mBrandGoodsList;
			
		}

		public int getmTotal() {
			return mTotal;
		}

		/**
		 * Inner, non-static class; every price is a float, and brand_id is read as a string while
		 * the category and tag ids are ints.
		 */
		public class BrandGoodsList implements Serializable {

			@SerializedName("id")
			private int mId;

			@SerializedName("goods_name")
			private String mGoodsName;

			@SerializedName("sale_price")
			private float mSalePrice;

			@SerializedName("market_price")
			private float mMarketPrice;

			@SerializedName("ctg1_id")
			private int mCtg1Id;

			@SerializedName("ctg2_id")
			private int mCtg2Id;

			@SerializedName("ctg3_id")
			private int mCtg3Id;

			@SerializedName("brand_id")
			private String mBrandId;

			@SerializedName("main_picture")
			private String mMainPicture;

			@SerializedName("main_picture_450")
			private String mMaxPicture;

			@SerializedName("main_picture_230")
			private String mMidPicture;

			@SerializedName("main_picture_75")
			private String mMinPicture;

			@SerializedName("repertory")
			private int mRepertory;

			@SerializedName("brand_name")
			private String mBrandName;

			@SerializedName("brand_explain")
			private String mBrandExplain;

			@SerializedName("tag_id")
			private int mTagId;

			@SerializedName("country_id")
			private int mCountryId;

			@SerializedName("sale_num")
			private int mSaleNum;

			public int getmId() {
				return mId;
			}

			public String getmGoodsName() {
				return mGoodsName;
			}

			public float getmSalePrice() {
				return mSalePrice;
			}

			public float getmMarketPrice() {
				return mMarketPrice;
			}

			public int getmCtg1Id() {
				return mCtg1Id;
			}

			public int getmCtg2Id() {
				return mCtg2Id;
			}

			public int getmCtg3Id() {
				return mCtg3Id;
			}

			public String getmBrandId() {
				return mBrandId;
			}

			public String getmMainPicture() {
				return mMainPicture;
			}

			public String getmMaxPicture() {
				return mMaxPicture;
			}

			public String getmMidPicture() {
				return mMidPicture;
			}

			public String getmMinPicture() {
				return mMinPicture;
			}

			public int getmRepertory() {
				return mRepertory;
			}

			public String getmBrandName() {
				return mBrandName;
			}

			public String getmBrandExplain() {
				return mBrandExplain;
			}

			public int getmTagId() {
				return mTagId;
			}

			public int getmCountryId() {
				return mCountryId;
			}

			public int getmSaleNum() {
				return mSaleNum;
			}

		}
	}

	public Data getData() {
		return mData == null ? new Data() : mData;
	}

}
