/*
 * Gson-mapped envelope for request results: the code, msg and ttl JSON fields bind to private
 * fields through @SerializedName, with plain accessors.
 */
package com.landevan.sdk.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 所有请求结果的基类，对应 {"code":0,"msg":"…","data":…}
 */
public class BaseResult implements Serializable {

    /**
     * A field missing from the JSON keeps its Java default, so an absent code reads as 0.
     */
    @SerializedName("code")
    private int mCode;

    @SerializedName("msg")
    private String mMessage;

    /** 结果有效期，毫秒；0 表示不缓存 */
    @SerializedName("ttl")
    private long mTTL;

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public long getTTL() {
        return mTTL;
    }

    public void setTTL(long ttl) {
        mTTL = ttl;
    }
}
