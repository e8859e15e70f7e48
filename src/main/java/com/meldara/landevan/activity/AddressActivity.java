/*
 * Lists the user's saved addresses and, when opened with the "is_select" extra set, lets the user
 * pick one. Loading starts in onStart and on each pull-to-refresh, and results come back as
 * EventBus events. ADDRESS_LIST fills the adapter, ADDRESS_LIST_EMPTY clears it and shows the
 * empty text, and SUCCESS triggers a reload. In select mode a tapped row is packed into a map and
 * dispatched as GET_GOODS_ADDRESS, and then the activity finishes.
 */
package com.meldara.landevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.actions.ImageLoaderInitializer;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.AddressListResult;
import com.landevan.lib.ui.BaseActivity;
import com.meldara.landevan.R;
import com.meldara.landevan.adapter.AddressAdapter;
import com.meldara.landevan.widget.refresh.DragRefreshPullLoadView;

import java.util.HashMap;
import java.util.Map;

public class AddressActivity extends BaseActivity implements View.OnClickListener, Observer, DragRefreshPullLoadView.DataProvider , DragRefreshPullLoadView.OnDragRefreshListener{
	
	private ListView addressList ;
	
	private AddressAdapter addressAdapter ;
	
	private TextView emptyView ;
	
	private DragRefreshPullLoadView refreshView;
	
	/**
	 * The last list delivered by an ADDRESS_LIST event. Row clicks in select mode read their
	 * fields from it by position.
	 */
	private AddressListResult addressListResult ;
	
	/**
	 * Read from the cache key "UserId" in onCreate. It stays 0 when that key is absent, and that
	 * value is still sent with every list request.
	 */
	private int userId ;
	
	/**
	 * Set from the "is_select" intent extra. When it is false, tapping a row only redraws the
	 * list.
	 */
	private boolean selectMode = false ;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_build_address:
			Intent intent = new Intent(AddressActivity.this, NewBuildAddressActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to this screen, for example after NewBuildAddressActivity closes,
		// so the list is reloaded each time. onEvent hides the indicator whichever event arrives.
		ImageLoaderInitializer.showLoading(AddressActivity.this, R.string.pull_to_refresh_refreshing_label);
		DataRequests.loadAddressList(this, userId);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(R.string.address_manage);
		this.selectMode = getIntent().getBooleanExtra("is_select", false) ;
		if(CacheManager.getInstance().contain("UserId")) {
			this.userId = (Integer) CacheManager.getInstance().get("UserId");
		}
		setContentView(R.layout.activity_layout_address);
		this.findViewById(R.id.new_build_address).setOnClickListener(AddressActivity.this);
		emptyView = (TextView) findViewById(R.id.address_empty) ;
		addressList = (ListView) findViewById(R.id.id_my_address);
		addressAdapter = new AddressAdapter(this);
		addressList.setAdapter(addressAdapter);
		this.refreshView = (DragRefreshPullLoadView) this.findViewById(R.id.id_refresh);
		this.refreshView.setAllDataLoadedLabel(R.string.load_succeed); // 全部加载完毕后显示的文字
		this.refreshView.setRefreshingLabel(R.string.loading); // 正在刷新文字
		this.refreshView.setPullLoadEnabled(false); // 不允许加载
		this.refreshView.setOnDragRefreshListener(this);
		this.refreshView.setDataProvider(this);
		EventBus.getInstance().register(EventType.ADDRESS_LIST, this);
		EventBus.getInstance().register(EventType.SUCCESS, this);
		EventBus.getInstance().register(EventType.ADDRESS_LIST_EMPTY, this);
		addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					
				if (selectMode) {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("isDefault", addressListResult.getData()
							.getDataList().get(position).getDefault());
					params.put("name", addressListResult.getData()
							.getDataList().get(position).getConsignee());
					params.put("phone", addressListResult.getData()
							.getDataList().get(position).getPhoneNum());
					// The address string joins the province, city, area and detail fields with no
					// separator between them.
					params.put("address", addressListResult.getData()
							.getDataList().get(position).getProvinceName()
							+ addressListResult.getData().getDataList()
									.get(position).getCityName()
							+ addressListResult.getData().getDataList()
									.get(position).getAreaName()
							+ addressListResult.getData().getDataList()
									.get(position).getAddress());
					params.put("addressId", addressListResult.getData()
							.getDataList().get(position).getId());
					// Receivers of GET_GOODS_ADDRESS get the keys isDefault, name, phone, address
					// and addressId.
					EventBus.getInstance().dispatch(
							EventType.GET_GOODS_ADDRESS, params);
					AddressActivity.this.finish();
				}
				addressAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public boolean canLoadMore(View view) {
		
		// Pull-to-load is disabled in onCreate, so this list is always loaded whole.
		return false;
	}

	@Override
	public void onRefreshStarted(View view) {
		DataRequests.loadAddressList(this, userId);
	}

	@Override
	public void onEvent(EventType eventType, Object obj) {
		if(EventType.ADDRESS_LIST.equals(eventType)){
			this.emptyView.setVisibility(View.GONE);
			this.addressListResult = (AddressListResult) obj ;
			this.addressAdapter.setResult(addressListResult);
			this.refreshView.refreshComplete();
		}
		if(EventType.ADDRESS_LIST_EMPTY.equals(eventType)){
			this.emptyView.setVisibility(View.VISIBLE);
			this.addressAdapter.setResult(null);
			this.refreshView.refreshComplete();
			ImageLoaderInitializer.hideLoading();
		}
		// A SUCCESS event starts a fresh list request. Its answer arrives later as ADDRESS_LIST or
		// ADDRESS_LIST_EMPTY.
		if(EventType.SUCCESS.equals(eventType)){
			DataRequests.loadAddressList(this, userId);
		}
		// Runs for every registered event. On SUCCESS this hides the indicator before the reload
		// it just started has answered.
		ImageLoaderInitializer.hideLoading();
	}
}
