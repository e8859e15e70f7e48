package com.landevan.lib.model;

import com.a.a.a.b_2;
import com.landevan.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户收藏商品列表
 */

public class CollectionListResult extends BaseResult {

    @b_2(a = "data")
    private Data mData;

    /**
     * Never null; a fresh empty Data is returned when mData is null, and changes to it are lost.
     */
    public Data getData() {
        return mData == null ? new Data() : mData;
    }

    public static class Data implements Serializable {

        @b_2(a = "data")
        private ChildrenData mChildrenData;

        /**
         * Same rule one level down, so getData().getChildrenData().getCollectionInfo() can be
         * chained without null checks.
         */
        public ChildrenData getChildrenData() {
            return mChildrenData == null ? new ChildrenData() : mChildrenData;
        }

        public static class ChildrenData implements Serializable {
            @b_2(a = "num")
            private int mNum;
            @b_2(a = "list")
            private List<CollectionInfo> mCollectionInfo;

            /**
             * A new empty list on each call when mCollectionInfo is null; additions to it are not
             * stored.
             */
            public List<CollectionInfo> getCollectionInfo() {
                return mCollectionInfo == null ? new ArrayList<CollectionInfo>() : mCollectionInfo;
            }

            /**
             * One collected item: ids, category levels, brand id and statuses are ints, prices are
             * float. Getter names keep the field's m prefix.
             */
            public static class CollectionInfo implements Serializable {
                @b_2(a = "id")
                private int mId;
                @b_2(a = "fid")
                private int mFid;
                @b_2(a = "sku_id")
                private int mSkuId;
                @b_2(a = "goods_name")
                private String mGoodsName;
                @b_2(a = "main_picture")
                private String mMainPicture;
                /**
                 * The picture fields follow the size in their key: 450 is kept as max, 230 as mid
                 * and 75 as min.
                 */
                @b_2(a = "main_picture_450")
                private String mMaxPicture;
                @b_2(a = "main_picture_230")
                private String mMidPicture;
                @b_2(a = "main_picture_75")
                private String mMinPicture;
                @b_2(a = "market_price")
                private float mMarketPrice;
                @b_2(a = "sale_price")
                private float mSalePrice;
                @b_2(a = "status")
                private int mStatus;
                @b_2(a = "sale_num")
                private int mSaleNum;
                @b_2(a = "ctg1_id")
                private int mCtg1Id;
                @b_2(a = "ctg2_id")
                private int mCtg2Id;
                @b_2(a = "ctg3_id")
                private int mCtg3Id;
                @b_2(a = "brand_id")
                private int mBrandId;
                @b_2(a = "brand_name")
                private String mBrandName;
                @b_2(a = "check_status")
                private int mCheckStatus;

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
