package com.landevan.lib.model;

import com.a.a.a.b_2;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartListResult extends BaseResult {
	@b_2(a = "data")
	private Data mData;

	/**
	 * Cart contents. Count and total price are separate fields and are not computed from the
	 * items.
	 */
	public static class Data implements Serializable {

		@b_2(a = "cartitems")
		private List<CartItems> mCartItems;

		@b_2(a = "cartcount")
		private int mCartCount;

		/**
		 * The cart total is a double while item prices and totals are floats.
		 */
		@b_2(a = "cartprice")
		private double mCartPrice;

		// 每一项购物车商品清单状态
		public static class CartItems implements Serializable {
			@b_2(a = "cid")
			private int mCid;

			@b_2(a = "sku_id")
			private int mSkuId;

			@b_2(a = "goods_color_id")
			private int mGoodsColorId;

			@b_2(a = "goods_size_id")
			private int mGoodsSizeId;

			@b_2(a = "goods_id")
			private int mGoodsId;

			@b_2(a = "goods_num")
			private int mGoodsNum;

			@b_2(a = "goods_price")
			private float mGoodsPrice;

			@b_2(a = "goods_name")
			private String mGoodsName;

			@b_2(a = "amount")
			private int mAmount;

			@b_2(a = "image")
			private String mImage;

			@b_2(a = "total_price")
			private float mTotalPrice;

			@b_2(a = "shop_id")
			private int mShopId;

			/**
			 * is_global and is_flash are int flags, not booleans, so compare them against numbers.
			 */
			@b_2(a = "is_global")
			private int mIsGlobal;

			@b_2(a = "is_flash")
			private int mIsFlash;

			public float getTotalPrice() {
				return mTotalPrice;
			}

			public int getGoodsNum() {
				return mGoodsNum;
			}

			public int getGoodsSizeId() {
				return mGoodsSizeId;
			}

			public int getGoodsId() {
				return mGoodsId;
			}

			public int getAmount() {
				return mAmount;
			}

			public int getShopId() {
				return mShopId;
			}

			public int getIsGlobal() {
				return mIsGlobal;
			}

			public int getIsFlash() {
				return mIsFlash;
			}

			public String getGoodsName() {
				return mGoodsName;
			}

			public String getImage() {
				return mImage;
			}

			public int getCid() {
				return mCid;
			}

			public int getSkuId() {
				return mSkuId;
			}

			public int getGoodsColorId() {
				return mGoodsColorId;
			}

			public float getGoodsPrice() {
				return mGoodsPrice;
			}

		}

		public int getCartCount() {
			return mCartCount;
		}

		public double getCartPrice() {
			return mCartPrice;
		}

		/**
		 * Returns a new, unstored empty list when absent, so iteration needs no null check but
		 * additions are lost.
		 */
		public List<CartItems> getCartItem() {
			return mCartItems == null ? new ArrayList<CartItems>() : mCartItems;
		}

	}

	/**
	 * Never null. A missing block gives count 0, price 0 and no items.
	 */
	public Data getData() {
		return mData == null ? new Data() : mData;
	}
}
