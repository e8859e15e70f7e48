/*
 * Models the reply that lists a user's favourite goods, which Gson fills through three levels: the
 * outer "data" object, an inner "data" object, and that object's "list" array of entries. The two
 * object getters and the list getter fall back to fresh empty instances. A chain such as
 * getData().getChildrenData().getCollectionInfo() therefore yields an empty list rather than
 * throwing when any level is absent. Each entry carries ids, a name, prices, category and brand
 * keys and three picture keys, all returned by getters exactly as parsed.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户收藏商品列表
 */

public class CollectionListResult extends BaseResult {

    @SerializedName("data")
    private Data mData;

    public Data getData() {
        // The fallback Data is not stored, so each call on a reply without "data" returns a new
        // object.
        return mData == null ? new Data() : mData;
    }

    public static class Data implements Serializable {

        /**
         * The inner key is also "data", so the JSON nests a "data" object inside the outer "data"
         * object.
         */
        @SerializedName("data")
        private ChildrenData mChildrenData;

        public ChildrenData getChildrenData() {
            // The fallback ChildrenData is created per call and is not kept.
            return mChildrenData == null ? new ChildrenData() : mChildrenData;
        }

        public static class ChildrenData implements Serializable {
            @SerializedName("num")
            private int mNum;
            @SerializedName("list")
            private List<CollectionInfo> mCollectionInfo;

            public List<CollectionInfo> getCollectionInfo() {
                // The empty list is not written back, so adding to it leaves this result
                // unchanged.
                return mCollectionInfo == null ? new ArrayList<CollectionInfo>() : mCollectionInfo;
            }

            public static class CollectionInfo implements Serializable {
                @SerializedName("id")
                private int mId;
                @SerializedName("fid")
                private int mFid;
                @SerializedName("sku_id")
                private int mSkuId;
                @SerializedName("goods_name")
                private String mGoodsName;
                @SerializedName("main_picture")
                private String mMainPicture;
                /**
                 * The three suffixed picture keys map as follows: "main_picture_450" to
                 * mMaxPicture, "main_picture_230" to mMidPicture and "main_picture_75" to
                 * mMinPicture. The getters use these same field names.
                 */
                @SerializedName("main_picture_450")
                private String mMaxPicture;
                @SerializedName("main_picture_230")
                private String mMidPicture;
                @SerializedName("main_picture_75")
                private String mMinPicture;
                /**
                 * Prices are floats, which cannot hold most decimal fractions exactly, so a price
                 * such as 19.9 is stored as the nearest float value.
                 */
                @SerializedName("market_price")
                private float mMarketPrice;
                @SerializedName("sale_price")
                private float mSalePrice;
                @SerializedName("status")
                private int mStatus;
                @SerializedName("sale_num")
                private int mSaleNum;
                /**
                 * Three separate category id keys, each reading 0 when absent from the entry.
                 */
                @SerializedName("ctg1_id")
                private int mCtg1Id;
                @SerializedName("ctg2_id")
                private int mCtg2Id;
                @SerializedName("ctg3_id")
                private int mCtg3Id;
                @SerializedName("brand_id")
                private int mBrandId;
                @SerializedName("brand_name")
                private String mBrandName;
                @SerializedName("check_status")
                private int mCheckStatus;

                /**
                 * Getter names keep the m prefix of the fields, for example getmBrandId for
                 * mBrandId.
                 */
                public int getmBrandId() {
                    return mBrandId;
                }

                public String getmBrandName() {
                    return mBrandName;
                }

                public int getmCheckStatus() {
                    return mCheckStatus;
                }

                public int getmCtg1Id() {
                    return mCtg1Id;
                }

                public int getmCtg2Id() {
                    return mCtg2Id;
                }

                public int getmCtg3Id() {
                    return mCtg3Id;
                }

                public int getmFid() {
                    return mFid;
                }

                public String getmGoodsName() {
                    return mGoodsName;
                }

                public int getmId() {
                    return mId;
                }

                public String getmMainPicture() {
                    return mMainPicture;
                }

                public float getmMarketPrice() {
                    return mMarketPrice;
                }

                public String getmMaxPicture() {
                    return mMaxPicture;
                }

                public String getmMidPicture() {
                    return mMidPicture;
                }

                public String getmMinPicture() {
                    return mMinPicture;
                }

                public int getmSaleNum() {
                    return mSaleNum;
                }

                public float getmSalePrice() {
                    return mSalePrice;
                }

                public int getmSkuId() {
                    return mSkuId;
                }

                public int getmStatus() {
                    return mStatus;
                }
            }

        }
    }

}
