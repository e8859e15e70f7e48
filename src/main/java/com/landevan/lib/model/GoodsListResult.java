/*
 * Goods list reply typed over BaseListResult, whose element type Data declares no fields.
 */
package com.landevan.lib.model;

import java.io.Serializable;

/**
 * 商品列表
 */

public class GoodsListResult  extends BaseListResult<GoodsListResult.Data> {
    public static class Data implements Serializable{

    }
}
