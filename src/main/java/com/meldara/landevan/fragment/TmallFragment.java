/*
 * Shows a goods list with pull-to-refresh but no load-more. Data comes from a cached "tmall_info"
 * result or from a request answered by a TMALL_INFO event. Each tap on a row opens the preference
 * screen for that row's entry, carrying its name and id. The fragment registers for the event when
 * its activity is created and unregisters when its view is destroyed.
 */
package com.meldara.landevan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.TmallListResult;
import com.meldara.landevan.R;
import com.meldara.landevan.adapter.TmallGoodsAdapter;
import com.meldara.landevan.activity.SelectPreferenceActivity;
import com.meldara.landevan.widget.refresh.DragRefreshPullLoadView;

/**
 * 天猫超市
 */
public class TmallFragment extends Fragment implements Observer, DragRefreshPullLoadView.DataProvider,
		DragRefreshPullLoadView.OnDragRefreshListener {

	private View rootView;
	private ListView listView;
	private DragRefreshPullLoadView refreshView;
	private TmallGoodsAdapter adapter;
	private TmallListResult listResult;
	/**
	 * The row last tapped; it is kept only to read the extras passed to the next screen.
	 */
	private TmallListResult.Data selectedItem;

	@Override
	public void onEvent(EventType type, Object data) {
		if (EventType.TMALL_INFO.equals(type)) {
			// The event's data replaces the list and stops any refresh animation that the pull or
			// the initial load started.
			listResult = (TmallListResult) data;
			adapter.setData(listResult);
			refreshView.refreshComplete();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) rootView.findViewById(R.id.id_newprice_lv);
		refreshView = (DragRefreshPullLoadView) rootView
				.findViewById(R.id.id_newprice_refresh_view);
		refreshView.setAllDataLoadedLabel(R.string.load_succeed);
		refreshView.setRefreshingLabel(R.string.loading);
		// Both turning pull-load off and canLoadMore returning false keep the view from asking for
		// more pages.
		refreshView.setPullLoadEnabled(false);
		refreshView.setOnDragRefreshListener(this);
		refreshView.setDataProvider(this);
		EventBus.getInstance().register(EventType.TMALL_INFO, this);
		adapter = new TmallGoodsAdapter(getActivity());
		listView.setAdapter(adapter);
		// A cached result is shown without a request, so a fresh list then comes only from pulling
		// to refresh.
		if(CacheManager.getInstance().contain("tmall_info")){
			listResult =  (TmallListResult) CacheManager.getInstance().get("tmall_info");
			adapter.setData(listResult);
		}else{
			DataRequests.loadTmallList(getActivity());
		}
		
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps are ignored while a refresh is running, and listResult is indexed by the
				// tapped position, so the adapter rows must match its data list order.
				if (refreshView.isIdle()) {
					selectedItem = listResult.getDataList().get(position);
					Intent intent = new Intent(getActivity(),
							SelectPreferenceActivity.class);
					intent.putExtra("select_preference_name",
							selectedItem.getmName());
					// The id goes under the "select_preferece_id" key exactly as spelt here, and
					// the receiving screen must read that same key.
					intent.putExtra("select_preferece_id", selectedItem.getmId());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_layout_tmall, null);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getInstance().unregister(this);
	}

	@Override
	public boolean canLoadMore(View parent) {
		return false;
	}

	@Override
	public void onRefreshStarted(View view) {
		// The reply comes back through onEvent, which stops the refresh spinner.
		DataRequests.loadTmallList(getActivity());
	}

}
