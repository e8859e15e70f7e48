/*
 * Shows the shopping cart and drives checkout. loadCartData requests the cart, which comes back as
 * a GOODS_CART_LIST event. The other events the fragment registers for re-request it, and login or
 * logout first change the user id. Row check states live in a static map keyed by list position,
 * which selectAll, updateTotal and checkout all read. The map is shared by every instance of this
 * class and outlives the view, and GOODS_TOTAL_PRICE events replace it wholesale. Checkout sorts
 * checked rows into domestic and foreign id lists, then opens the closing-account screen directly
 * or after a dialog that picks one side.
 */
package com.meldara.landevan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.actions.ImageLoaderInitializer;
import com.landevan.lib.actions.PrefsHelper;
import com.landevan.lib.actions.SessionManager;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.CartListResult;
import com.landevan.lib.model.UserInfoResult;
import com.landevan.lib.widget.address.ClosingAccountDialog;
import com.landevan.lib.widget.address.StandardDialog;
import com.stats.agent.StatsAgent;
import com.meldara.landevan.R;
import com.meldara.landevan.adapter.CartAdapter;
import com.meldara.landevan.activity.ClosingAccountActivity;
import com.meldara.landevan.activity.GoodsInfoActivity;
import com.meldara.landevan.activity.LoginActivity;
import com.meldara.landevan.activity.MainActivity;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 购物车界面
 * 
 */
public class ShopingbagsFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, Observer {

	private View rootView;
	private LinearLayout emptyLayout;
	private TextView goShoppingView,emptyPrompt;
	private Button closeAccountButton;

	private ListView cartListView;
	private RelativeLayout bottomBar;
	/**
	 * Keys are row positions 0..n-1, not cart ids, so the checks only stay valid while the list
	 * keeps the same order and size.
	 */
	private static HashMap<Integer, Boolean> goodsCheckedMap = new HashMap<Integer, Boolean>();
	private CartAdapter cartAdapter;

	private CartListResult cartListResult;
	private TextView titleView;

	private TextView totalPriceView;

	private CheckBox selectAllCheckBox;

	/**
	 * 0 when nobody is logged in; set from preferences in onActivityCreated and from login or
	 * logout events.
	 */
	private int userId;
	/**
	 * Sums of item amounts, not row counts, for the checked domestic and foreign rows; checkout
	 * uses them to decide where to go.
	 */
	private int domesticCount, foreignCount;
	/**
	 * Chooses which id list goToClosingAccount sends; checkout and the dialog buttons set it.
	 */
	private boolean isForeign;
	private StringBuffer domesticCartIds = new StringBuffer(), foreignCartIds = new StringBuffer(),
			idSeparator = new StringBuffer();
	/**
	 * Quantity of checked items shown on the checkout button, e.g. rows with amounts 2 and 3
	 * checked give 5.
	 */
	private int totalAmount = 0;

	private void initViews() {
		bottomBar = (RelativeLayout) rootView.findViewById(R.id.parent_buttom);
		titleView = (TextView) rootView.findViewById(R.id.id_title);
		titleView.setText(R.string.shoping_cart);
		emptyLayout = (LinearLayout) rootView
				.findViewById(R.id.shopingcart_empty);
		goShoppingView = (TextView) emptyLayout
				.findViewById(R.id.id_cart_go_shoping);
		closeAccountButton = (Button) rootView
				.findViewById(R.id.id_close_account);
		totalPriceView = (TextView) rootView
				.findViewById(R.id.id_shoppingcart_in_all);
		emptyPrompt = (TextView) emptyLayout
				.findViewById(R.id.id_shoping_cart_prompt);
		cartListView = (ListView) rootView
				.findViewById(R.id.id_shoping_cart_list);
		selectAllCheckBox = (CheckBox) rootView
				.findViewById(R.id.id_shoping_cart_in_all_cb);
		closeAccountButton.setOnClickListener(this);
		selectAllCheckBox.setOnClickListener(this);
		cartListView.setOnItemClickListener(this);
		cartAdapter = new CartAdapter(getActivity());
		cartListView.setAdapter(cartAdapter);
	}

