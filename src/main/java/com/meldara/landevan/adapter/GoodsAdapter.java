/*
 * Fills a two-column grid of search-result goods. A view holder is created with each inflated
 * cell, so the cell's views are looked up and sized only once. On every bind, only the picture,
 * the name and the two prices are refreshed.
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
import com.landevan.lib.model.ClassFicZoneSearchGoodsListResult;
import com.meldara.landevan.R;

/**
 * Goods grid of a search result page: picture, name, sale price and struck-through market price.
 */
public class GoodsAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Stays null until setData is called; getCount returns 0 until then.
	 */
	private ClassFicZoneSearchGoodsListResult.Data data;

	public GoodsAdapter(Context context) {
		this.context = context;
	}

	public void setData(ClassFicZoneSearchGoodsListResult.Data data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.getDataList().size();
	}

	@Override
	public Object getItem(int position) {
		return data.getDataList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the goods id, so a click listener receives that id rather than the
		// position.
		return data.getDataList().get(position).getGoodsId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder;
		// A new cell sets up its holder, the strike-through flag and the square size once; a
		// recycled cell skips all of this.
		if (convertView == null) {
			holder = new GoodsViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.view_shoping_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.id_shoping_img);
			holder.name = (TextView) convertView.findViewById(R.id.id_shoping_item);
			holder.oldPrice = (TextView) convertView.findViewById(R.id.id_shoping_old_money);
			holder.price = (TextView) convertView.findViewById(R.id.id_landevan_money);
			holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// Two square columns share the screen width less 27dp.
			ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
			// Worked case: on a 1080px-wide screen with density 3, 27dp is 81px, so the width is
			// (1080 - 81) / 2 = 499 after integer division, and the height is set to the same
			// value.
			lp.width = (AppInitializer.getScreenWidth() - AppInitializer.dpToPx(27)) / 2;
			lp.height = lp.width;
			holder.image.setLayoutParams(lp);
			convertView.setTag(holder);
		} else {
			// The tag was set when the cell was first inflated, so a recycled view always carries
			// its holder.
			holder = (GoodsViewHolder) convertView.getTag();
		}
		ClassFicZoneSearchGoodsListResult.Data.ListItem item = data.getDataList().get(position);
		ImageLoader.display(holder.image, item.getPicMiddle(), 0, 0, R.drawable.main_default);
		holder.name.setText(item.getGoodsName());
		// Both prices get the same currency prefix from resources; the value is appended exactly
		// as the model returns it.
		holder.price.setText(context.getString(R.string.rmb_img) + item.getSalePrice());
		holder.oldPrice.setText(context.getString(R.string.rmb_img) + item.getMarketPrice());
		return convertView;
	}

	class GoodsViewHolder {
		public ImageView image;
		public TextView name;
		public TextView price;
		public TextView oldPrice;
	}
}
