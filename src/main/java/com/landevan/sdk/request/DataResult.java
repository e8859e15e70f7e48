package com.landevan.sdk.request;

import com.google.gson.annotations.SerializedName;

/**
 * 所有业务请求回来的结果继承这个类，这样将返回扩展内容扩充。<br>
 * 返回JSON结果那么解析成{@see DataResult}对象，那么它是将JSON转换成<br>
 * <pre>
 *  {  errno: 0,
 *  message: "success",
 *  data: {
 *  },
 *  extra: [
 *  ]
 *}
 * <pre/>
 */
public class DataResult<D> extends BaseResult {

    /**
     * Stays null until it is parsed or set, so getData may return null.
     */
    @SerializedName("data")
    private D mData;

    public D getData() {
        return mData;
    }

    public void setData(D data) {
        mData = data;
    }
}
