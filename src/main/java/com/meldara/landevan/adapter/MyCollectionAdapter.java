/*
 * Backs a list of collected goods taken from a CollectionListResult, showing each item's picture,
 * name, sale price, struck-through market price and an add-to-bag button. setData replaces the
 * whole result and redraws, while getView reuses row views through a holder kept in each row's
 * tag. The button carries its row index as a tag, so at click time the handler reads the item back
 * from mData. It then sends an add-to-cart request for one unit with the adapter's type and
 * source, and shows a toast chosen by the returned status code.
 */
package com.meldara.landevan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevan.lib.api.ShopApi;
import com.landevan.lib.event.AppEventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.model.AddShopingBagsResult;
import com.landevan.lib.model.CollectionListResult;
import com.landevan.lib.actions.ImageLoader;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.sdk.request.RequestCallback;
import com.meldara.landevan.R;
import com.meldara.landevan.widget.zoomview.RoundRectImageView;

public class MyCollectionAdapter extends BaseAdapter {
    
    private Context mContext;
    /**
     * Whole server result; getCount and getView reach the item list through
     * getData().getChildrenData().getCollectionInfo(), so that chain must be non-null once a
     * result is set.
     */
    private CollectionListResult mData = null;
    /**
     * Holder of the row being bound; reassigned on every getView call, so it only has meaning
     * inside that call.
     */
    private CollectionViewHolder mHolder = null;
    /**
     * Item bound by the latest getView call; the click handler does not use it and looks the item
     * up again by the button tag.
     */
    private CollectionListResult.Data.ChildrenData.CollectionInfo mCurrentItem;
    /**
     * Type and source are passed unchanged to ShopApi.addToCart for every add-to-bag request.
     */
    private int mType;
    private String mSource;
    
    public MyCollectionAdapter(Context context, int type, String source) {
        mContext = context;
        mType = type;
        mSource = source;
    }
    
    public void setData(CollectionListResult data) {
        this.mData = data;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        // Zero when no result has been set or the item list is empty, otherwise the list size.
        return (mData == null || mData.getData().getChildrenData().getCollectionInfo().isEmpty()) ? 0 : mData.getData()
                .getChildrenData().getCollectionInfo().size();
    }
    
    @Override
    public Object getItem(int index) {
        return null;
    }
    
    @Override
    public long getItemId(int index) {
        // The row position doubles as the id, so ids follow positions rather than items across
        // setData calls.
        return index;
    }
    
    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // New row: inflate the layout, look up each child once and keep the holder in the
            // row's tag so recycled rows skip the lookups.
            mHolder = new CollectionViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_layout_mycollection_list_items, null);
            mHolder.mGoodsImage = (RoundRectImageView) convertView.findViewById(R.id.id_mycollection_goods_image);
            mHolder.mIllustrateText = (TextView) convertView.findViewById(R.id.id_mycollection_goods_illustrate);
            mHolder.mNowPriceText = (TextView) convertView.findViewById(R.id.id_mycollection_goods_price_now);
            mHolder.mOldPriceText = (TextView) convertView.findViewById(R.id.id_mycollection_goods_price_old);
            // The strike-through flag is set only when a row is inflated; recycled rows keep it
            // because the TextView keeps its paint.
            mHolder.mOldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mHolder.mAddBagButton = (ImageView) convertView.findViewById(R.id.id_mycollection_add_shoping_bag);
            convertView.setTag(mHolder);
        } else {
            mHolder = (CollectionViewHolder) convertView.getTag();
        }
        // Re-tagged with the position on every bind, since a recycled row may have shown another
        // index; the click listener reads this tag instead of capturing index.
        mHolder.mAddBagButton.setTag(index);
        
        if (!mData.getData().getChildrenData().getCollectionInfo().isEmpty()) {
            mCurrentItem = mData.getData().getChildrenData().getCollectionInfo().get(index);
            ImageLoader.loadImage(mHolder.mGoodsImage, mCurrentItem.getmMidPicture(), 0, 0, R.drawable.after_sale_default);
            
            mHolder.mIllustrateText.setText(mCurrentItem.getmGoodsName().toString());
            // Prices are the rmb_img string followed by the raw number, e.g. a sale price of 59.9
            // is shown as the rmb_img text plus "59.9".
            mHolder.mNowPriceText.setText(new StringBuilder(String.valueOf(mContext.getString(R.string.rmb_img)))
                    .append(String.valueOf(mCurrentItem.getmSalePrice())).toString());
            mHolder.mOldPriceText.setText(new StringBuilder(String.valueOf(mContext.getString(R.string.rmb_img)))
                    .append(String.valueOf(mCurrentItem.getmMarketPrice())).toString());
            
            // The button shows only when check status is 2, status is 1 and sale count is at least
            // 1; e.g. check status 2 and status 1 with sale count 0 hides it.
            if (!(mCurrentItem.getmCheckStatus() == 2 && mCurrentItem.getmStatus() == 1 && mCurrentItem.getmSaleNum() >= 1)) {
                mHolder.mAddBagButton.setVisibility(View.GONE);
            } else {
                mHolder.mAddBagButton.setVisibility(View.VISIBLE);
            }
            
            // A new listener replaces the old one on each bind; it resolves the item from mData
            // when clicked, so it uses whatever data is current at that moment.
            mHolder.mAddBagButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Requests one unit of the item's SKU, also passing the item id, the adapter's
                    // type and source, and a final 0.
                    ShopApi.addToCart(mData.getData().getChildrenData().getCollectionInfo().get((Integer) v.getTag())
                            .getmSkuId(), mData.getData().getChildrenData().getCollectionInfo().get((Integer) v.getTag())
                            .getmId(), 1, mType, mSource, 0).execute(new RequestCallback<AddShopingBagsResult>() {
                        
                        @Override
                        public void onRequestSuccess(final AddShopingBagsResult result) {
                            // Status 0 toasts success and posts COLLECTION_ADD_GOODS on the app
                            // event bus; 3000, 4000 and 5000 each toast their own message; any
                            // other status shows nothing.
                            if (result.getData().getStatus() == 0) {
                                ToastUtil.show(mContext, R.string.add_ok);
                                AppEventBus.getInstance().post(EventType.COLLECTION_ADD_GOODS);
                            } else if (result.getData().getStatus() == 3000) {
                                ToastUtil.show(mContext, R.string.insufficient_inventory);
                            } else if (result.getData().getStatus() == 4000) {
                                ToastUtil.show(mContext, R.string.add_failure);
                            } else if (result.getData().getStatus() == 5000) {
                                ToastUtil.show(mContext, R.string.goods_is_no);
                            }
                        }
                        
                        @Override
                        public void onRequestFailure(final AddShopingBagsResult result) {
                            // Every request failure shows the same network-failure toast; the
                            // result argument is not read.
                            ToastUtil.show(mContext, R.string.internet_failure);
                            
                        }
                        
                    });
                }
            });
        }
        return convertView;
    }
    
    /**
     * Row view references cached in the row tag.
     */
    class CollectionViewHolder {
        public RoundRectImageView mGoodsImage;
        public TextView mIllustrateText;
        public TextView mOldPriceText;
        public TextView mNowPriceText;
        public ImageView mAddBagButton;
    }
}
