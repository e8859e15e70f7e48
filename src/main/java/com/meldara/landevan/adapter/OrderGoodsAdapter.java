/*
 * Shows the goods of one order, each row with image, title, amount and total price, reading the
 * list handed to setGoods directly by index. Rows are reused through a holder kept in the row's
 * tag, and the image is sized to a quarter of the screen width when a row is first inflated.
 */
package com.meldara.landevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landevan.lib.model.OrderListResult;
import com.landevan.lib.actions.AppInitializer;
import com.landevan.lib.actions.ImageLoader;
import com.meldara.landevan.R;
import com.meldara.landevan.widget.zoomview.RoundRectImageView;

import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {
    
    private Context mContext;
    /**
     * Held by reference from setGoods, so later changes to the caller's list appear only after the
     * next redraw.
     */
    private List<OrderListResult.Data.ChildData.GoodsItem> mGoods;
    
    public OrderGoodsAdapter(Context context) {
        mContext = context;
    }
    
    public void setGoods(List<OrderListResult.Data.ChildData.GoodsItem> goods) {
        mGoods = goods;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        // Zero until setGoods is called with a non-null list.
        return mGoods == null ? 0 : mGoods.size();
    }
    
    @Override
    public Object getItem(int index) {
        return null;
    }
    
    @Override
    public long getItemId(int index) {
        return index;
    }
    
    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_orderinfo_items, null);
            holder = new GoodsViewHolder(convertView);
            // The image becomes a square a quarter of the screen wide, e.g. 270 by 270 on a
            // 1080-wide screen; this runs once per inflated row and recycled rows keep the size.
            ViewGroup.LayoutParams param = holder.mGoodsImage.getLayoutParams();
            param.width = AppInitializer.getScreenWidth() / 4;
            param.height = AppInitializer.getScreenWidth() / 4;
            holder.mGoodsImage.setLayoutParams(param);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }
        // getView is reached only while getCount is non-zero, which needs mGoods set, so this
        // guards an empty list.
        if (!mGoods.isEmpty()) {
            ImageLoader.loadImage(holder.mGoodsImage, mGoods.get(index).getGoodsImg(),
                    0, 0, R.drawable.icon180_180);
            holder.mTitleText.setText(mGoods.get(index).getGoodsTitle().toString());
            // Amount is shown as a bare number; the price below is the rmb_img string followed by
            // the total price value.
            holder.mCountText.setText(String.valueOf(mGoods.get(index).getAmount()));
            holder.mPriceText.setText(new StringBuilder(String.valueOf(mContext.getString(R.string.rmb_img))).append(
                    String.valueOf(mGoods.get(index).getTotalPrice())).toString());
        }
        return convertView;
    }
    
    /**
     * Child views looked up once per inflated row.
     */
    class GoodsViewHolder {
        private RoundRectImageView mGoodsImage;
        private TextView mTitleText;
        private TextView mPriceText;
        private TextView mCountText;
        
        public GoodsViewHolder(View v) {
            mGoodsImage = (RoundRectImageView) v.findViewById(R.id.id_order_info_goods_image);
            mTitleText = (TextView) v.findViewById(R.id.id_order_info_goods_illustrate);
            mPriceText = (TextView) v.findViewById(R.id.id_order_info_goods_price);
            mCountText = (TextView) v.findViewById(R.id.id_order_info_counts);
        }
    }
}
