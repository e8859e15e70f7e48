/*
 * Models the shopping cart returned under "data": a list of items from "cartitems", an item count
 * and a total cart price. Each item holds its sku, colour, size and goods ids, quantity fields,
 * unit and total prices, a shop id and two integer flags. Values are taken as sent; nothing here
 * sums item totals into the cart price or checks the count against the list size.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartListResult extends BaseResult {
	@SerializedName("data")
	private Data mData;

	public static class Data implements Serializable {

		@SerializedName("cartitems")
		private List<CartItems> mCartItems;

		@SerializedName("cartcount")
		private int mCartCount;

		/**
		 * Stored as a double, while the per-item prices are floats, so converting between them can
		 * shift the last decimal digits.
		 */
		@SerializedName("cartprice")
		private double mCartPrice;

		// 每一项购物车商品清单状态
		public static class CartItems implements Serializable {
			@SerializedName("cid")
			private int mCid;

			@SerializedName("sku_id")
			private int mSkuId;

			@SerializedName("goods_color_id")
			private int mGoodsColorId;

			@SerializedName("goods_size_id")
			private int mGoodsSizeId;

			@SerializedName("goods_id")
			private int mGoodsId;

			@SerializedName("goods_num")
			private int mGoodsNum;

			@SerializedName("goods_price")
			private float mGoodsPrice;

			@SerializedName("goods_name")
			private String mGoodsName;

			@SerializedName("amount")
			private int mAmount;

			@SerializedName("image")
			private String mImage;

			@SerializedName("total_price")
			private float mTotalPrice;

			@SerializedName("shop_id")
			private int mShopId;

			/**
			 * Read as raw ints from "is_global" and "is_flash"; no boolean conversion is done.
			 */
			@SerializedName("is_global")
			private int mIsGlobal;

			@SerializedName("is_flash")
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
		 * Returns a new empty list each time "cartitems" was absent, without storing it, so the
		 * cart then shows no items.
		 */
		public List<CartItems> getCartItem() {
			return mCartItems == null ? new ArrayList<CartItems>() : mCartItems;
		}

	}

	/**
	 * Never returns null; an absent "data" gives a count of 0, a price of 0.0 and an empty item
	 * list.
	 */
	public Data getData() {
		return mData == null ? new Data() : mData;
	}
}
