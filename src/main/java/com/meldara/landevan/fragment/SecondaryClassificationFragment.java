/*
 * Shows the category list with pull-to-refresh, filled from a cached result when one exists and
 * otherwise from a request whose answer arrives as a CLASS_FIC event. onEvent, the cache branch
 * and the refresh callback all hand the same result type to the adapter. A tap on the search bar
 * opens the search screen. The fragment registers with the event bus when its activity is created
 * and unregisters when its view is destroyed, so events only reach it while its views exist.
 */
package com.meldara.landevan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.ClassFicListResult;
import com.meldara.landevan.R;
import com.meldara.landevan.adapter.CategoryAdapter;
import com.meldara.landevan.activity.SearchActivity;
import com.meldara.landevan.widget.refresh.DragRefreshPullLoadView;

/**
 * 二级分类
 * 
 */
public class SecondaryClassificationFragment extends Fragment implements
		Observer, DragRefreshPullLoadView.OnDragRefreshListener {
	private View rootView;
	private ListView listView;
	private DragRefreshPullLoadView refreshView;
	private CategoryAdapter adapter;
	private ClassFicListResult classificationResult;
	private LinearLayout searchLayout;

	@Override
	public void onEvent(EventType type, Object data) {
		// The event's data is assumed to be a ClassFicListResult; it replaces the shown list and
		// ends any refresh animation, whether a pull or the initial load triggered the request.
		if (EventType.CLASS_FIC.equals(type)) {
			classificationResult = (ClassFicListResult) data;
			adapter.setClassFicResult(classificationResult);
			refreshView.refreshComplete();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registration comes before any request below, so the CLASS_FIC event that answers it has
		// a listener.
		EventBus.getInstance().register(EventType.CLASS_FIC, this);
		searchLayout = (LinearLayout) rootView
				.findViewById(R.id.classification_search_layout);
		listView = (ListView) rootView
				.findViewById(R.id.id_secondary_classification_lv);
		adapter = new CategoryAdapter(getActivity());
		listView.setAdapter(adapter);
		refreshView = (DragRefreshPullLoadView) rootView
				.findViewById(R.id.id_refresh_view);
		refreshView.setAllDataLoadedLabel(R.string.load_succeed);
		refreshView.setRefreshingLabel(R.string.loading);
		refreshView.setOnDragRefreshListener(this);

		// A cached "class_fic" entry is shown directly with no request; the list is then only
		// renewed by a pull-to-refresh.
		if (CacheManager.getInstance().contain("class_fic")) {
			classificationResult = (ClassFicListResult) CacheManager
					.getInstance().get("class_fic");
			adapter.setClassFicResult(classificationResult);
		} else {
			DataRequests.loadClassFicList(getActivity());
		}
		searchLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SearchActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_layout_secondary_classification,
				null);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getInstance().unregister(this);
	}

	@Override
	public void onRefreshStarted(View view) {
		// The reply arrives asynchronously through onEvent, which calls refreshComplete to stop
		// the spinner.
		DataRequests.loadClassFicList(getActivity());
	}
}
