/*
 * Fills the home page's daily-selection grid with one goods cell per entry in the result passed to
 * setResult. Each cell shows an image, the goods name, the sale price and a struck-through market
 * price, and its image is made square when the cell is first inflated. Unlike the category
 * adapter, it sets no click listeners, and getItem hands back the Data entry for a position.
 */
package com.meldara.landevan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landevan.lib.actions.AppInitializer;
import com.landevan.lib.actions.ImageLoader;
import com.landevan.lib.model.MainInfoDaySelectResult;
import com.meldara.landevan.R;

/**
 * 主页每日甄选适配器
 */
public class DaySelectAdapter extends BaseAdapter {
	private MainInfoDaySelectResult.Data currentItem;
	private Context context;
	private DaySelectViewHolder holder = null;
	private MainInfoDaySelectResult result = null;

	public DaySelectAdapter(Context context) {
		this.context = context;
	}

	public void setResult(MainInfoDaySelectResult result) {
		this.result = result;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// No rows appear until setResult receives a non-null result.
		return result == null ? 0 : result.getDataList().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Data entry at the position, so result must already be set.
		return result.getDataList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new DaySelectViewHolder();
			convertView = View.inflate(context, R.layout.view_main_day_select_item, null);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.id_main_goods_day_select);
			holder.goodsImage = (ImageView) convertView.findViewById(R.id.id_goods_img);
			holder.goodsInfo = (TextView) convertView.findViewById(R.id.id_goods_info);
			holder.price = (TextView) convertView.findViewById(R.id.id_price);
			holder.oldPrice = (TextView) convertView.findViewById(R.id.id_oprice);
			// Same sizing as the category rows, (screenWidth - dpToPx(27)) / 2 on both sides; for
			// example, 720px with dpToPx(27) = 54 gives 666 / 2 = 333px.
			android.view.ViewGroup.LayoutParams layoutParams = holder.goodsImage.getLayoutParams();
			layoutParams.width = (AppInitializer.getScreenWidth() - AppInitializer.dpToPx(27)) / 2;
			layoutParams.height = (AppInitializer.getScreenWidth() - AppInitializer.dpToPx(27)) / 2;
			holder.goodsImage.setLayoutParams(layoutParams);
			convertView.setTag(holder);
		} else {
			holder = (DaySelectViewHolder) convertView.getTag();
		}
		if (!result.getDataList().isEmpty()) {
			currentItem = result.getDataList().get(position);
			ImageLoader.display(holder.goodsImage, currentItem.getPic(), 0, 0,
					R.drawable.main_default);
			holder.goodsInfo.setText(currentItem.getGoodsName());
			// Appends the price value straight after the currency string resource, with no
			// formatting.
			holder.price.setText(
					new StringBuilder(context.getString(R.string.rmb_img)).append(currentItem.getSalePrice()).toString());
			holder.oldPrice.setText(new StringBuilder(context.getString(R.string.rmb_img)).append(currentItem.getMarketPrice()).toString());
			holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置价格一条中划线
		}
		return convertView;
	}

	class DaySelectViewHolder {
		public RelativeLayout itemLayout;

		public ImageView goodsImage;
		public TextView goodsInfo;
		public TextView price;
		public TextView oldPrice;
	}
}
