/*
 * Lists the goods of a single order detail, showing each item's small image, title, amount and
 * total price. setGoods stores the list by reference and triggers a redraw. getView reuses rows
 * through a holder in the row tag and sizes the image to a quarter of the screen width once per
 * inflated row.
 */
package com.meldara.landevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landevan.lib.model.OrderInfoResult;
import com.landevan.lib.actions.AppInitializer;
import com.landevan.lib.actions.ImageLoader;
import com.meldara.landevan.R;
import com.meldara.landevan.widget.zoomview.RoundRectImageView;

import java.util.List;

public class OrderInfoGoodsAdapter extends BaseAdapter {
    
    private Context mContext;
    private List<OrderInfoResult.Data.ChildData.GoodsItem> mGoods;
    /**
     * Item bound by the most recent getView call; shared across calls, so it only has meaning
     * during one bind.
     */
    private OrderInfoResult.Data.ChildData.GoodsItem mCurrentItem;
    
    public OrderInfoGoodsAdapter(Context context) {
        mContext = context;
    }
    
    public void setGoods(List<OrderInfoResult.Data.ChildData.GoodsItem> goods) {
        mGoods = goods;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        // Zero until a non-null list is set.
        return mGoods == null ? 0 : mGoods.size();
    }
    
    @Override
    public Object getItem(int index) {
        // Returns the goods item at index; requires setGoods to have been called first, since
        // mGoods is read without a null check.
        return mGoods.get(index);
    }
    
    @Override
    public long getItemId(int index) {
        return index;
    }
    
    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        OrderGoodsViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_myorder_items_item, null);
            holder = new OrderGoodsViewHolder(convertView);
            // Quarter-screen square, e.g. 180 by 180 on a 720-wide screen; set only when the row
            // is inflated.
            ViewGroup.LayoutParams param = holder.mGoodsImage.getLayoutParams();
            param.width = AppInitializer.getScreenWidth() / 4;
            param.height = AppInitializer.getScreenWidth() / 4;
            holder.mGoodsImage.setLayoutParams(param);
            convertView.setTag(holder);
        } else {
            holder = (OrderGoodsViewHolder) convertView.getTag();
        }
        mCurrentItem = mGoods.get(index);
        // A null entry skips binding, so the row keeps the content of the view it was recycled
        // from.
        if (mCurrentItem != null) {
            ImageLoader.loadImage(holder.mGoodsImage, mCurrentItem.getmMinGoodsImg(), 0, 0, R.drawable.icon180_180);
            holder.mTitleText.setText(mCurrentItem.getmGoodsTitle().toString());
            holder.mCountText.setText(String.valueOf(mCurrentItem.getmAmount()));
            // Price text is the rmb_img string followed by the item's total price.
            holder.mPriceText.setText(new StringBuilder(String.valueOf(mContext.getString(R.string.rmb_img))).append(
                    String.valueOf(mCurrentItem.getmTotalPrice())).toString());
        }
        return convertView;
    }
    
    class OrderGoodsViewHolder {
        private RoundRectImageView mGoodsImage;
        private TextView mTitleText;
        private TextView mPriceText;
        private TextView mCountText;
        
        public OrderGoodsViewHolder(View v) {
            mGoodsImage = (RoundRectImageView) v.findViewById(R.id.id_my_order_goods_image);
            mTitleText = (TextView) v.findViewById(R.id.id_my_order_goods_illustrate);
            mPriceText = (TextView) v.findViewById(R.id.id_my_order_goods_price);
            mCountText = (TextView) v.findViewById(R.id.id_my_order_counts);
        }
    }
}
