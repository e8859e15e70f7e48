/*
 * Shared reply shape that carries only a "status" integer inside "data". getData returns the field
 * as parsed, so it is null when the reply lacks a "data" key, and callers must check it before
 * calling getStatus.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * 公用返回结果
 */
public class PublicResult extends BaseResult {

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
