/*
 * Holds the reply to a password reset, which carries one "status" integer inside "data". getData
 * substitutes an empty Data that reads 0 when the key is missing.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * 重置密码
 */

public class FindPWDResult extends BaseResult {
    @SerializedName("data")
    private Data mData;

    public Data getData() {
        return mData == null ? new Data() : mData;
    }

    public static class Data implements Serializable {
        @SerializedName("status")
        private int mDataStatus;

        public int getmDataStatus() {
            return mDataStatus;
        }
    }

}
