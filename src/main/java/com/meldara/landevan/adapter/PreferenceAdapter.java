/*
 * Fills a list with exactly 20 rows of the same preference item layout. Each row is inflated once
 * and keeps a holder of its money, summary, condition and use-time views in its tag.
 */
package com.meldara.landevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldara.landevan.R;

public class PreferenceAdapter extends BaseAdapter {

	private Context mContext;

	public PreferenceAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		// The row count is fixed at 20 and does not depend on any data.
		return 20;
	}

	@Override
	public Object getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int index) {
		// All rows report id 0.
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_mypreference_items, null);
			// The holder is attached only when a row is first inflated; recycled rows already
			// carry it, so the cast below always finds one.
			convertView.setTag(new PreferenceViewHolder(convertView));
		}
		PreferenceViewHolder holder = (PreferenceViewHolder) convertView.getTag();
		
		return convertView;
	}
	
	/**
	 * Child views of a preference row, looked up once per inflated row.
	 */
	class PreferenceViewHolder{
		TextView moneyText;
		TextView summaryText;
		TextView conditionText;
		View useTimeView;
		public PreferenceViewHolder(View v){
			moneyText = (TextView) v.findViewById(R.id.id_mypreference_money);
			summaryText = (TextView) v.findViewById(R.id.id_mypreference_summary);
			conditionText = (TextView) v.findViewById(R.id.id_mypreference_condition);
			useTimeView = v.findViewById(R.id.id_mypreference_use_time);
		}
	}

}
