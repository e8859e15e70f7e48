/*
 * Holds the reply to a shopping bag operation, with a single "status" integer inside "data".
 * getData returns the parsed field directly, so it is null when the reply had no "data" key, and
 * callers must check it before calling getStatus.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * 购物车 -
 */

public class OperateShopingBagsResult extends BaseResult {

    @SerializedName("data")
    private Data mData;

    public Data getData() {
        return mData;
    }

    public static class Data implements Serializable {
        @SerializedName("status")
        private int mStatus;

        public int getStatus() {
            return mStatus;
        }
    }
}
