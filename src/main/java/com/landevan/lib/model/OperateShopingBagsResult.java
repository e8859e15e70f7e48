package com.landevan.lib.model;

import com.a.a.a.b_2;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * 购物车 -
 */

public class OperateShopingBagsResult extends BaseResult {

    @b_2(a = "data")
    private Data mData;

    /**
     * Unlike most results here, returns mData as is, so it may be null and callers must check.
     */
    public Data getData() {
        return mData;
    }

    public static class Data implements Serializable {
        @b_2(a = "status")
        private int mStatus;

        public int getStatus() {
            return mStatus;
        }
    }
}
