/*
 * Models one home page limited-time flash sale entry inside a BaseListResult list. Each Data joins
 * a tag with one goods item. The tag part holds an id, a name, two image keys, two status ints,
 * and start and end times given both as Strings and as long timestamps. The goods part holds an
 * id, a name, two prices and a "repertory" count. Getters return the parsed values unchanged, with
 * no parsing of the time strings and no comparison between timestamps.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 首页 限时秒杀
 */

public class MainInfoLimitTimeSecKillListResult extends BaseListResult<MainInfoLimitTimeSecKillListResult.Data> {
    public static class Data implements Serializable {
        /**
         * "add_time", "tag_start_time" and "tag_end_time" are kept as text exactly as sent and are
         * never turned into dates here.
         */
        @SerializedName("add_time")
        private String mAddTime;

        @SerializedName("tag_end_time")
        private String mTagEndTime;

        @SerializedName("tag_id")
        private int mTagId;

        @SerializedName("tag_img")
        private String mTagImg;

        /**
         * "tag_img_app" is a separate key from "tag_img", and each has its own getter.
         */
        @SerializedName("tag_img_app")
        private String mTagImgApp;

        @SerializedName("tag_name")
        private String mTagName;

        @SerializedName("goods_id")
        private int mGoodsId;

        @SerializedName("goods_name")
        private String mGoodsName;

        @SerializedName("tag_start_time")
        private String mTagStartTime;

        @SerializedName("market_price")
        private float mMarketPrice;

        @SerializedName("sale_price")
        private float mSalePrice;

        @SerializedName("repertory")
        private int mRepertory;

        /**
         * The long timestamps are read independently of the String times, so nothing here checks
         * that the two forms agree.
         */
        @SerializedName("start_timestamp")
        private long mStartTimeStamp;

        @SerializedName("end_timestamp")
        private long mEndTimeStamp;

        /**
         * The system timestamp sits beside the start and end values, and callers read all three
         * through separate getters.
         */
        @SerializedName("system_timestamp")
        private long mSystemTimeStamp;

        @SerializedName("tag_status")
        private int mTagStatus;

        /**
         * "t_tag_status" is mapped apart from "tag_status", and both read 0 when absent.
         */
        @SerializedName("t_tag_status")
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

        public float getmMarketPrice() {
            return mMarketPrice;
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
