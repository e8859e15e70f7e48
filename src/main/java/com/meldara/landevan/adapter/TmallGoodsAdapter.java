/*
 * Shows a list of timed sales from a TmallListResult, each row with a name, a tag image and a
 * countdown. getView takes the end time minus the system time in seconds, converts it to
 * milliseconds and splits it into days, hours, minutes and seconds. Those parts and a mode go to
 * the row's TimeTextView, which is started only when setMode returns false.
 */
package com.meldara.landevan.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevan.lib.model.TmallListResult;
import com.landevan.lib.actions.AppInitializer;
import com.landevan.lib.actions.ImageLoader;
import com.meldara.landevan.R;
import com.meldara.landevan.widget.text.TimeTextView;

public class TmallGoodsAdapter extends BaseAdapter {
    private Context mContext;
    private TmallListResult mData = null;
    /**
     * Item and countdown mode from the most recent getView; both are overwritten on each bind.
     */
    private TmallListResult.Data mCurrentItem;
    private int mCountdownType;
    
    public TmallGoodsAdapter(Context context) {
        mContext = context;
    }
    
    public void setData(TmallListResult data) {
        this.mData = data;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        // Zero with no data or an empty list, otherwise its size.
        return (mData == null || mData.getDataList().isEmpty()) ? 0 : mData.getDataList().size();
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
        TmallViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_layout_newtmall_goods_items, null);
            holder = new TmallViewHolder(convertView);
            
            ViewGroup.LayoutParams param = holder.tagImage.getLayoutParams();
            // Integer division runs left to right: on a 1080-wide screen, 1080 / 10 = 108, times 4
            // gives a height of 432; set once per inflated row.
            param.height = AppInitializer.getScreenWidth() / 10 * 4;
            holder.tagImage.setLayoutParams(param);
            convertView.setTag(holder);
        } else {
            holder = (TmallViewHolder) convertView.getTag();
        }
        
        if (!mData.getDataList().isEmpty()) {
            mCurrentItem = mData.getDataList().get(index);
            holder.summaryText.setText(mCurrentItem.getmName());
            ImageLoader.loadImage(holder.tagImage, mCurrentItem.getmTagImg(), 0, 0, R.drawable.brand_recommend_default);
            
            // 转换成毫秒
            long step = (mCurrentItem.getEndTime() - mCurrentItem.getSystemTime()) * 1000L;
            // 格式化时间
            long duration = step;
            // The remaining milliseconds are split by repeated division and subtraction, e.g.
            // 93,784,000 ms gives 1 day, 2 hours, 3 minutes and 4 seconds; an end time already
            // passed gives zero or negative parts, because Java division truncates toward zero.
            long day = duration / DateUtils.DAY_IN_MILLIS;
            duration -= (day * DateUtils.DAY_IN_MILLIS);
            long hour = duration / DateUtils.HOUR_IN_MILLIS;
            duration -= (hour * DateUtils.HOUR_IN_MILLIS);
            long minute = duration / DateUtils.MINUTE_IN_MILLIS;
            duration -= (minute * DateUtils.MINUTE_IN_MILLIS);
            long sec = duration / DateUtils.SECOND_IN_MILLIS;
            long[] times = new long[] { day, hour, minute, sec };
            holder.remainingTimeView.setTimes(times);
            if (step < 3600) {
                mCountdownType = 2;
            } else {
                mCountdownType = 3;
            }
            if (!holder.remainingTimeView.setMode(mCountdownType)) {
                holder.remainingTimeView.run();
            }
        }
        return convertView;
    }
    
    /**
     * Child views looked up once per inflated row.
     */
    class TmallViewHolder {
        public ImageView tagImage;
        public TextView summaryText;
        public TimeTextView remainingTimeView;
        
        public TmallViewHolder(View v) {
            tagImage = (ImageView) v.findViewById(R.id.id_newprice_goods_image);
            summaryText = (TextView) v.findViewById(R.id.id_newprice_goods_summary);
            remainingTimeView = (TimeTextView) v.findViewById(R.id.id_newprice_remaining_time);
        }
    }
}
