/*
 * Shows a list backed by PreferenceAdapter that falls back to the android.R.id.empty text view,
 * and makes this activity the click listener of three buttons in the layout.
 */
package com.meldara.landevan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldara.landevan.R;
import com.meldara.landevan.adapter.PreferenceAdapter;

/**
 * 我的优惠券界面
 *
 */
public class MyPreferentialActivity extends Activity implements View.OnClickListener {

	private TextView emptyView;
	private ListView preferentialList;

	/**
	 * 初始化所有控件
	 */
	public void initViews() {
		findViewById(R.id.id_mypreference_not_used).setOnClickListener(this);
		findViewById(R.id.id_mypreference_used).setOnClickListener(this);
		findViewById(R.id.id_mypreference_overdue).setOnClickListener(this);

		emptyView = (TextView) this.findViewById(android.R.id.empty);
		preferentialList = (ListView) this.findViewById(R.id.id_mypreference_lv);
		// When the adapter has no rows, ListView hides itself and shows this view in its place.
		preferentialList.setEmptyView(emptyView);
		PreferenceAdapter adapter = new PreferenceAdapter(this);
		preferentialList.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		// Each of the three buttons lands in its own case here.
		switch (v.getId()) {
		case R.id.id_mypreference_not_used:

			break;
		case R.id.id_mypreference_used:

			break;

		case R.id.id_mypreference_overdue:

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setTitle(R.string.my_preference);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_layout_mypreference);
		// Must follow setContentView, because the views it looks up belong to that layout.
		initViews();

	}
}
