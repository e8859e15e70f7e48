/*
 * Shows a country list in a popup window and reports the tapped row. The constructor inflates the
 * list layout, sizes the window to its content, and attaches a DefaultCountryAdapter and this
 * class as click handler to the ListView. setData feeds the adapter, and onItemClick closes the
 * window before notifying the listener.
 */
package com.meldara.landevan.widget.zoomview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.landevan.lib.model.ClassFicZoneCountryListResult;
import com.meldara.landevan.R;
import com.meldara.landevan.widget.CountryListAdapter.OnPositionSelectedListener;
import com.meldara.landevan.widget.DefaultCountryAdapter;

public class CountryPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener{

	private Context context;
	private ListView listView;
	private OnPositionSelectedListener listener;
	private DefaultCountryAdapter adapter;
	
	
	public CountryPopupWindow(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	private void init(){
			
			View contentView = LayoutInflater.from(context).inflate(
					R.layout.view_list, null);
			setContentView(contentView);
			setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			setFocusable(true);
			setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			listView=(ListView) contentView.findViewById(R.id.id_list);
			adapter=new DefaultCountryAdapter(context);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
	}
	
	public void setData(ClassFicZoneCountryListResult items, int position) {
		
		// Null data or a position of -1 is ignored, which leaves the adapter's previous contents
		// in place.
		if (items != null && position != -1) {
			adapter.setData(items,position);
		}
		
	}
	
	public void setOnPositionSelectedListener(OnPositionSelectedListener listener){
		this.listener=listener;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The window is dismissed first, then the listener gets the ListView position; with no
		// listener set, a tap only closes the window.
		dismiss();
		if(listener != null) {
			listener.onItemSelected(position);
		}
	}
}
