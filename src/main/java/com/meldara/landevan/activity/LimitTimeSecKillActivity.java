/*
 * Shows a single-page list of limited-time sale items whose data arrives through the event bus
 * rather than a request callback. initViews registers for LIMIT_TIME_SECKILL and then calls
 * DataRequests.loadLimitTimeSecKill. The reply lands in onEvent, which passes it to the adapter
 * and ends the refresh animation. Pull-to-refresh repeats the same request, paging is switched
 * off, and the registration lasts until onDestroy.
 */
package com.meldara.landevan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.MainInfoLimitTimeSecKillListResult;
import com.landevan.lib.ui.BaseActivity;
import com.meldara.landevan.R;
import com.meldara.landevan.adapter.SecKillAdapter;
import com.meldara.landevan.widget.refresh.DragRefreshPullLoadView;

public class LimitTimeSecKillActivity extends BaseActivity implements Observer, DragRefreshPullLoadView.OnDragRefreshListener, DragRefreshPullLoadView.DataProvider {
	
	/** 秒杀数据 */
	private MainInfoLimitTimeSecKillListResult seckillResult;
	/** 秒杀列表 */
	private ListView seckillListView;
	/** 适配器 */
	private SecKillAdapter seckillAdapter;
	/** 刷新视图 */
	private DragRefreshPullLoadView refreshView;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.setTitle(R.string.limit_time_seckill);
		setContentView(R.layout.activity_layout_limittime_seckill);
		initViews();
	}
    
    /**
     * 初始化各个控件
     */
    private void initViews() {
    	seckillListView = (ListView) findViewById(R.id.id_limit_time_seckill_lv);
        // Registering before the first request is sent means the reply always has an observer here
        // when it is dispatched.
        EventBus.getInstance().register(EventType.LIMIT_TIME_SECKILL, this);
        
    	refreshView = (DragRefreshPullLoadView) findViewById(R.id.id_limit_time_seckill_refresh);
    	refreshView.setAllDataLoadedLabel(R.string.load_succeed);
    	refreshView.setRefreshingLabel(R.string.loading);
    	// Paging is off both here and in canLoadMore, so only a full reload is ever requested.
    	refreshView.setPullLoadEnabled(false);
    	refreshView.setOnDragRefreshListener(this);
    	refreshView.setDataProvider(this);
    	
    	seckillAdapter = new SecKillAdapter(this);
    	seckillListView.setAdapter(seckillAdapter);
    	
    	/** 加载显示秒杀商品 */
    	DataRequests.loadLimitTimeSecKill(this);
    	
    }

	@Override
	public void onEvent(EventType eventType, Object result) {
		if(EventType.LIMIT_TIME_SECKILL.equals(eventType)){
			// The cast relies on the bus delivering a MainInfoLimitTimeSecKillListResult for this
			// event type; each result replaces the previous data rather than being merged with it.
			seckillResult = (MainInfoLimitTimeSecKillListResult) result;
			seckillAdapter.setData(seckillResult);
			// Called on every result, so it also ends the animation started by onRefreshStarted.
			refreshView.refreshComplete();
		}
		
	}

	@Override
	public void onRefreshStarted(View view) {
		// Same request as the first load; its reply goes back through onEvent.
		DataRequests.loadLimitTimeSecKill(this);
		
	}

	@Override
	public boolean canLoadMore(View view) {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}
}
