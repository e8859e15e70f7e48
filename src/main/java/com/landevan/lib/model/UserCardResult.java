/*
 * Gson fills Data from the response's "data" object, and getmStatus returns its "status" number.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * 实名认证
 */
public class UserCardResult extends BaseResult {

    @SerializedName("data")
    private Data mData;

    /**
     * Returns null when the response carries no "data" object.
     */
    public Data getData() {
        return mData;
    }

    public static class Data implements Serializable {
        @SerializedName("status")
        private int mStatus;

        /**
         * A missing "status" reads as 0, the int default that Gson leaves.
         */
        public int getmStatus() {
            return mStatus;
        }
    }
}
