/*
 * Models the hot-selling goods reply: Gson fills "data" with a "goodsList" array and a "tagInfo"
 * object. getData, getHotGoodsList and getTagInfo return fresh empty instances when their key is
 * missing, so callers can read through them without null checks. TagInfo carries a tag id, an
 * image, two status ints and three long timestamps. Each GoodsList entry carries a goods id,
 * prices, pictures, a name and its own tag_id and tag_name.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *热销商品
 */
public class HotGoodsInfoResult extends BaseResult {

    @SerializedName("data")
    private Data mData;

    public Data getData() {
        // The fallback Data is built per call and not stored.
        return mData == null ? new Data() : mData;
    }

    public static class Data implements Serializable {
        @SerializedName("goodsList")
        private List<GoodsList> mGoodsList;
        @SerializedName("tagInfo")
        private TagInfo mTagInfo;

        /**
         * The getter name differs from the JSON key "goodsList". The empty list returned for a
         * missing key is not kept in the field.
         */
        public List<GoodsList> getHotGoodsList() {
            return mGoodsList == null ? new ArrayList<GoodsList>() : mGoodsList;
        }

        public TagInfo getTagInfo() {
            // A missing "tagInfo" yields a new TagInfo whose ids and timestamps read 0 and whose
            // image reads null.
            return mTagInfo == null ? new TagInfo() : mTagInfo;
        }

        public static class TagInfo implements Serializable {
            @SerializedName("tag_id")
            private int mTagId;
            @SerializedName("tag_img")
            private String mTagImg;
            /**
             * The timestamps are long, so values above the int limit of 2147483647 parse without
             * overflow.
             */
            @SerializedName("system_timestamp")
            private long mSystemTimeStamp;
            @SerializedName("start_timestamp")
            private long mStartTimeStamp;
            @SerializedName("end_timestamp")
            private long mEndTimeStamp;
            @SerializedName("tag_status")
            private int mTagStatus;
            /**
             * "t_tag_status" is a separate key from "tag_status", and the two are mapped
             * independently.
             */
            @SerializedName("t_tag_status")
            private int mTtagStatus;

            public long getmEndTimeStamp() {
                return mEndTimeStamp;
            }

            public long getmStartTimeStamp() {
                return mStartTimeStamp;
            }

            public long getmSystemTimeStamp() {
                return mSystemTimeStamp;
            }

            public int getmTagId() {
                return mTagId;
            }

            public String getmTagImg() {
                return mTagImg;
            }

            public int getmTagStatus() {
                return mTagStatus;
            }

            public int getmTtagStatus() {
                return mTtagStatus;
            }
        }

        /**
         * GoodsList is a non-static inner class, so each element is tied to an enclosing Data
         * instance.
         */
        public  class GoodsList implements Serializable {
            @SerializedName("goods_id")
            private int mGoodsId;
            @SerializedName("market_price")
            private float mMarketPrice;
            @SerializedName("sale_price")
            private float mSalePrice;
            @SerializedName("main_picture")
            private String mMainPicture;
            /**
             * The "main_picture_230" key is read through getmMidMainPicture.
             */
            @SerializedName("main_picture_230")
            private String mMidMainPicture;
            @SerializedName("tag_id")
            private int mTagId;
            @SerializedName("tag_name")
            private String mTagName;
            @SerializedName("goods_name")
            private String mGoodsName;

            public int getmGoodsId() {
                return mGoodsId;
            }

            public int getmTagId() {
                return mTagId;
            }

            public float getmMarketPrice() {
                return mMarketPrice;
            }

            public float getmSalePrice() {
                return mSalePrice;
            }

            public String getmGoodsName() {
                return mGoodsName;
            }

            public String getmMainPicture() {
                return mMainPicture;
            }

            public String getmMidMainPicture() {
                return mMidMainPicture;
            }

            public String getmTagName() {
                return mTagName;
            }
        }
    }
}
