/*
 * Lists country entries from a ClassFicCountryListResult in a pull-to-refresh list. On creation it
 * shows the cached "class_fic_country" result if present; otherwise it shows a loading indicator
 * and requests the list, whose reply arrives later as a CLASS_FIC_COUNTRY event. Both paths mark
 * every row in checkedMap with 1 before passing the result and map to the adapter. Pulling down
 * re-requests the list, and load-more is turned off.
 */
package com.meldara.landevan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.actions.ImageLoaderInitializer;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.ClassFicCountryListResult;
import com.meldara.landevan.R;
import com.meldara.landevan.adapter.CountryPavilionAdapter;
import com.meldara.landevan.widget.refresh.DragRefreshPullLoadView;

import java.util.HashMap;

public class CountryPavilionFragment extends Fragment implements Observer,
		DragRefreshPullLoadView.OnDragRefreshListener {
	private View rootView;
	private ListView listView;
	private CountryPavilionAdapter adapter;
	private DragRefreshPullLoadView refreshView;
	private ClassFicCountryListResult result;
	/**
	 * Keys are boxed row indexes, each mapped to 1. Entries are only added or overwritten, never
	 * removed: a 3-row result gives {0=1, 1=1, 2=1}, and a later 2-row result leaves key 2 in
	 * place.
	 */
	private HashMap<Object, Object> checkedMap = new HashMap<Object, Object>();

	@Override
	public void onEvent(EventType type, Object object) {
		// Each reply, whether from the first load or a pull refresh, ends the refresh state and
		// dismisses the loading indicator.
		if (EventType.CLASS_FIC_COUNTRY.equals(type)) {
			result = (ClassFicCountryListResult) object;
			// An empty list skips the marking loop but still reaches setData.
			if (!result.getDataList().isEmpty()) {
				for (int i = 0; i < result.getDataList().size(); i++) {
					checkedMap.put(i, 1);
				}
			}
			adapter.setData(result, checkedMap);
			refreshView.refreshComplete();
			ImageLoaderInitializer.dismissLoading();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) rootView.findViewById(R.id.id_countryPavilion_lv);
		adapter = new CountryPavilionAdapter(getActivity());
		listView.setAdapter(adapter);
		refreshView = (DragRefreshPullLoadView) rootView
				.findViewById(R.id.id_refresh_view);
		refreshView.setOnDragRefreshListener(this);
		refreshView.setPullLoadEnabled(false);
		// Registration comes before the request below is issued, so its reply finds this observer
		// listening.
		EventBus.getInstance().register(EventType.CLASS_FIC_COUNTRY, this);
		if (CacheManager.getInstance().contain("class_fic_country")) {
			result = (ClassFicCountryListResult) CacheManager.getInstance().get(
					"class_fic_country");
			if (!result.getDataList().isEmpty()) {
				for (int i = 0; i < result.getDataList().size(); i++) {
					checkedMap.put(i, 1);
				}
			}
			adapter.setData(result, checkedMap);
		} else {
			ImageLoaderInitializer.showLoading(getActivity(), R.string.loading);
			DataRequests.loadClassFicCountryList(this.getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_layout_countrypavilion,
				null);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onActivityCreated, so events stop once the view and its
		// widgets are gone.
		EventBus.getInstance().unregister(this);
	}

	@Override
	public void onRefreshStarted(View view) {
		// No cache check here; the reply comes back through onEvent, which calls refreshComplete.
		DataRequests.loadClassFicCountryList(this.getActivity());
	}

}
