/*
 * Shows brand names from a screening result as selectable labels. The chosen one is remembered in
 * CacheManager under "select_brand". setScreenList restores that cached index, or -1 when there is
 * none. A click reports the brand id to the listener, stores the new index and redraws, so only
 * that label shows as selected. setSelectedIndex lets the caller change the highlighted row
 * directly.
 */
package com.meldara.landevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.model.ScreenListResult;
import com.meldara.landevan.R;

public class ScreenBrandAdapter extends BaseAdapter {

	private ScreenListResult screenList;
	private Context context;
	private BrandViewHolder holder = null;
	private ScreenListResult.Data currentItem;
	/**
	 * This is a position in the list, not a brand id. A value of -1 highlights no row.
	 */
	private int selectedIndex;
	private OnBrandClickListener listener;
	
	public interface OnBrandClickListener{
		public void onBrandSelected(int brandId);
	}
	
	public ScreenBrandAdapter(Context context, OnBrandClickListener listener){
		this.context = context;
		this.listener = listener;
	}
	
	public void setSelectedIndex(int index){
		this.selectedIndex = index;
		this.notifyDataSetChanged();
	}
	
	public void setScreenList(ScreenListResult screenList){
		this.screenList = screenList;
		if(CacheManager.getInstance().contain("select_brand")) {
			selectedIndex = (Integer)CacheManager.getInstance().get("select_brand");
		}else{
			selectedIndex = -1 ;
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return (this.screenList == null || this.screenList.getDataList().isEmpty()) ? 0 : this.screenList.getDataList().size();
	}

	@Override
	public Object getItem(int position) {
		return this.screenList.getDataList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(this.context).inflate(R.layout.view_layout_screen_brand_gridview_items, null) ;
			this.holder = new BrandViewHolder(convertView);
			convertView.setTag(this.holder);
		}else {
			this.holder = (BrandViewHolder) convertView.getTag();
		}
		// The position is stored on the label so that the click handler reads its row from the
		// view that was actually clicked.
		this.holder.brandName.setTag(position);
		if(!this.screenList.getDataList().isEmpty()){
			this.currentItem = this.screenList.getDataList().get(position) ;
			this.holder.brandName.setText(this.currentItem.getmBrandName());
			this.holder.brandName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onBrandSelected(screenList.getDataList().get((Integer)v.getTag()).getmBrandId());
					selectedIndex = position;
					// Storing the index means the next setScreenList call highlights the same
					// position again.
					CacheManager.getInstance().add("select_brand", selectedIndex);
					notifyDataSetChanged();
				}
			});
			// Selection is set both ways on every bind, because a recycled view keeps the selected
			// state of the row it last showed.
			if(this.selectedIndex == position){
				this.holder.brandName.setSelected(true);
			}else {
				this.holder.brandName.setSelected(false);
			}
		}
		return convertView;
	}
	
	class BrandViewHolder{
		
		TextView brandName ;
		
		public BrandViewHolder(View convertView) {
			this.brandName = (TextView) convertView.findViewById(R.id.id_goods_brand_name);
		}
	}

}
