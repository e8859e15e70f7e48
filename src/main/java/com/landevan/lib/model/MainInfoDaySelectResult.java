/*
 * Models one home page daily selection entry inside a BaseListResult list. It carries a goods name
 * and id, the "repertory" count, market and sale prices, one picture, a country image and a tag
 * name. Every getter returns the parsed value directly, so a String reads null and a number reads
 * 0 when its key is absent.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 首页 每日精选
 */

public class MainInfoDaySelectResult extends BaseListResult<MainInfoDaySelectResult.Data> {
    public static class Data implements Serializable{
        @SerializedName("goods_name")
        private String mGoodsName;
        @SerializedName("goods_id")
        private int mGoodsId;
        @SerializedName("repertory")
        private int mRepertory;
        @SerializedName("market_price")
        private float mMarketPrice;
        @SerializedName("sale_price")
        private float mSalePrice;
        /**
         * The "main_picture_230" key is exposed as getPic.
         */
        @SerializedName("main_picture_230")
        private String mPic;
        @SerializedName("country_img")
        private String mCountryImg;
        /**
         * The "tag_name" key is stored in mName and returned by getName, not by getGoodsName.
         */
        @SerializedName("tag_name")
        private String mName;

        public String getCountryImg() {
            return mCountryImg;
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

        public String getName() {
            return mName;
        }

        public String getPic() {
            return mPic;
        }

        public int getRepertory() {
            return mRepertory;
        }

        public float getSalePrice() {
            return mSalePrice;
        }
    }
}
