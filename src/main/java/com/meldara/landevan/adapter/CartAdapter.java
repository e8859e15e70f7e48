/*
 * Lists the shopping cart items. Each row's checked state is kept in a static map keyed by
 * position, which the caller supplies through setCheckedMap before rows are bound. Toggling a box
 * updates the map, refreshes the list and dispatches GOODS_TOTAL_PRICE with the map. The minus,
 * plus and delete controls send the item's ids through DataRequests. Delete first asks for
 * confirmation.
 */
package com.meldara.landevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.actions.ImageLoader;
import com.landevan.lib.actions.PrefsHelper;
import com.landevan.lib.actions.SessionManager;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.model.CartListResult;
import com.landevan.lib.widget.address.StandardDialog;
import com.meldara.landevan.R;

import java.util.HashMap;

public class CartAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * Static, so every adapter instance shares the one map, and other code reads it through
	 * getCheckedMap without holding an adapter.
	 */
	private static  HashMap<Integer, Boolean> checkedMap ;
	/**
	 * A single field reassigned on each getView. It holds the holder of the row bound last.
	 */
	private CartViewHolder holder = null;
    private CartListResult cartResult = null;
    
	public CartAdapter(Context context) {
		this.context = context;
	}
	public static HashMap<Integer, Boolean> getCheckedMap(){
		return checkedMap;
	}
	public void setCartResult(CartListResult cartResult) {
		this.cartResult = cartResult;
		notifyDataSetChanged();
	}
	/**
	 * 状态Map
	 * @param checkedMap
	 */
	public void setCheckedMap( HashMap<Integer, Boolean> checkedMap){
		CartAdapter.checkedMap = checkedMap;
	}
	@Override
	public int getCount() {
		// Zero rows until setCartResult has been called with a result.
		if (cartResult != null  
				 && !cartResult.getData().getCartItem().isEmpty()) {
			return cartResult.getData().getCartItem().size();
		}
		return 0;
	}
	@Override
	public Object getItem(int position) {
		// Items cannot be fetched through the adapter, because getItem always returns null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new CartViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.view_layout_shopingcart_goods_items, null);
			holder.goodsNumber = (TextView)convertView.findViewById(R.id.id_goods_number);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.id_shoping_cart_goods_cb);
			holder.reduceButton = (TextView)convertView.findViewById(R.id.id_reduce_btn);
			holder.addButton = (TextView)convertView.findViewById(R.id.id_add_btn);
			holder.deleteButton = (ImageView)convertView.findViewById(R.id.id_delete_btn);
			holder.goodsImage = (ImageView)convertView.findViewById(R.id.id_shopingcart_goods_image);
			holder.illustrate = (TextView)convertView.findViewById(R.id.id_myorder_goods_illustrate);
			holder.price = (TextView)convertView.findViewById(R.id.id_goods_price);
			convertView.setTag(holder);
		}
		// The holder is read back from the tag for new and recycled views alike.
		holder = (CartViewHolder) convertView.getTag();
		if (!cartResult.getData().getCartItem().isEmpty()) {
	    final CartListResult.Data.CartItems items = cartResult.getData().getCartItem().get(position);
	    // Falls back to 0 when no user id is stored in preferences.
	    final int userId = PrefsHelper.getPreferences().getInt("user_id", 0);
		// A recycled row still holds the listener of its old position, so it is removed before
		// setChecked, which would otherwise fire it.
		holder.checkBox.setOnCheckedChangeListener(null);
		// The map needs an entry for every position, because the Boolean it returns is unboxed
		// here.
		holder.checkBox.setChecked(getCheckedMap().get(position));
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Stores the new state under this row's position. The event then carries the whole
				// map, so a listener can total the checked rows.
				if (isChecked == true) {
					checkedMap.put(position, true);
				}else {
					checkedMap.put(position, false); 
				}
				notifyDataSetChanged();
				EventBus.getInstance().dispatch(EventType.GOODS_TOTAL_PRICE,checkedMap);
			}
		});
	    holder.goodsNumber.setText(String.valueOf(items.getAmount()));
	    ImageLoader.displayImage(holder.goodsImage, items.getImage(), 0, 0,R.drawable.shoping_cart_default);
	    holder.illustrate.setText(items.getGoodsName());
	    holder.price.setText("\u00a5"+String.valueOf(items.getGoodsPrice()));
	    holder.reduceButton.setOnClickListener(new View.OnClickListener() {//点击减少时调用
			@Override
			public void onClick(View view) {
				if (SessionManager.isLoggedIn()) {
					// Sends a quantity of 1. A logged-in user is identified by user id with a null
					// session id, and a guest by user id 0 with the stored session id.
					DataRequests.operateShoppingBag(context, items.getSkuId(), items.getGoodsId(), 1,userId,null);
				}else {
					DataRequests.operateShoppingBag(context, items.getSkuId(), items.getGoodsId(), 1,0,PrefsHelper.getPreferences().getString("ssion_id",""));
				}
			}
		});
		holder.addButton.setOnClickListener(new View.OnClickListener() {//点击加号时调用此方法 
				  @Override
				  public void onClick(View v) {
					  if (SessionManager.isLoggedIn()) {	
						  // The plus button uses the same ids and quantity 1 as the minus button,
						  // but goes through addToShoppingBag and adds a trailing 0.
						  DataRequests.addToShoppingBag(context, items.getSkuId(), items.getGoodsId(), 1,userId,null,0);
					  }else {
						  DataRequests.addToShoppingBag(context, items.getSkuId(), items.getGoodsId(), 1,userId, PrefsHelper.getPreferences().getString("ssion_id",""),0);
					  }
					
				  }
		});
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {//点击删除时调用
			  @Override
			  public void onClick(View v) {
				  final StandardDialog dialog = new StandardDialog(context);
				  dialog.setMainContentText("确认删除该商品?");
				  dialog.setCancelText(R.string.cancel);
				 
				  dialog.setConfirmText(R.string.confirm);
				  // The item is removed only from the confirm button's listener, once the dialog
				  // is answered.
				  dialog.setOnConfirmClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (SessionManager.isLoggedIn()) {
							DataRequests.removeGoods(context, items.getCid(),userId, null);
						}else {
							DataRequests.removeGoods(context, items.getCid(),0, PrefsHelper.getPreferences().getString("ssion_id",""));
						}
						
					}
				});
				
				  dialog.show();
			  }
		});
		
		// This runs after setOnClickListener, which makes a view clickable, so the false set here
		// holds. A row with an amount of 1 cannot be reduced from its minus button.
		if (items.getAmount() < 2) {
			holder.reduceButton.setClickable(false);
		}else {
			holder.reduceButton.setClickable(true);
		}
		}
		return convertView;
	}
	/**
	 * Caches the row's views, so findViewById runs only once per inflated row.
	 */
	class CartViewHolder{
		public TextView goodsNumber;
		public CheckBox checkBox;
		public TextView reduceButton;
		public TextView addButton;
		public ImageView deleteButton;
		public ImageView goodsImage;
		public TextView illustrate;
		public TextView price;
        
	}
}
