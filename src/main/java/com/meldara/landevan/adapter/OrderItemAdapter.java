/*
 * Lists the goods of a closing-account result. Each row shows a square picture a quarter of the
 * screen wide, the name, the price after the currency string, and the quantity placed in the
 * multiplication string. setData stores the result and refreshes the list.
 */
package com.meldara.landevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevan.lib.actions.AppInitializer;
import com.landevan.lib.actions.ImageLoader;
import com.landevan.lib.model.ClosingAccountListResult;
import com.meldara.landevan.R;

public class OrderItemAdapter extends BaseAdapter {
	private ClosingAccountListResult data = null;
	private Context context = null;
	
	public OrderItemAdapter(Context context) {
		this.context = context;
	}
	
	public void setData(ClosingAccountListResult data) {
		this.data  = data;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Zero rows until setData has been given a result.
		if (data != null && !data.getData().getOrderItems().isEmpty()) {
			return data.getData().getOrderItems().size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null and getItemId always returns 0, so callers identify rows
		// only by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_orderinformation_item, null);
			OrderItemViewHolder holder = new OrderItemViewHolder(convertView);
			ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
			// A quarter of the screen width for both sides, so a screen 1080 pixels wide gives a
			// 270-pixel square.
			lp.width = AppInitializer.getScreenWidth()/4;
			lp.height = AppInitializer.getScreenWidth()/4;
			holder.image.setLayoutParams(lp);
			convertView.setTag(holder);
		}
		// The holder is read back from the tag for new and recycled rows alike.
		OrderItemViewHolder holder = (OrderItemViewHolder)convertView.getTag();
		if (!data.getData().getOrderItems().isEmpty()) {
			ClosingAccountListResult.Data.OrderItems items = data.getData().getOrderItems().get(position);
			ImageLoader.displayImage(holder.image, items.getImg(), 0, 0,R.drawable.icon180_180);
			holder.name.setText(items.getGoodsName());
			holder.price.setText(new StringBuilder(context.getString(R.string.rmb_img))
			                     .append(String.valueOf(items.getGoodsPrice())));
			// The quantity is passed as a format argument and filled into the multiplication
			// string resource.
			holder.num.setText(context.getString(R.string.multiplication, items.getNum()));
		}
		return convertView;
	}

	class OrderItemViewHolder{
		public ImageView image;
		public TextView name;
		public TextView price;
		public TextView num;
		
		/**
		 * The holder looks up its views once, when it is built, from the row view it is given.
		 */
		public OrderItemViewHolder(View view) {
			image = (ImageView)view.findViewById(R.id.id_myorder_goods_image);
			name = (TextView)view.findViewById(R.id.id_myorder_goods_illustrate);
			price = (TextView)view.findViewById(R.id.id_goods_price);
			num = (TextView)view.findViewById(R.id.id_goods_num);
		}
	}
}
