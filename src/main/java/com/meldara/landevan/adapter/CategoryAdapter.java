/*
 * Feeds a list of top-level categories, where each row is a name above a non-scrolling grid of its
 * child categories. setClassFicResult replaces the held result and redraws the list, and a null
 * result or an empty list gives zero rows. Rows reuse their views through a holder kept in the
 * view's tag. Even so, every getView call builds a new SecondaryCategoryAdapter for that row's
 * children.
 */
package com.meldara.landevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landevan.lib.model.ClassFicListResult;
import com.meldara.landevan.R;
import com.meldara.landevan.widget.zoomview.NoScrollGridView;

public class CategoryAdapter extends BaseAdapter {

	private Context context ;
	
	/**
	 * Stays null until setClassFicResult is called, and getCount reports zero rows while it is
	 * null.
	 */
	private ClassFicListResult classFicResult = null ;
	
	public CategoryAdapter(Context context){
		this.context = context;
	}
	
	public void setClassFicResult(ClassFicListResult classFicResult){
		this.classFicResult = classFicResult ;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.classFicResult != null && !this.classFicResult.getDataList().isEmpty() ? this.classFicResult.getDataList().size() : 0;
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
		CategoryViewHolder holder ;
		if(convertView == null){
			holder = new CategoryViewHolder() ;
			convertView = LayoutInflater.from(this.context).inflate(R.layout.fragment_layout_secondaryclassification_goods_items, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.id_secondaryclassification_goods_text);
			holder.subGrid = (NoScrollGridView) convertView.findViewById(R.id.id_secondaryclassification_goods_image_gv);
			convertView.setTag(holder);
		}else {
			holder = (CategoryViewHolder) convertView.getTag() ;
		}
		// This is only reached when getCount is above zero, so classFicResult is set here and
		// position is within its list.
		ClassFicListResult.Data data = this.classFicResult.getDataList().get(position) ;
		holder.nameView.setText(data.getCategoryName());
		// 二级分类
		SecondaryCategoryAdapter subCategoryAdapter = new SecondaryCategoryAdapter(context) ;
		subCategoryAdapter.setSubCategories(data.getChildren());
		holder.subGrid.setAdapter(subCategoryAdapter);
		return convertView;
	}

	/**
	 * Caches the name label and the child grid found in an inflated row, so a recycled row skips
	 * findViewById.
	 */
	private class CategoryViewHolder{
		
		public TextView nameView ;
		
		public NoScrollGridView subGrid ;
	}
	
}
