/*
 * Holds the reply to adding a favourite, mapping the "status" and "data" integers of the nested
 * "data" object. getData substitutes an empty Data, whose fields read 0, when the key is missing.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * 收藏
 */

public class CollectionAddResult extends BaseResult{
    @SerializedName("data")
    private Data mData;

    public Data getData() {
        return mData == null ? new Data() : mData;
    }

    public static class Data implements Serializable {
        @SerializedName("status")
        private int mDataStatus;
        /**
         * This is the inner "data" key, a plain integer nested inside the outer "data" object.
         */
        @SerializedName("data")
        private int mDataData;

        public int getmDataData() {
            return mDataData;
        }

        public int getmDataStatus() {
            return mDataStatus;
        }
    }
}
