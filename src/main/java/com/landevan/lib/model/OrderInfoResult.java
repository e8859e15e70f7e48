/*
 * Models the order details reply through nested objects. The outer "data" holds an inner "data"
 * object, ChildData, which carries the order header fields and a "goodsItem" array. getData,
 * getChildData and getGoodsItem return fresh empty instances when their key is absent, so
 * getData().getChildData().getGoodsItem() gives an empty list rather than throwing. Money fields
 * here are doubles, and the per-item totals are stored exactly as the server sent them.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderInfoResult extends BaseResult {
    @SerializedName("data")
    private Data mData;

    public Data getData() {
        // The fallback Data is created per call and not stored.
        return mData == null ? new Data() : mData;
    }

    public static class Data implements Serializable {

        /**
         * The inner key is again "data", nested within the outer "data" object.
         */
        @SerializedName("data")
        private ChildData mChildData;

        public ChildData getChildData() {
            // A missing inner object yields a new ChildData whose Strings read null and whose
            // numbers read 0.
            return mChildData == null ? new ChildData() : mChildData;
        }

        public static class ChildData implements Serializable {
            /**
             * The order id is a String, so it is kept as text exactly as sent.
             */
            @SerializedName("order_id")
            private String mOrderId;
            /**
             * "ctime" and "pay_time" are text and are not parsed into dates by this class.
             */
            @SerializedName("ctime")
            private String mCtime;
            /**
             * Prices are doubles, about 15 significant digits, which is wider than the floats used
             * in the listing replies, though decimal fractions are still approximate.
             */
            @SerializedName("total_price")
            private double mTotalPrice;
            @SerializedName("mobile_phone")
            private String mMobilePhone;
            @SerializedName("status")
            private int mStatus;
            /**
             * "cancel_price" and "express_price" are stored separately from "total_price", and no
             * sum is computed here.
             */
            @SerializedName("cancel_price")
            private double mCancelPrice;
            @SerializedName("pay_id")
            private String mPayId;
            @SerializedName("pay_platform")
            private String mPayPlatform;
            @SerializedName("pay_time")
            private String mPayTime;
            @SerializedName("consignee")
            private String mConsignee;
            @SerializedName("address")
            private String mAddress;
            @SerializedName("express_price")
            private double mExpressPrice;
            @SerializedName("express_name")
            private String mExpressName;
            @SerializedName("express_number")
            private String mExpressNumber;

            @SerializedName("goodsItem")
            private List<GoodsItem> mGoodsItem;

            public List<GoodsItem> getGoodsItem() {
                // The empty list is not written back into mGoodsItem.
                return mGoodsItem == null ? new ArrayList<GoodsItem>() : mGoodsItem;
            }

            public String getmAddress() {
                return mAddress;
            }

            public double getmCancelPrice() {
                return mCancelPrice;
            }

            public String getmConsignee() {
                return mConsignee;
            }

            public String getmCtime() {
                return mCtime;
            }

            public String getmExpressName() {
                return mExpressName;
            }

            public String getmExpressNumber() {
                return mExpressNumber;
            }

            public double getmExpressPrice() {
                return mExpressPrice;
            }

            public String getmMobilePhone() {
                return mMobilePhone;
            }

            public String getmOrderId() {
                return mOrderId;
            }

            public String getmPayId() {
                return mPayId;
            }

            public String getmPayPlatform() {
                return mPayPlatform;
            }

            public String getmPayTime() {
                return mPayTime;
            }

            public int getmStatus() {
                return mStatus;
            }

            public double getmTotalPrice() {
                return mTotalPrice;
            }

            /**
             * Each item carries its own "amount", "price" and "total_price" as sent. For example,
             * amount 2 at price 9.5 keeps whatever total_price arrived, with no check that it
             * equals 19.0.
             */
            public static class GoodsItem implements Serializable {
                @SerializedName("goods_title")
                private String mGoodsTitle;
                @SerializedName("goods_id")
                private int mGoodsId;
                @SerializedName("sku_id")
                private int mSkuId;
                @SerializedName("amount")
                private int mAmount;
                @SerializedName("price")
                private double mPrice;
                @SerializedName("total_price")
                private double mTotalPrice;
                /**
                 * The "goods_img_230" key is read through getmMinGoodsImg.
                 */
                @SerializedName("goods_img_230")
                private String mMinGoodsImg;

                public int getmAmount() {
                    return mAmount;
                }

                public int getmGoodsId() {
                    return mGoodsId;
                }

                public String getmGoodsTitle() {
                    return mGoodsTitle;
                }

                public String getmMinGoodsImg() {
                    return mMinGoodsImg;
                }

                public double getmPrice() {
                    return mPrice;
                }

                public int getmSkuId() {
                    return mSkuId;
                }

                public double getmTotalPrice() {
                    return mTotalPrice;
                }
            }
        }
    }
}
