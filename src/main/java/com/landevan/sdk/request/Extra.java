/*
 * Gson-mapped extra block of a response, carrying an update flag, paging numbers and a version
 * value; equality and hashing use only the three paging fields.
 */
package com.landevan.sdk.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Extra implements Serializable {

    /** 升级提示 */
    @SerializedName("is_update")
    private String mIsUpdateMandatory = "";

    @SerializedName("all_page")
    private int mAllPage;

    @SerializedName("curr_page")
    private int mCurrPage;

    @SerializedName("size")
    private int mItemsPerPage;

    @SerializedName("version")
    private Object mVersion;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Extra extra = (Extra) o;

        if (mAllPage != extra.mAllPage) {
            return false;
        }
        if (mCurrPage != extra.mCurrPage) {
            return false;
        }
        if (mItemsPerPage != extra.mItemsPerPage) {
            return false;
        }

        return true;
    }

    public int getAllPage() {
        return mAllPage;
    }

    public int getCurrPage() {
        return mCurrPage;
    }

    public String getIsUpdateMandatory() {
        return mIsUpdateMandatory;
    }

    public int getItemsPerPage() {
        return mItemsPerPage;
    }

    public Object getVersion() {
        return mVersion;
    }

    @Override
    public int hashCode() {
        // Folds the same three fields with factor 31, matching equals; e.g. all_page 3, curr_page
        // 1, size 20 gives (3*31+1)*31+20 = 2934.
        int result = mAllPage;
        result = 31 * result + mCurrPage;
        result = 31 * result + mItemsPerPage;
        return result;
    }
}
