/*
 * Models the order list reply. The outer "data" holds a status, a total and a "data" array of
 * ChildData orders, and each order holds header fields and its own "goodsItem" array. Two getters
 * expose the array. getChildData returns a fresh unstored empty list when it is absent, while
 * getDataList stores a new ArrayList into the field on first use, so later calls return that same
 * list. Nested lists also fall back to empty lists.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */

public class OrderListResult extends BaseResult {
    @SerializedName("data")
    private Data mData;

    public Data getData() {
        // The fallback Data is built per call and not kept.
        return mData == null ? new Data() : mData;
    }

    public static class Data implements Serializable {
        @SerializedName("status")
        private int mStatus;
        /**
         * "total" is read as sent and is not compared with the array's size here.
         */
        @SerializedName("total")
        private int mTotal;
        /**
         * The array sits under an inner "data" key within the outer "data" object.
         */
        @SerializedName("data")
        private List<ChildData> mChildData;

        public List<ChildData> getChildData() {
            // The empty list is not stored, so additions to it vanish. Use getDataList when the
            // list must persist.
            return mChildData == null ? new ArrayList<ChildData>() : mChildData;
        }

        public int getStatus() {
            return mStatus;
        }

        public int getTotal() {
            return mTotal;
        }

        public static class ChildData implements Serializable {
            @SerializedName("order_id")
            private String mOrderId;
            /**
             * The order's own "status" goes to mOrderStatus, apart from the outer mStatus read by
             * Data.getStatus.
             */
            @SerializedName("status")
            private int mOrderStatus;
            @SerializedName("pay_type")
            private int mPayType;
            @SerializedName("total_price")
            private double mTotalPrice;
            /**
             * "goodsCnt" is its own key and is not derived from the size of goodsItem.
             */
            @SerializedName("goodsCnt")
            private int mGoodsCnt;
            @SerializedName("ctime")
            private String mCtime;
            @SerializedName("goodsItem")
            private List<GoodsItem> mGoodsItem;

            public List<GoodsItem> getGoodsItem() {
                // Same rule as the outer list: a missing array gives a new, unstored empty list.
                return mGoodsItem == null ? new ArrayList<GoodsItem>() : mGoodsItem;
            }

            public String getCtime() {
                return mCtime;
            }

            public int getGoodsCnt() {
                return mGoodsCnt;
            }

            public String getOrderId() {
                return mOrderId;
            }

            public int getOrderStatus() {
                return mOrderStatus;
            }

            public int getPayType() {
                return mPayType;
            }

            public double getTotalPrice() {
                return mTotalPrice;
            }

            public static class GoodsItem implements Serializable {
                @SerializedName("goods_id")
                private int mGoodsId;
                @SerializedName("sku_id")
                private int mSkuId;
                @SerializedName("goods_title")
                private String mGoodsTitle;
                @SerializedName("goods_img_230")
                private String mGoodsImg;
                @SerializedName("amount")
                private int mAmount;
                @SerializedName("price")
                private double mPrice;
                /**
                 * The per-item total is stored as sent, and nothing here recomputes it from price
                 * times amount.
                 */
                @SerializedName("total_price")
                private double mTotalPrice;

                public int getAmount() {
                    return mAmount;
                }

                public int getGoodsId() {
                    return mGoodsId;
                }

                public String getGoodsImg() {
                    return mGoodsImg;
                }

                public String getGoodsTitle() {
                    return mGoodsTitle;
                }

                public double getPrice() {
                    return mPrice;
                }

                public int getSkuId() {
                    return mSkuId;
                }

                public double getTotalPrice() {
                    return mTotalPrice;
                }
            }
        }

        public List<ChildData> getDataList() {
            // The list is created lazily and stored. Orders added through getDataList are then
            // also returned by getChildData, since both read the same field.
            if (mChildData == null) {
                mChildData = new ArrayList<>();
            }
            return mChildData;
        }

        public List<ChildData> setDataList(List<ChildData> mDataList) {
            return mChildData;
        }
    }
}
