package com.landevan.lib.model;

import com.a.a.a.b_2;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * 重置密码
 */

public class FindPWDResult extends BaseResult {
    @b_2(a = "data")
    private Data mData;

    /**
     * Never null: a fresh Data with status 0 is returned when mData is null.
     */
    public Data getData() {
        return mData == null ? new Data() : mData;
    }

    public static class Data implements Serializable {
        @b_2(a = "status")
        private int mDataStatus;

        public int getmDataStatus() {
            return mDataStatus;
        }
    }

}
