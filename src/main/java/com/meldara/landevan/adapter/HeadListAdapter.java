/*
 * Shows a row of sub-category names in which one name can be marked. Each row handles its own
 * click: it records the mark, tells the OnHeadSelectListener, and then forwards the click to the
 * AdapterView that holds the rows.
 */
package com.meldara.landevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landevan.lib.model.ClassFicZoneChildListResult;
import com.meldara.landevan.R;

/**
 * Sub-category names in a row. A tap marks the name, tells the listener, then passes the tap on
 * to the list's OnItemClickListener.
 */
public class HeadListAdapter extends BaseAdapter {

	public interface OnHeadSelectListener {
		public void onItemSelected(int position);
	}

	private Context context;
	private OnHeadSelectListener listener;
	private ClassFicZoneChildListResult result;
	/**
	 * A value of -1 means no name is marked, since no position equals it.
	 */
	private int selectedIndex = -1;

	public HeadListAdapter(Context context, OnHeadSelectListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void setData(ClassFicZoneChildListResult result) {
		this.result = result;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return result == null ? 0 : result.getDataList().size();
	}

	@Override
	public Object getItem(int position) {
		return result.getDataList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return result.getDataList().get(position).getId();
	}

	/**
	 * The parent must be an AdapterView, because the click handler casts it to one when forwarding
	 * the tap.
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_head_list_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.id_text);
		name.setText(result.getDataList().get(position).getCategoryName());
		// The mark comes from selectedIndex each time the row is bound, so a recycled row never
		// keeps a stale mark.
		name.setSelected(position == selectedIndex);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedIndex = position;
				// Because the row consumes its own clicks, the list would never report the tap;
				// performItemClick forwards it with the row's category id as the item id.
				listener.onItemSelected(position);
				((AdapterView<?>) parent).performItemClick(v, position, getItemId(position));
			}
		});
		return convertView;
	}
}