	/**
	 * This clears the map and then sets positions 0..n-1, so its size is the row count and no keys
	 * are left over from a longer earlier list. It needs cartListResult to be loaded.
	 */
	private void selectAll(boolean checked) {
		goodsCheckedMap.clear();
		for (int i = 0; i < cartListResult.getData().getCartItem().size(); i++) {
			goodsCheckedMap.put(i, checked);
		}
		cartAdapter.setCheckedMap(goodsCheckedMap);
		updateTotal();
	}
	private void initEmptyPrompt(){
		// The login prompt only shows to guests; login and logout events toggle it later too.
		if(SessionManager.isLogin()){
			emptyPrompt.setVisibility(View.GONE);
		}else{
			emptyPrompt.setVisibility(View.VISIBLE);
		}
		SpannableString spanableInfo = new SpannableString(emptyPrompt.getText());
		// The same range, characters 8 up to 13 with the end exclusive, gets a click handler, text
		// colour, background and NoUnderlineSpan, so the tappable part and its styling line up;
		// the prompt text must be at least 13 characters long.
		spanableInfo.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent=new Intent(getActivity(),LoginActivity.class);
				startActivity(intent);
			}
		}, 8, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.checked_rb)), 8, 13,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置颜色
		spanableInfo
		.setSpan(new BackgroundColorSpan(getResources().getColor(
				R.color.gray_transparent)), 8, 13,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new NoUnderlineSpan(), 8, 13,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		emptyPrompt.setText(spanableInfo);
		// Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
		emptyPrompt.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void checkout() {
		if (cartListResult.getData().getCartItem().isEmpty()) {
			return;
		}
		// Both id lists and counts are cleared first, so a second checkout tap does not add to the
		// last one's ids.
		domesticCartIds.setLength(0);
		foreignCartIds.setLength(0);
		domesticCount=0;
		foreignCount=0;
		isForeign=false;
		for (int i = 0; i < cartListResult.getData().getCartItem().size(); i++) {
			idSeparator.setLength(0);
			idSeparator = new StringBuffer(",");
			// Each row index must have an entry in the map here. isGlobal 2 marks a foreign row
			// and 1 a domestic one; a row with any other value is skipped. Example: checked rows
			// (cid 5, domestic, amount 2), (cid 7, foreign, amount 1), (cid 9, domestic, amount 3)
			// give domestic "5,9" with count 5 and foreign "7" with count 1.
			if (goodsCheckedMap.get(i)) {
				if(cartListResult.getData().getCartItem().get(i).getIsGlobal() ==2){
					isForeign=true;
					if(foreignCartIds.toString().equals("")){
						foreignCartIds = new StringBuffer(String.valueOf(cartListResult.getData().getCartItem().get(i).getCid()));
						foreignCount = cartListResult.getData().getCartItem().get(i).getAmount();
					}else{
						foreignCartIds = foreignCartIds.append(idSeparator).append(cartListResult.getData().getCartItem().get(i).getCid());
						foreignCount = foreignCount+cartListResult.getData().getCartItem().get(i).getAmount();
					}
				}
				if(cartListResult.getData().getCartItem().get(i).getIsGlobal() ==1){
					if(domesticCartIds.toString().equals("")){
						domesticCartIds = new StringBuffer(String.valueOf(cartListResult.getData().getCartItem().get(i).getCid()));
						domesticCount = cartListResult.getData().getCartItem().get(i).getAmount();
					}else{
						domesticCartIds = domesticCartIds.append(idSeparator).append(cartListResult.getData().getCartItem().get(i).getCid());
						domesticCount = domesticCount+cartListResult.getData().getCartItem().get(i).getAmount();
					}
				}
			}
		}
		// The branch depends on the amount sums. Both zero shows a toast. Exactly one zero goes
		// straight on; isForeign is true then only if a foreign row was checked. Both non-zero
		// opens the choice dialog, as in the example above.
		if(domesticCount==0&&foreignCount==0){
			ToastUtil.show(getActivity(), "您还没有选择商品");
			return;
		}else if(domesticCount==0||foreignCount==0){
			goToClosingAccount();
			return;
		}else{
			// Foreign is preselected, so confirming without tapping either side sends the foreign
			// ids.
			isForeign=true;
			final ClosingAccountDialog closingDialog = new ClosingAccountDialog(getActivity());
			closingDialog.show();
			closingDialog.setForeignGoodsSize(getActivity().getString(R.string.goods_num,foreignCount));
			closingDialog.setCnGoodsSize(getActivity().getString(R.string.goods_num,domesticCount));
			closingDialog.setOnForeignClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isForeign=true;
				}
			});
			closingDialog.setOnCnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isForeign=false;
				}
			});
			closingDialog.setOnConfirmClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					goToClosingAccount();
					
				}
			});
		}
	}
	private void goToClosingAccount(){
		Intent intent = new Intent(getActivity(), ClosingAccountActivity.class);
		// Only one side's comma-joined ids go to the closing-account screen, along with a flag
		// saying which side they are.
		if(isForeign){
			intent.putExtra("shangping_cart_id", foreignCartIds.toString());
			intent.putExtra("is_foreign_closing_account", isForeign);
		}else{
			intent.putExtra("shangping_cart_id", domesticCartIds.toString());
			intent.putExtra("is_foreign_closing_account", isForeign);
		}
		startActivity(intent);
	}
	private void loadCartData() {
		if (getActivity() == null) {
			return;
		}
		// The spinner stays up until a GOODS_CART_LIST event reaches onEvent and dismisses it.
		ImageLoaderInitializer.showLoading(getActivity(),
				R.string.pull_to_refresh_refreshing_label);
		// A logged-in user is identified by userId with a null session; a guest's cart is keyed by
		// the stored "ssion_id" preference, or "" if there is none.
		if (SessionManager.isLogin()) {
			DataRequests.loadCartList(getActivity(), userId, null);
		}else{
			DataRequests.loadCartList(getActivity(), userId, PrefsHelper.getPrefs().getString("ssion_id", ""));			
		}
	}

	/**
	 * This sums price and amount over the checked rows. It does nothing until a cart list has
	 * loaded. The select-all box ends up checked only when every row is checked.
	 */
	private void updateTotal() {
		if (cartListResult == null) {
			return;
		}
		totalAmount = 0;
		if (goodsCheckedMap.isEmpty()) {
			// an empty cart leaves the map empty, so resetting it would recurse forever
			if (!cartListResult.getData().getCartItem().isEmpty()) {
				selectAll(false);
			}
			return;
		}
		float totalPrice = 0;
		int count = 0;
		for (int i = 0; i < cartListResult.getData().getCartItem().size(); i++) {
			if (goodsCheckedMap.get(i)) {
				totalPrice += cartListResult.getData().getCartItem().get(i)
						.getTotalPrice();
				totalAmount = totalAmount
						+ cartListResult.getData().getCartItem().get(i)
								.getAmount();
				count++;
				Log.v("-----", "-----" + totalPrice);
			}
		}
		// Example: 3 rows with 2 checked gives count 2 < 3, so the select-all box is unchecked;
		// all 3 checked ticks it.
		if (count < cartListResult.getData().getCartItem().size()) {
			selectAllCheckBox.setChecked(false);
		} else {
			selectAllCheckBox.setChecked(true);
		}
		if (getActivity() != null) {
			// "#.##" prints at most two decimals and drops trailing zeros, so 12.0 shows as 12 and
			// 3.456 as 3.46.
			totalPriceView.setText(getActivity().getString(R.string.rmb_img)
					+ new DecimalFormat("#.##").format(totalPrice));
			if (totalAmount > 0) {
				closeAccountButton.setText(getActivity().getString(
						R.string.closing_account)
						+ "(" + totalAmount + ")");
			} else {
				closeAccountButton.setText(getActivity().getString(
						R.string.closing_account)
						+ "(" + 0 + ")");
			}
		}

	}

	@Override
	public void onEvent(EventType type, Object data) {
		// Login stores the new user's id and reloads that user's cart; logout falls back to id 0,
		// so the reload uses the guest session.
		if(EventType.LOGIN_COMPLETED.equals(type)){
			emptyPrompt.setVisibility(View.GONE);
			userId=((UserInfoResult)data).getData().getUserId();
			loadCartData();
		}
		if(EventType.LOGOUT_COMPLETED.equals(type)){
			userId=0;
			loadCartData();
			emptyPrompt.setVisibility(View.VISIBLE);			
		}
		if(EventType.COLLECTION_ADD_GOODS.equals(type)){
			loadCartData();			
		}
		// These three recompute totals from the current list and map right away, then fetch the
		// changed cart, whose event recomputes them again.
		if (EventType.ADD_GOODS.equals(type)) {
			updateTotal();
			loadCartData();
		}else if (EventType.OPERATE_GOODS.equals(type)) {
			updateTotal();
			loadCartData();
		} else if (EventType.DELETE_GOODS.equals(type)) {
			updateTotal();
			loadCartData();
		} else if (EventType.GOODS_TOTAL_PRICE.equals(type)) {
			// The event's map becomes the shared map itself, so whoever posted it and this
			// fragment then work on the same object.
			goodsCheckedMap = (HashMap<Integer, Boolean>) data;
			updateTotal();
		}
		if (EventType.GOODS_CART_LIST.equals(type)) {
			cartListResult = (CartListResult) data;
			// An empty result empties the list, whose stale rows would still take taps under the
			// empty layout, and leaves the checked map as it was.
			if (cartListResult.getData().getCartItem().isEmpty()) {
				cartAdapter.setCartResult(cartListResult);
				emptyLayout.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.GONE);
				selectAllCheckBox.setChecked(false);
			} else {
				bottomBar.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				cartAdapter.setCartResult(cartListResult);
				// A size mismatch means rows were added or removed, so every check is cleared; an
				// equal size keeps the old checks by position.
				if (goodsCheckedMap.size() != cartListResult.getData()
						.getCartItem().size()) {
					selectAll(false);
				}
				updateTotal();
			}
			ImageLoaderInitializer.dismissLoading();
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		userId=PrefsHelper.getPrefs().getInt("user_id", 0);
		// Every registration is undone by the single unregister call in onDestroyView.
		EventBus.getInstance().register(EventType.GOODS_CART_LIST, this);
		EventBus.getInstance().register(EventType.ADD_GOODS, this);
		EventBus.getInstance().register(EventType.OPERATE_GOODS, this);
		EventBus.getInstance().register(EventType.DELETE_GOODS, this);
		EventBus.getInstance().register(EventType.GOODS_TOTAL_PRICE, this);
		EventBus.getInstance().register(EventType.COLLECTION_ADD_GOODS, this);
		EventBus.getInstance().register(EventType.LOGIN_COMPLETED, this);
		EventBus.getInstance().register(EventType.LOGOUT_COMPLETED, this);
		initViews();
		initEmptyPrompt();
		goShoppingView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).selectTab(0);
			}
		});
		cartListView
				.setOnItemLongClickListener(new CartItemLongClickListener());
		cartListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_shoping_cart_in_all_cb:
			// A CheckBox has already toggled itself when this runs, so isChecked gives the state
			// the user just chose.
			if (selectAllCheckBox.isChecked()) {
				selectAll(true);
			} else {
				selectAll(false);
			}
			// Tells the adapter to redraw so every row's box shows the new check state.
			cartAdapter.notifyDataSetChanged();
			break;
		case R.id.id_close_account:
			// Guests are sent to log in, and no checkout or stats event happens for them.
			if(SessionManager.isLogin()){
				checkout();
				StatsAgent.onEvent(getActivity(), "closingAccountId");
			}else{
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_layout_shopingcart, null);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getInstance().unregister(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), GoodsInfoActivity.class);
		// The position indexes cartListResult directly, so the adapter's rows must follow the same
		// order.
		intent.putExtra("shoping_id", cartListResult.getData().getCartItem()
				.get(position).getGoodsId());
		startActivity(intent);

	}

	private class CartItemLongClickListener implements
			AdapterView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// Confirm removes the row from the cart. Cancel first adds the row's goods and sku to
			// the collection for userId, then removes it from the cart in the same way. Each
			// removal is sent with the user id, or for a guest with 0 and the session value; the
			// resulting events reload the list.
			StandardDialog menuDialog = new StandardDialog(getActivity());
			menuDialog.setMainContentText("购物车操作");
			menuDialog.setConfirmText("删除");
			menuDialog.setCancelText("加入收藏夹");
			menuDialog.setOnConfirmClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(SessionManager.isLogin()){
						DataRequests.removeGoods(getActivity(), cartListResult
								.getData().getCartItem().get(position).getCid(),
								userId, null);
					}else{
						DataRequests.removeGoods(getActivity(), cartListResult
								.getData().getCartItem().get(position).getCid(),
								0, PrefsHelper.getPrefs().getString("ssion_id", ""));
 					}

				}
			});
			menuDialog.setOnCancelClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DataRequests.addCollection(getActivity(), userId,
							cartListResult.getData().getCartItem()
									.get(position).getGoodsId(), cartListResult
									.getData().getCartItem().get(position)
									.getSkuId());
					if(SessionManager.isLogin()){
						DataRequests.removeGoods(getActivity(), cartListResult
								.getData().getCartItem().get(position).getCid(),
								userId, null);
					}else{
						DataRequests.removeGoods(getActivity(), cartListResult
								.getData().getCartItem().get(position).getCid(),
								0, PrefsHelper.getPrefs().getString("ssion_id", ""));
				 }
				}
			});
			menuDialog.show();
			// Returning true consumes the long press, so releasing it opens no goods detail.
			return true;
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// The cart is reloaded every time the fragment starts, so changes made on other screens
		// show up on return.
		loadCartData();
	}

}
