package com.landevan.lib.model;

import com.a.a.a.b_2;

import java.io.Serializable;

/**
 * 首页 限时秒杀
 */

public class MainInfoLimitTimeSecKillListResult extends BaseListResult<MainInfoLimitTimeSecKillListResult.Data> {
    /**
     * One seckill entry; the tag's start and end come twice, as strings and as long timestamps,
     * along with the system timestamp.
     */
    public static class Data implements Serializable {
        @b_2(a = "add_time")
        private String mAddTime;

        @b_2(a = "tag_end_time")
        private String mTagEndTime;

        @b_2(a = "tag_id")
        private int mTagId;

        @b_2(a = "tag_img")
        private String mTagImg;

        @b_2(a = "tag_img_app")
        private String mTagImgApp;

        @b_2(a = "tag_name")
        private String mTagName;

        @b_2(a = "goods_id")
        private int mGoodsId;

        @b_2(a = "goods_name")
        private String mGoodsName;

        @b_2(a = "tag_start_time")
        private String mTagStartTime;

        /**
         * Spelled mMarketaPrice, and getmMarketaPrice keeps that spelling; it holds
         * "market_price".
         */
        @b_2(a = "market_price")
        private float mMarketaPrice;

        @b_2(a = "sale_price")
        private float mSalePrice;

        @b_2(a = "repertory")
        private int mRepertory;

        @b_2(a = "start_timestamp")
        private long mStartTimeStamp;

        @b_2(a = "end_timestamp")
        private long mEndTimeStamp;

        @b_2(a = "system_timestamp")
        private long mSystemTimeStamp;

        /**
         * tag_status and t_tag_status are separate ints with separate getters.
         */
        @b_2(a = "tag_status")
        private int mTagStatus;

        @b_2(a = "t_tag_status")
        private int mTtagStatus;


        public String getmAddTime() {
            return mAddTime;
        }

        public long getmEndTimeStamp() {
            return mEndTimeStamp;
        }

        public int getmGoodsId() {
            return mGoodsId;
        }

        public String getmGoodsName() {
            return mGoodsName;
        }

        public float getmMarketaPrice() {
            return mMarketaPrice;
        }

        public int getmRepertory() {
            return mRepertory;
        }

        public float getmSalePrice() {
            return mSalePrice;
        }

        public long getmStartTimeStamp() {
            return mStartTimeStamp;
        }

        public long getmSystemTimeStamp() {
            return mSystemTimeStamp;
        }

        public String getmTagEndTime() {
            return mTagEndTime;
        }

        public int getmTagId() {
            return mTagId;
        }

        public String getmTagImg() {
            return mTagImg;
        }

        public String getmTagImgApp() {
            return mTagImgApp;
        }

        public String getmTagName() {
            return mTagName;
        }

        public String getmTagStartTime() {
            return mTagStartTime;
        }

        public int getmTagStatus() {
            return mTagStatus;
        }

        public int getmTtagStatus() {
            return mTtagStatus;
        }
    }
}
