/*
 * Feeds a grid of hot goods. setData stores the result and refreshes the view, and getView binds
 * one item of its hot goods list to each cell. A cell shows the main picture, the name, the sale
 * price and the struck-through market price, and both prices start with the currency string.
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

import com.landevan.lib.actions.AppInitializer;
import com.landevan.lib.actions.ImageLoader;
import com.landevan.lib.model.HotGoodsInfoResult;
import com.meldara.landevan.R;

public class HotGoodsAdapter extends BaseAdapter {
	private Context context = null;
	private HotGoodsInfoResult.Data data;
	/**
	 * Shared by every getView call, so it holds only the item that was bound last.
	 */
	private  HotGoodsInfoResult.Data.GoodsList goodsItem ;
	
	public HotGoodsAdapter(Context context) {
		this.context = context;
	}

	public void setData(HotGoodsInfoResult.Data data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Reports zero cells before setData has run or while the list is empty.
		if (data != null && !data.getHotGoodsList().isEmpty()) {
			return data.getHotGoodsList().size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Expects setData to have run and the position to be below getCount.
		return data.getHotGoodsList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotGoodsViewHolder holder = null;
		// Inflation and sizing happen once per new cell. Recycled views return their holder
		// through the tag.
		if (convertView == null) {
			holder = new HotGoodsViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.view_layout_select_preference_grid_items, null);
			holder.image = (ImageView)convertView.findViewById(R.id.id_select_preference_goods_image);
			holder.illustration = (TextView)convertView.findViewById(R.id.id_select_preference_goods_illustration);
			holder.priceNow = (TextView)convertView.findViewById(R.id.id_select_preference_goods_price_now);
			holder.priceOld = (TextView)convertView.findViewById(R.id.id_select_preference_goods_price_old);
			// The strike-through is set once, when the cell is created, and stays with the view
			// when it is recycled.
			holder.priceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			
			ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
			// Makes each picture a square half the screen width, less 27dp. If dpToPx(27) gives 81
			// on a 1080-pixel screen, each side is (1080 - 81) / 2 = 499 pixels.
			lp.width = (AppInitializer.getScreenWidth()-AppInitializer.dpToPx(27)) / 2;
			lp.height = (AppInitializer.getScreenWidth()-AppInitializer.dpToPx(27)) / 2;
			holder.image.setLayoutParams(lp);
			convertView.setTag(holder);
		}else{
			holder = (HotGoodsViewHolder) convertView.getTag();
		}
		// Fields are filled only when the list has items. Otherwise a recycled cell keeps whatever
		// it showed before.
		if (!data.getHotGoodsList().isEmpty()) {
			goodsItem = data.getHotGoodsList().get(position);
			ImageLoader.displayImage(holder.image, goodsItem.getmMidMainPicture(), 0, 0,
					R.drawable.main_default);
			holder.illustration.setText(goodsItem.getmGoodsName().toString());
			holder.priceNow.setText(new StringBuilder(context.getString(R.string.rmb_img))
				.append(String.valueOf(goodsItem.getmSalePrice())));
			holder.priceOld.setText(new StringBuilder(context.getString(R.string.rmb_img))
				.append(String.valueOf(goodsItem.getmMarketPrice())));
		}
		return convertView;
	}
	
	class HotGoodsViewHolder{
		public ImageView image;
		public TextView illustration;
		public TextView priceNow;
		public TextView priceOld;
	}

}
