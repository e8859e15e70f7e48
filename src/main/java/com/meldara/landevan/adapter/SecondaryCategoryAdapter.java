/*
 * Lays out a parent category's subcategories as icon tiles with labels. Tapping an icon opens
 * SearchActivity and passes that subcategory's id and name as "main_class_fic_id" and
 * "main_class_fic_name". setSubCategories supplies the list and redraws. Each icon's size is
 * computed once, when its view is inflated, so that four tiles fit across the screen width.
 */
package com.meldara.landevan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevan.lib.actions.AppInitializer;
import com.landevan.lib.actions.ImageLoader;
import com.landevan.lib.model.ClassFicListResult;
import com.meldara.landevan.R;
import com.meldara.landevan.activity.SearchActivity;

import java.util.List;

public class SecondaryCategoryAdapter extends BaseAdapter {

	private List<ClassFicListResult.Data.Children> subCategories;

	private Context context;

	public SecondaryCategoryAdapter(Context context) {
		super();
		this.context = context;
	}
	
	public void setSubCategories(List<ClassFicListResult.Data.Children> subCategories) {
		this.subCategories = subCategories;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list is read without a null check, so setSubCategories must run before the grid asks
		// for a count. An empty list gives zero tiles.
		return this.subCategories.isEmpty() ? 0 : this.subCategories.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.fragment_layout_secondaryclassification_goods_image, null);
			SubCategoryViewHolder holder = new SubCategoryViewHolder(convertView) ;
			ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
			// The width is the screen width minus 25dp, divided by four with integer division. If
			// dpToPx(25) gives 75px, a 1080px-wide screen gets (1080 - 75) / 4 = 251px.
			params.width = (AppInitializer.getScreenWidth() - AppInitializer.dpToPx(25)) / 4;
			// The height equals the width, so the icons are square.
			params.height = ((AppInitializer.getScreenWidth() - AppInitializer.dpToPx(25)) / 4) ;
			holder.icon.setLayoutParams(params);
			convertView.setTag(holder);
		}
		// Recycled views already carry their holder and their sizing from the time they were
		// inflated.
		SubCategoryViewHolder holder = (SubCategoryViewHolder) convertView.getTag();
		if(!this.subCategories.isEmpty()){
			holder.label.setText(this.subCategories.get(position).getCategoryName());
			ImageLoader.display(holder.icon, this.subCategories.get(position).getIcon(), 0, 0, R.drawable.classification_second_default);
			// A new listener is made on each bind and captures this row's position, so a recycled
			// icon opens the subcategory it currently shows.
			holder.icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SecondaryCategoryAdapter.this.context, SearchActivity.class);
					intent.putExtra("main_class_fic_id", subCategories.get(position).getId());
					intent.putExtra("main_class_fic_name", subCategories.get(position).getCategoryName());
					SecondaryCategoryAdapter.this.context.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	
	class SubCategoryViewHolder{
		
		public ImageView icon;
		
		public TextView label;

		public SubCategoryViewHolder(View convertView) {
			super();
			icon = (ImageView) convertView.findViewById(R.id.id_secondaryclassification_goods_image);
			label = (TextView) convertView.findViewById(R.id.id_secondaryclassification_goods_image_text);
		}
	}
}
