/*
 * Shows the user's saved items and lets the user open or remove one. initViews registers for
 * COLLECTION_LIST and DELETE_COLLECTION_SUCCESS and starts DataRequests.loadCollectionList. The
 * list arrives in onEvent, which fills the adapter and keeps the result in collectionResult for
 * the click handlers. A long press asks for confirmation and calls DataRequests.deleteCollection,
 * whose success event triggers a fresh load. Tapping an item opens GoodsInfoActivity, and the
 * empty-state button returns the user to the main screen's first tab.
 */
package com.meldara.landevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.actions.ImageLoaderInitializer;
import com.landevan.lib.actions.PrefsHelper;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.CollectionListResult;
import com.landevan.lib.ui.BaseActivity;
import com.landevan.lib.widget.address.StandardDialog;
import com.meldara.landevan.R;
import com.meldara.landevan.adapter.MyCollectionAdapter;
import com.meldara.landevan.widget.refresh.DragRefreshPullLoadView;

/**
 * 类名
 * 
 * 功能  我的收藏
 */
public class MyCollectionActivity extends BaseActivity implements Observer,
																DragRefreshPullLoadView.OnDragRefreshListener, 
																DragRefreshPullLoadView.DataProvider {
	
	private DragRefreshPullLoadView refreshView;
	/**  userId */
	private int userId;
	/** 收藏的商品的id */
	private int selectedId;
	/** 收藏的商品列表*/
	private ListView listView;
	/** 适配器*/
	private MyCollectionAdapter adapter;
	/** 没有商品时显示的视图*/
	private LinearLayout emptyView;
	/** 跳转按钮*/
	private TextView goShopButton;
	/** collection result*/
	private CollectionListResult collectionResult;
	/**
	 * Never assigned here, so the adapter always receives null.
	 */
	private String filterKey = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(R.string.my_collect);
		setContentView(R.layout.activity_layout_mycollection);
		
		// Must be read before initViews, which passes userId to the adapter and to the first
		// request.
		userId = PrefsHelper.getPreferences().getInt("user_id", 0);
		initViews();
		
		// goShopButton is assigned inside initViews, so this listener has to be attached after
		// that call.
		goShopButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dispatch reaches a MainActivity already registered for FRAGMENT_PAGES and
				// switches it to tab 0; the intent then starts MainActivity.
				EventBus.getInstance().dispatch(EventType.FRAGMENT_PAGES, 0);
				Intent intent = new Intent(MyCollectionActivity.this, MainActivity.class);
				startActivity(intent);
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes straight into collectionResult's collection info list, so
				// the adapter's rows must follow that list's order; getmId is the id
				// GoodsInfoActivity receives as "shoping_id".
				selectedId = collectionResult.getData().getChildrenData().getCollectionInfo().get(position).getmId();
				Intent intent = new Intent(MyCollectionActivity.this, GoodsInfoActivity.class);
				intent.putExtra("shoping_id", selectedId);
				startActivity(intent);
			}
		});
	}
	
	public void initViews() {
		listView = (ListView) findViewById(R.id.id_mycollection_goods_list);
		emptyView = (LinearLayout) findViewById(R.id.empty);
		goShopButton = (TextView) emptyView.findViewById(R.id.id_go_shoping);	
		refreshView = (DragRefreshPullLoadView) findViewById(R.id.id_refresh_view);
		
		refreshView.setAllDataLoadedLabel(R.string.load_succeed);
		refreshView.setRefreshingLabel(R.string.loading);
		refreshView.setPullLoadEnabled(false);
		refreshView.setOnDragRefreshListener(this);
		refreshView.setDataProvider(this);
		
		// Both registrations come before the first request, so the reply always finds this
		// observer.
		EventBus.getInstance().register(EventType.COLLECTION_LIST, this);
		EventBus.getInstance().register(EventType.DELETE_COLLECTION_SUCCESS, this);
		
		adapter = new MyCollectionAdapter(this, userId, filterKey);
		listView.setAdapter(adapter);
		// This progress dialog is closed in onEvent when the list arrives.
		ImageLoaderInitializer.show(this, R.string.pull_to_refresh_refreshing_label);
		DataRequests.loadCollectionList(MyCollectionActivity.this, userId);
		
		listView.setOnItemLongClickListener(new CancelCollectionListener());
	}

	@Override
	public void onEvent(EventType eventType, Object result) {
		if(EventType.COLLECTION_LIST.equals(eventType)){
        	ImageLoaderInitializer.dismiss();
            collectionResult = (CollectionListResult) result;
            adapter.setData(collectionResult);
            // An empty list hides the ListView.
            if(collectionResult.getData().getChildrenData().getCollectionInfo().isEmpty()){
            	listView.setVisibility(View.GONE);
            }
            refreshView.refreshComplete();
		}else if(EventType.DELETE_COLLECTION_SUCCESS.equals(eventType)){
			// This reload shows no progress dialog; its result comes back through the
			// COLLECTION_LIST branch above.
			DataRequests.loadCollectionList(MyCollectionActivity.this, userId);
		}
	}

	/** 删除收藏的商品的监听事件 */
	private class CancelCollectionListener implements AdapterView.OnItemLongClickListener{

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
				long id) {
			StandardDialog deleteDialog = new StandardDialog(MyCollectionActivity.this);
			deleteDialog.setMainContentText(R.string.whether_quit_collection);
			deleteDialog.setConfirmText(R.string.yes);
			deleteDialog.setCancelText(R.string.no);
			
			deleteDialog.setOnConfirmClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DataRequests.deleteCollection(MyCollectionActivity.this, userId, collectionResult.getData().getChildrenData().getCollectionInfo().get(position).getmFid());
				}
			});
			deleteDialog.show();
			// Returning true consumes the long press, so no item click follows it.
			return true;
		}
	}

	@Override
	public void onRefreshStarted(View view) {
		// This reload's result also arrives in onEvent, which ends the refresh animation.
		DataRequests.loadCollectionList(MyCollectionActivity.this, userId);
	}

	@Override
	public boolean canLoadMore(View view) {
		// The collection is always loaded as a single list.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}

}
