/*
 * Renders home-page category rows, each with a category name, a "more" link and two featured goods
 * side by side. setResult supplies the MainInfoClassFicResult, and getView reads the category at
 * the row's position and always its goods at indexes 0 and 1. Tapping either goods panel opens
 * GoodsInfoActivity with that goods id, and the more link opens ZoneClassFicActivity for the whole
 * category. The list rows themselves report as disabled, so only these inner views respond to
 * taps.
 */
package com.meldara.landevan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landevan.lib.actions.AppInitializer;
import com.landevan.lib.actions.ImageLoader;
import com.landevan.lib.model.MainInfoClassFicResult;
import com.meldara.landevan.R;
import com.meldara.landevan.activity.GoodsInfoActivity;
import com.meldara.landevan.activity.ZoneClassFicActivity;

public class ClassFicAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private MainInfoClassFicResult result = null;
	private int areaImages[] = { R.drawable.personal_nurse_area, // 个人护理专区
			R.drawable.nutrition_health_area, // 营养保健专区
			R.drawable.mother_baby_area // 母婴专区
	};

	public ClassFicAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void setResult(MainInfoClassFicResult result) {
		this.result = result;
		notifyDataSetChanged();
	}

	/**
	 * Returning false for every position keeps the list from treating rows as selectable items;
	 * taps reach only the listeners set in getView.
	 */
	public boolean isEnabled(int position) {
		return false;
	}

	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {
		// A null result shows no rows.
		return result == null ? 0 : result.getDataList().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ClassFicViewHolder holder;
		if (view == null) {
			holder = new ClassFicViewHolder();
			view = inflater.inflate(R.layout.list_main_shoping, null);
			holder.leftContainer = (RelativeLayout) view.findViewById(R.id.id_main_goods_left);
			holder.rightContainer = (RelativeLayout) view.findViewById(R.id.id_main_goods_right);
			holder.typeImage = (ImageView) view.findViewById(R.id.id_type_img);
			holder.leftImage = (ImageView) view.findViewById(R.id.id_goods_left_img);
			holder.rightImage = (ImageView) view.findViewById(R.id.id_goods_right_img);
			holder.typeName = (TextView) view.findViewById(R.id.id_type_item);
			holder.moreLink = (TextView) view.findViewById(R.id.id_more);
			holder.leftInfo = (TextView) view.findViewById(R.id.id_goods_left_info);
			holder.rightInfo = (TextView) view.findViewById(R.id.id_goods_right_info);
			holder.leftPrice = (TextView) view.findViewById(R.id.id_left_price);
			holder.leftOldPrice = (TextView) view.findViewById(R.id.id_left_oprice);
			holder.rightPrice = (TextView) view.findViewById(R.id.id_right_price);
			holder.rightOldPrice = (TextView) view.findViewById(R.id.id_right_oprice);
			// Sizing runs only when a row is first inflated. Each image is made square at half of
			// the screen width minus 27dp; for example, a 1080px screen where dpToPx(27) returns
			// 81 gives (1080 - 81) / 2 = 499px after integer division.
			android.view.ViewGroup.LayoutParams layoutParams = holder.leftImage.getLayoutParams();
			layoutParams.width = (AppInitializer.getScreenWidth() - AppInitializer.dpToPx(27)) / 2;
			layoutParams.height = (AppInitializer.getScreenWidth() - AppInitializer.dpToPx(27)) / 2;
			holder.leftImage.setLayoutParams(layoutParams);
			android.view.ViewGroup.LayoutParams rightLayoutParams = holder.rightImage.getLayoutParams();
			rightLayoutParams.width = (AppInitializer.getScreenWidth() - AppInitializer.dpToPx(27)) / 2;
			rightLayoutParams.height = (AppInitializer.getScreenWidth() - AppInitializer.dpToPx(27)) / 2;
			holder.rightImage.setLayoutParams(rightLayoutParams);
			view.setTag(holder);
		} else {
			holder = (ClassFicViewHolder) view.getTag();
		}
		// Each category must hold at least two goods items, since indexes 0 and 1 are read without
		// a size check.
		if (!result.getDataList().isEmpty()) {
			final MainInfoClassFicResult.Data item = result.getDataList().get(position);
			holder.typeName.setText(item.getCategoryName());
			ImageLoader.display(holder.leftImage, item.getGoodsItem().get(0).getSmallPic(), 0, 0,
					R.drawable.main_default);
			ImageLoader.display(holder.rightImage, item.getGoodsItem().get(1).getSmallPic(), 0, 0,
					R.drawable.main_default);
			holder.leftInfo.setText(item.getGoodsItem().get(0).getGoodsName());
			holder.rightInfo.setText(item.getGoodsItem().get(1).getGoodsName());
			// Each price is the currency string resource followed by the number as text, for both
			// sale and market prices.
			holder.leftPrice.setText(new StringBuilder(context.getString(R.string.rmb_img)).append(String.valueOf(item.getGoodsItem().get(0).getSalePrice())).toString());
			holder.rightPrice.setText(new StringBuilder(context.getString(R.string.rmb_img)).append(String.valueOf(item.getGoodsItem().get(1).getSalePrice())).toString());
			holder.leftOldPrice.setText(new StringBuilder(context.getString(R.string.rmb_img)).append(String.valueOf(item.getGoodsItem().get(0).getMarketPrice())).toString());
			holder.rightOldPrice.setText(new StringBuilder(context.getString(R.string.rmb_img)).append(String.valueOf(item.getGoodsItem().get(1).getMarketPrice())).toString());
			holder.leftOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //设置中划线
			holder.rightOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
			// Listeners are set again on every bind so that a recycled row opens the goods of the
			// category it now shows, captured in the final item.
			holder.leftContainer.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(context, GoodsInfoActivity.class);
					intent.putExtra("shoping_id", item.getGoodsItem().get(0).getGoodsId());
					context.startActivity(intent);
				}
			});
			holder.rightContainer.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(context, GoodsInfoActivity.class);
					intent.putExtra("shoping_id", item.getGoodsItem().get(1).getGoodsId());
					context.startActivity(intent);
				}
			});
			holder.moreLink.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(context, ZoneClassFicActivity.class);
					// Passes both the category id and its name as extras.
					intent.putExtra("main_class_fic_id", item.getId());
					intent.putExtra("main_class_fic_name", item.getCategoryName());
					context.startActivity(intent);
				}
			});
		}
		return view;
	}

	/**
	 * Caches the row's thirteen views so that recycled rows skip findViewById.
	 */
	class ClassFicViewHolder {
		public RelativeLayout leftContainer;
		public RelativeLayout rightContainer;
		public ImageView typeImage;
		public ImageView leftImage;
		public ImageView rightImage;
		public TextView typeName;
		public TextView moreLink;
		public TextView leftInfo;
		public TextView rightInfo;
		public TextView leftPrice;
		public TextView rightPrice;
		public TextView leftOldPrice;
		public TextView rightOldPrice;
	}
}
