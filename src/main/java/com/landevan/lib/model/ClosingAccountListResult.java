/*
 * Models the settlement list reply, which Gson fills through the @SerializedName keys: a "data"
 * object holding a status, an "orderitems" array, an order price and an order count. getData and
 * getOrderItems never return null. When the key is missing they hand back a fresh empty Data or
 * list, so callers can chain calls without checks. Number fields fall back to Java's zero defaults
 * when their key is absent.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 结算中心列表
 */
public class ClosingAccountListResult extends BaseResult {

    @SerializedName("data")
    private Data mData;

    public Data getData() {
        // The substitute Data is built anew on each call and is not stored, so changes made to it
        // are lost.
        return mData == null ? new Data() : mData;
    }
    public static class Data implements Serializable {
        @SerializedName("status")
        private int mStatus;
        @SerializedName("orderitems")
        private List<OrderItems> mOrderItems;
        @SerializedName("orderprice")
        private float mOrderPrice;
        @SerializedName("ordercount")
        private int mOrderCount;

        public int getOrderCount() {
            return mOrderCount;
        }

        public List<OrderItems> getOrderItems() {
            // The empty list is not kept in the field, so items added to it do not reach this
            // result.
            return mOrderItems == null ? new ArrayList<OrderItems>() : mOrderItems;
        }

        public float getOrderPrice() {
            return mOrderPrice;
        }
        public int getStatus() {
            return mStatus;
        }

        /**
         * OrderItems is a non-static inner class, so each instance is tied to an enclosing Data
         * instance.
         */
        public class OrderItems implements Serializable {
            @SerializedName("cid")
            private int mCid;
            @SerializedName("amount")
            private int mAmount;
            @SerializedName("goods_price")
            private float mGoodsPrice;
            @SerializedName("goods_name")
            private String mGoodsName;
            @SerializedName("image")
            private String mImg;

            public int getCid() {
                return mCid;
            }

            public String getGoodsName() {
                return mGoodsName;
            }

            public float getGoodsPrice() {
                return mGoodsPrice;
            }

            public String getImg() {
                return mImg;
            }

            /**
             * getNum returns the value of the "amount" key.
             */
            public int getNum() {
                return mAmount;
            }
        }
    }
}
