/*
 * Holds an order reply whose "data" object carries the order id as text, "pay_type" as an int and
 * "total_price" as a double. getData substitutes an empty Data, where the id reads null and the
 * numbers read 0, when the key is missing.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * 订单
 */
public class OrderResult extends BaseResult {
    @SerializedName("data")
    private Data mData;

    public Data getData() {
        return mData == null ? new Data() : mData;
    }

    public static class Data implements Serializable {
        @SerializedName("order_id")
        private String mOrderId;
        @SerializedName("pay_type")
        private int mPayType;
        @SerializedName("total_price")
        private double mTotalPrice;

        public int getPayType() {
            return mPayType;
        }

        public double getTotalPrice() {
            return mTotalPrice;
        }

        public String getOrderId() {
            return mOrderId;
        }
    }
}
