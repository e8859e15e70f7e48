package com.landevan.sdk.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 返回结果中返回一个List数据，如：<br>
 * <pre>
 * {
 *      errno: 0,
 *      message: "success",
 *      data: [],
 *      extra: {
 *      }
 * }
 * <pre/>
 */
public class DataListResult<D> extends BaseResult {

    /**
     * Starts empty, so before parsing isDataListEmpty returns true instead of failing.
     */
    @SerializedName("data")
    private ArrayList<D> mDataList = new ArrayList<D>();

    public ArrayList<D> getDataList() {
        return mDataList;
    }

    /**
     * 返回的数据列表是否为空
     *
     * @return 当无数据时，返回true, 否则返回false
     */
    public boolean isDataListEmpty() {
        return mDataList.size() == 0;
    }
}
