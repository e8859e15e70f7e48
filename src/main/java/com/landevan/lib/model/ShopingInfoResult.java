package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopingInfoResult extends BaseResult {
	@SerializedName("data")
	private Data mData;

	/**
	 * Returns a fresh Data when absent, so getData().getInfo().getmGoodsName() gives null rather
	 * than throwing.
	 */
	public Data getData() {
		return mData == null ? new Data() : mData;
	}

	public static class Data implements Serializable {
		@SerializedName("image")
		private List<ImageList> mImages;

		@SerializedName("info")
		private Info mInfo;

		@SerializedName("stock")
		private List<StockList> mStock;

		@SerializedName("brand")
		private List<BrandList> mBrand;

		public List<BrandList> getBrandList() {
			return mBrand == null ? new ArrayList<ShopingInfoResult.Data.BrandList>()
					: mBrand;
		}

		public List<ImageList> getImageList() {
			return mImages == null ? new ArrayList<ShopingInfoResult.Data.ImageList>()
					: mImages;
		}

		/**
		 * A missing "info" yields an Info whose strings are null and numbers 0, so getmId()
		 * returns 0.
		 */
		public Info getInfo() {
			return mInfo == null ? new Info() : mInfo;
		}

		public List<StockList> getStockList() {
			return mStock == null ? new ArrayList<ShopingInfoResult.Data.StockList>()
					: mStock;
		}

		public static class Info implements Serializable {
			@SerializedName("id")
			private int mId;

			@SerializedName("goods_name")
			private String mGoodsName;

			@SerializedName("sale_price")
			private float mSalePrice;

			@SerializedName("market_price")
			private float mMarketPrice;

			@SerializedName("sale_num")
			private int mSaleNum;

			@SerializedName("status")
			private int mStatus;

			@SerializedName("is_limit")
			private int mIsLimit;

			@SerializedName("brand_id")
			private int mBrandId;

			/**
			 * The three picture fields follow the sizes in their keys: 450 goes to mMaxPicture,
			 * 230 to mMidPicture and 75 to mMinPicture.
			 */
			@SerializedName("main_picture_450")
			private String mMaxPicture;

			@SerializedName("main_picture_230")
			private String mMidPicture;

			@SerializedName("main_picture_75")
			private String mMinPicture;

			// 检察状态
			@SerializedName("check_status")
			private int mCheckStatus;

			// 检察图示
			@SerializedName("question_img")
			private String mQuestionImg;

			public int getmBrandId() {
				return mBrandId;
			}

			public int getmCheckStatus() {
				return mCheckStatus;
			}

			public String getmGoodsName() {
				return mGoodsName;
			}

			public int getmId() {
				return mId;
			}

			public int getmIsLimit() {
				return mIsLimit;
			}

			public float getmMarketPrice() {
				return mMarketPrice;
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

			public String getmQuestionImg() {
				return mQuestionImg;
			}

			public int getmSaleNum() {
				return mSaleNum;
			}

			public float getmSalePrice() {
				return mSalePrice;
			}

			public int getmStatus() {
				return mStatus;
			}

		}

		/**
		 * Gson fills one of these from each element of the "stock" array, and the element's "id"
		 * is returned by getStockId.
		 */
		public class StockList implements Serializable {
			@SerializedName("id")
			private int stockId;

			@SerializedName("goods_num")
			private int mGoodsNum;

			public int getStockId() {
				return stockId;
			}

			public int getmGoodsNum() {
				return mGoodsNum;
			}

		}

		/**
		 * Only the "goods_pic_450" key of each "image" element is read, and Gson ignores any other
		 * keys in the element.
		 */
		public class ImageList implements Serializable {
			@SerializedName("goods_pic_450")
			private String mGoodsPic;

			public String getmGoodsPic() {
				return mGoodsPic;
			}

		}

		/**
		 * Each "brand" element contributes only its "brand_explain" text.
		 */
		public class BrandList implements Serializable {
			@SerializedName("brand_explain")
			private String mBrandExplain;

			public String getmBrandExplain() {
				return mBrandExplain;
			}

		}
	}
}
