package com.landevan.lib.model;

import com.a.a.a.b_2;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopingInfoResult extends BaseResult {
	@b_2(a = "data")
	private Data mData;

	public Data getData() {
		// Never returns null. A missing Data gives a new empty one on every call.
		return mData == null ? new Data() : mData;
	}

	public static class Data implements Serializable {
		@b_2(a = "image")
		private List<ImageList> mImages;

		@b_2(a = "info")
		private Info mInfo;

		@b_2(a = "stock")
		private List<StockList> mStock;

		@b_2(a = "brand")
		private List<BrandList> mBrand;

		/**
		 * List getters never return null, but they do not store the empty list they create, so
		 * additions to it are lost.
		 */
		public List<BrandList> getBrandList() {
			return mBrand == null ? new ArrayList<ShopingInfoResult.Data.BrandList>()
					: mBrand;
		}

		public List<ImageList> getImageList() {
			return mImages == null ? new ArrayList<ShopingInfoResult.Data.ImageList>()
					: mImages;
		}

		/**
		 * Falls back to a new Info whose strings are null and whose numbers are zero.
		 */
		public Info getInfo() {
			return mInfo == null ? new Info() : mInfo;
		}

		public List<StockList> getStockList() {
			return mStock == null ? new ArrayList<ShopingInfoResult.Data.StockList>()
					: mStock;
		}

		public static class Info implements Serializable {
			@b_2(a = "id")
			private int mId;

			@b_2(a = "goods_name")
			private String mGoodsName;

			@b_2(a = "sale_price")
			private float mSalePrice;

			@b_2(a = "market_price")
			private float mMarketPrice;

			@b_2(a = "sale_num")
			private int mSaleNum;

			@b_2(a = "status")
			private int mStatus;

			@b_2(a = "is_limit")
			private int mIsLimit;

			@b_2(a = "brand_id")
			private int mBrandId;

			@b_2(a = "main_picture_450")
			private String mMaxPicture;

			@b_2(a = "main_picture_230")
			private String mMidPicture;

			@b_2(a = "main_picture_75")
			private String mMinPicture;

			// 检察状态
			@b_2(a = "check_status")
			private int mCheckStatus;

			// 检察图示
			@b_2(a = "question_img")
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
		 * StockList, ImageList and BrandList are inner, not static, classes. Each instance holds a
		 * reference to an enclosing Data and cannot be created without one. Serializing an
		 * instance also writes that Data.
		 */
		public class StockList implements Serializable {
			@b_2(a = "id")
			private int stockId;

			@b_2(a = "goods_num")
			private int mGoodsNum;

			public int getStockId() {
				return stockId;
			}

			public int getmGoodsNum() {
				return mGoodsNum;
			}

		}

		public class ImageList implements Serializable {
			@b_2(a = "goods_pic_450")
			private String mGoodsPic;

			public String getmGoodsPic() {
				return mGoodsPic;
			}

		}

		public class BrandList implements Serializable {
			@b_2(a = "brand_explain")
			private String mBrandExplain;

			public String getmBrandExplain() {
				return mBrandExplain;
			}

		}
	}
}
