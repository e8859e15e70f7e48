/*
 * Builds the home screen: a banner, a daily picks grid, a seckill list and a classification list
 * inside one scroll view with pull-to-refresh. Data arrives as EventBus events that fill the
 * adapters and show or hide sections. onStart takes daily picks and classification data from
 * CacheManager when present and requests them otherwise, while the seckill list is requested on
 * every start. Views are looked up in onActivityCreated, which runs before onStart uses them. A
 * pull-down refresh re-requests all three lists and reloads the banners; onStart posts
 * SCROLL_TASK, onStop posts SHUT_DOWN, and observer registration lasts until onDestroyView.
 */
package com.meldara.landevan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.MainInfoClassFicResult;
import com.landevan.lib.model.MainInfoDaySelectResult;
import com.landevan.lib.model.MainInfoLimitTimeSecKillListResult;
import com.meldara.landevan.R;
import com.meldara.landevan.adapter.ClassFicAdapter;
import com.meldara.landevan.adapter.DaySelectAdapter;
import com.meldara.landevan.adapter.SecKillAdapter;
import com.meldara.landevan.activity.GoodsInfoActivity;
import com.meldara.landevan.activity.LimitTimeSecKillActivity;
import com.meldara.landevan.activity.SearchActivity;
import com.meldara.landevan.widget.mian.BannerView;
import com.meldara.landevan.widget.refresh.DragRefreshPullLoadView;
import com.meldara.landevan.widget.zoomview.ListViewForScrollView;
import com.meldara.landevan.widget.zoomview.NoScrollGridView;

