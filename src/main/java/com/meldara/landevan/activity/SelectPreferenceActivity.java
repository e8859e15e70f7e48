/*
 * Shows a brand sale's goods in a grid. onCreate registers for HOT_GOODS events, then asks
 * DataRequests to load goods for the id passed in the intent. The result arrives through onEvent,
 * which stores it and fills the adapter. A tap on the grid opens the goods detail for the item at
 * that position.
 */
package com.meldara.landevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.HotGoodsInfoResult;
import com.landevan.lib.ui.BaseActivity;
import com.meldara.landevan.R;
import com.meldara.landevan.adapter.HotGoodsAdapter;

/**
 * Goods of one brand sale, by the tag id TmallFragment hands on.
 */
public class SelectPreferenceActivity extends BaseActivity implements Observer {
	private HotGoodsAdapter adapter;
	private HotGoodsInfoResult.Data data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(getIntent().getStringExtra("select_preference_name"));
		setContentView(R.layout.activity_layout_select_preference);
		GridView gridView = (GridView) findViewById(R.id.id_select_preference_grid);
		adapter = new HotGoodsAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SelectPreferenceActivity.this, GoodsInfoActivity.class);
				intent.putExtra("shoping_id", data.getHotGoodsList().get(position).getmGoodsId());
				startActivity(intent);
			}
		});
		// Registering before the request means a result that is delivered straight away is not
		// missed.
		EventBus.getInstance().register(EventType.HOT_GOODS, this);
		DataRequests.loadHotGoods(this, getIntent().getIntExtra("select_preferece_id", 0));
	}

	@Override
	public void onEvent(EventType eventType, Object result) {
		// onEvent is the shared Observer entry point, so only HOT_GOODS results are cast to
		// HotGoodsInfoResult.
		if (EventType.HOT_GOODS.equals(eventType)) {
			data = ((HotGoodsInfoResult) result).getData();
			adapter.setData(data);
		}
	}
}
