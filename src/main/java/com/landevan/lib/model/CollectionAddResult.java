package com.landevan.lib.model;

import com.a.a.a.b_2;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * 收藏
 */

public class CollectionAddResult extends BaseResult{
    @b_2(a = "data")
    private Data mData;

    /**
     * Never null: a fresh Data, with both values 0, stands in when mData is null.
     */
    public Data getData() {
        return mData == null ? new Data() : mData;
    }

    public static class Data implements Serializable {
        @b_2(a = "data.status")
        private int mDataStatus;
        @b_2(a = "data.data")
        private int mDataData;

        /**
         * Getter names keep the field's m prefix.
         */
        public int getmDataData() {
            return mDataData;
        }

        public int getmDataStatus() {
            return mDataStatus;
        }
    }
}
