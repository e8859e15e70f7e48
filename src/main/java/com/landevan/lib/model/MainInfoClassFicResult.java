/*
 * Models the home page category reply, typed over BaseListResult. Each Data element is one
 * category with an id, a name and a "goodsItem" array. getGoodsItem returns a fresh empty list
 * when the array is absent. Each GoodsItem carries a goods id, a name, market and sale prices as
 * floats, and two picture keys.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页商品分类 返回数据
 */

public class MainInfoClassFicResult extends BaseListResult<MainInfoClassFicResult.Data> {
    public static class Data implements Serializable {

        @SerializedName("id")
        private int mId;

        @SerializedName("category_name")
        private String mCategoryName;

        /**
         * This key is camel case, "goodsItem", unlike the snake case keys around it, and must
         * match the JSON exactly.
         */
        @SerializedName("goodsItem")
        private List<GoodsItem> mGoodsItem;

        public String getCategoryName() {
            return mCategoryName;
        }

        public List<GoodsItem> getGoodsItem() {
            // The empty list for a missing key is not stored, so additions to it are not kept.
            return mGoodsItem == null ? new ArrayList<GoodsItem>() : mGoodsItem;
        }

        public int getId() {
            return mId;
        }

        public static class GoodsItem implements Serializable {
            @SerializedName("goods_id")
            private int mGoodsId;

            @SerializedName("goods_name")
            private String mGoodsName;

            @SerializedName("market_price")
            private float mMarketPrice;

            @SerializedName("sale_price")
            private float mSalePrice;

            /**
             * "main_picture_230" is read by getSmallPic and "main_picture_450" by getBigPic.
             */
            @SerializedName("main_picture_230")
            private String mSmallPic;

            @SerializedName("main_picture_450")
            private String mBigPic;


            public String getBigPic() {
                return mBigPic;
            }

            public int getGoodsId() {
                return mGoodsId;
            }

            public String getGoodsName() {
                return mGoodsName;
            }

            public float getMarketPrice() {
                return mMarketPrice;
            }

            public float getSalePrice() {
                return mSalePrice;
            }

            public String getSmallPic() {
                return mSmallPic;
            }
        }
    }

}
