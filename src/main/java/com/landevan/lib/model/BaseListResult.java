package com.landevan.lib.model;

import com.landevan.sdk.request.DataListResult;

/**
 * 列表结果，data 为数组
 */
public class BaseListResult<D> extends DataListResult<D> {
}
