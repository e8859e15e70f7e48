package com.landevan.sdk.request;

import com.a.a.a.b_2;

public class ExtraDataListResult<D> extends DataListResult<D> {

    /**
     * Defaults to an Extra with zero paging counts and an empty update flag.
     */
    @b_2(a = "extra")
    private Extra mExtra = new Extra();

    public Extra getExtra() {
        return mExtra;
    }
}
