/*
 * Holds the reply to the phone number check made while recovering a password, which carries one
 * "status" integer inside "data". getData falls back to an empty Data reading 0.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * 异步发出找回密码校验手机号码
 */

public class FindPwdMobileResult extends BaseResult {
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