public class MainFragment extends Fragment implements View.OnClickListener,
		Observer, DragRefreshPullLoadView.DataProvider,
		DragRefreshPullLoadView.OnDragRefreshListener {
	private View rootView;
	private ScrollView scrollView;
	private BannerView bannerView;

	private RelativeLayout daySelectLayout;
	private RelativeLayout seckillLayout;
	private ListViewForScrollView mainList;

	private DragRefreshPullLoadView refreshView;

	private DaySelectAdapter daySelectGridAdapter;
	private ClassFicAdapter classFicListAdapter;
	private MainInfoDaySelectResult daySelectResult;
	private MainInfoClassFicResult classFicResult;
	private MainInfoLimitTimeSecKillListResult seckillResult;

	private NoScrollGridView gridView;

	private ListViewForScrollView seckillList;
	private ImageView seckillMoreRight;
	private View seckillRightArrow;
	private SecKillAdapter seckillListAdapter;

	private void initViews() {
		scrollView = (ScrollView) rootView.findViewById(R.id.id_mscrollview);
		bannerView = (BannerView) rootView.findViewById(R.id.id_main_banner);
		rootView.findViewById(R.id.id_search).setOnClickListener(this);
		bannerView.setFocusable(true);
		bannerView.setFocusableInTouchMode(true);
		bannerView.requestFocus();
		daySelectLayout = (RelativeLayout) rootView
				.findViewById(R.id.main_day_select);
		seckillLayout = (RelativeLayout) rootView
				.findViewById(R.id.main_limit_time_seckill);
		seckillMoreRight = (ImageView) rootView
				.findViewById(R.id.id_limit_time_seckill_more_right);
		seckillRightArrow = rootView.findViewById(R.id.id_limit_time_seckill_right);
		seckillListAdapter = new SecKillAdapter(getActivity());
		seckillList = (ListViewForScrollView) rootView
				.findViewById(R.id.main_limit_time_seckill_lv);
		seckillList.setAdapter(seckillListAdapter);
		classFicListAdapter = new ClassFicAdapter(getActivity());
		mainList = (ListViewForScrollView) rootView
				.findViewById(R.id.id_main_list);
		mainList.setAdapter(classFicListAdapter);
		daySelectGridAdapter = new DaySelectAdapter(getActivity());
		gridView = (NoScrollGridView) rootView.findViewById(R.id.id_main_grid);
		gridView.setAdapter(daySelectGridAdapter);
	}

	/**
	 * With fewer than 3 seckill items the "more" image is removed and the plain arrow shown; with
	 * 3 or more the "more" image shows and the arrow goes INVISIBLE, keeping its space. For
	 * example, 2 items give GONE/VISIBLE and 5 give VISIBLE/INVISIBLE. It needs seckillResult set
	 * first, and in this file it runs only after a seckill event has stored one.
	 */
	public void updateSeckillArrows() {
		if (seckillResult.getDataList().size() < 3) {
			seckillMoreRight.setVisibility(View.GONE);
			seckillRightArrow.setVisibility(View.VISIBLE);
		} else {
			seckillMoreRight.setVisibility(View.VISIBLE);
			seckillRightArrow.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Each event type is tested on its own. Classification replies and network failures end the
	 * refresh animation; daily picks and seckill replies do not.
	 */
	@Override
	public void onEvent(EventType type, Object object) {
		if (EventType.MAIN_CLASS_FIC.equals(type)) {
			refreshView.refreshComplete();
			classFicResult = (MainInfoClassFicResult) object;
			classFicListAdapter.setResult(classFicResult);
		}

		if (EventType.MAIN_DAY_SELECT.equals(type)) {
			daySelectResult = (MainInfoDaySelectResult) object;
			// An empty daily picks result hides its whole section; a later one with goods shows it.
			if (daySelectResult.getDataList().isEmpty()) {
				daySelectLayout.setVisibility(View.GONE);
			} else {
				daySelectLayout.setVisibility(View.VISIBLE);
			}
			daySelectGridAdapter.setResult(daySelectResult);
		}

		if (EventType.LIMIT_TIME_SECKILL.equals(type)) {
			seckillResult = (MainInfoLimitTimeSecKillListResult) object;
			// An empty seckill result hides its whole section; a later one with goods shows it.
			if (seckillResult.getDataList().isEmpty()) {
				seckillLayout.setVisibility(View.GONE);
			} else {
				seckillLayout.setVisibility(View.VISIBLE);
			}
			seckillListAdapter.setResult(seckillResult);
			// Runs after the new result is stored, so the arrow choice uses the latest item count.
			updateSeckillArrows();
		}

		if (EventType.INTERNET_FAILURE.equals(type)) {
			refreshView.refreshComplete();
		}
	}

	/**
	 * Always reports nothing more to load; load-more is also switched off in onActivityCreated.
	 */
	@Override
	public boolean canLoadMore(View contentView) {
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run first, because the listeners set below use seckillMoreRight and
		// gridView, which it looks up.
		initViews();
		refreshView = (DragRefreshPullLoadView) rootView
				.findViewById(R.id.id_refresh_view);
		refreshView.setAllDataLoadedLabel(R.string.load_succeed);
		refreshView.setRefreshingLabel(R.string.loading);
		refreshView.setPullLoadEnabled(false);
		refreshView.setOnDragRefreshListener(this);
		refreshView.setDataProvider(this);
		// Four event types share the single onEvent callback; all of them are dropped together in
		// onDestroyView.
		EventBus.getInstance().register(EventType.MAIN_CLASS_FIC, this);
		EventBus.getInstance().register(EventType.MAIN_DAY_SELECT, this);
		EventBus.getInstance().register(EventType.LIMIT_TIME_SECKILL, this);
		EventBus.getInstance().register(EventType.INTERNET_FAILURE, this);
		seckillMoreRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),
						LimitTimeSecKillActivity.class);
				startActivity(intent);
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						GoodsInfoActivity.class);
				// The clicked position indexes the current daySelectResult, so it relies on the
				// grid showing that same result; the goods id is sent under the "shoping_id"
				// extra.
				intent.putExtra("shoping_id", daySelectResult.getDataList()
						.get(position).getGoodsId());
				startActivity(intent);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_search:
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_layout_main, null);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getInstance().unregister(this);
	}

	@Override
	public void onRefreshStarted(View view) {
		// A refresh ignores the cache and requests every list again; the spinner stops when the
		// classification reply or a network failure arrives.
		DataRequests.loadMainDaySelect(this.getActivity());
		DataRequests.loadMainClassFic(this.getActivity());
		DataRequests.loadLimitTimeSecKill(getActivity());
		if (bannerView != null) {
			bannerView.loadBanners();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Daily picks and classification prefer the cache, so a start with both cached sends only
		// the seckill request.
		if (CacheManager.getInstance().contain("main_day_select")) {
			daySelectResult = (MainInfoDaySelectResult) CacheManager.getInstance().get(
					"main_day_select");
			// Unlike the event path, a cached daily picks result does not change daySelectLayout's
			// visibility.
			daySelectGridAdapter.setResult(daySelectResult);
		} else {
			DataRequests.loadMainDaySelect(this.getActivity());
		}
		if (CacheManager.getInstance().contain("main_class_fic")) {
			classFicResult = (MainInfoClassFicResult) CacheManager.getInstance().get(
					"main_class_fic");
			classFicListAdapter.setResult(classFicResult);
		} else {
			DataRequests.loadMainClassFic(this.getActivity());
		}
		DataRequests.loadLimitTimeSecKill(getActivity());
		// Scrolls back to the top on every start, not only the first.
		scrollView.smoothScrollTo(0, 0);
		// Posted on each start and matched by SHUT_DOWN in onStop, so listeners see the two
		// alternate with the fragment's visibility.
		EventBus.getInstance().post(EventType.SCROLL_TASK);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getInstance().post(EventType.SHUT_DOWN);
	}
}
