/*
 * List result that also maps the response's extra field to an Extra, created empty by default.
 */
package com.landevan.sdk.request;

import com.google.gson.annotations.SerializedName;

public class ExtraDataListResult<D> extends DataListResult<D> {

    @SerializedName("extra")
    private Extra mExtra = new Extra();

    public Extra getExtra() {
        return mExtra;
    }
}
