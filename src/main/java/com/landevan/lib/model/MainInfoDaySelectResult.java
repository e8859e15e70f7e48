package com.landevan.lib.model;

import com.a.a.a.b_2;

import java.io.Serializable;

/**
 * 首页 每日精选
 */

public class MainInfoDaySelectResult extends BaseListResult<MainInfoDaySelectResult.Data> {
    public static class Data implements Serializable{
        @b_2(a = "goods_name")
        private String mGoodsName;
        @b_2(a = "goods_id")
        private int mGoodsId;
        @b_2(a = "repertory")
        private int mRepertory;
        @b_2(a = "market_price")
        private float mMarketPrice;
        @b_2(a = "sale_price")
        private float mSalePrice;
        /**
         * Only the 230 picture is kept; getPic returns it.
         */
        @b_2(a = "main_picture_230")
        private String mPic;
        @b_2(a = "country_img")
        private String mCountryImg;
        /**
         * Holds "tag_name", although getName exposes it without the tag prefix.
         */
        @b_2(a = "tag_name")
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
