/*
 * Shows the shopping cart list and, for signed-out users, a prompt with a tappable span that opens
 * login. onCreate picks the cart owner. A logged-in user is identified by the id cached in
 * CacheManager, otherwise by the session id stored in preferences under ssion_id. The unused one
 * keeps its default, 0 or null. loadCartList fetches the cart through ShopApi. On success it gives
 * the adapter a check map with every item unchecked, followed by the result itself.
 */
package com.meldara.landevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.PrefsHelper;
import com.landevan.lib.actions.SessionManager;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.lib.api.ShopApi;
import com.landevan.lib.model.CartListResult;
import com.landevan.lib.ui.BaseActivity;
import com.landevan.sdk.request.BaseResult;
import com.landevan.sdk.request.RequestCallback;
import com.meldara.landevan.R;
import com.meldara.landevan.adapter.CartAdapter;

import java.util.HashMap;

/** 购物车 */
public class ShopingbagsActivity extends BaseActivity {
	

	private TextView promptText, selectAllText;
	private ListView cartList;
	private CheckBox selectAllCheckBox;
	private Button checkoutButton;

	private CartAdapter cartAdapter;

	/**
	 * Only one of sessionId and userId is set in onCreate, depending on login state; both are
	 * passed to the cart request.
	 */
	private String sessionId;
	private int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_shopingcart);

		promptText = (TextView) findViewById(R.id.id_shoping_cart_prompt);
		selectAllCheckBox = (CheckBox) findViewById(R.id.id_shoping_cart_in_all_cb);
		selectAllText = (TextView) findViewById(R.id.id_shoppingcart_in_all);
		checkoutButton = (Button) findViewById(R.id.id_close_account);

		if (SessionManager.isLoggedIn()) {
			// Requires a UserId entry in CacheManager whenever SessionManager reports a login.
			userId = (Integer) CacheManager.getInstance().get("UserId");
		} else {
			// Falls back to an empty string when no session id was stored.
			sessionId = PrefsHelper.getPreferences().getString("ssion_id", "");
		}

		cartList = (ListView) findViewById(R.id.id_shoping_cart_list);
		cartAdapter = new CartAdapter(this);
		cartList.setAdapter(cartAdapter);

		// The load starts before the prompt is set up; items arrive later through the callback.
		loadCartList(userId, sessionId);
		setupPromptSpan();

	}
	
	private void setupPromptSpan(){
		if(SessionManager.isLoggedIn()){
			promptText.setVisibility(View.GONE);
		}else{
			promptText.setVisibility(View.VISIBLE);
		}
		
		// All four spans cover characters 8 to 12 of the prompt text, since end index 13 is
		// exclusive. The prompt text must therefore be at least 13 characters long, or setSpan
		// throws.
		SpannableString ss = new SpannableString(promptText.getText());
		ss.setSpan(new ClickableSpan() {
			
			@Override
			public void onClick(View widget) {
				
				Intent intent = new Intent(ShopingbagsActivity.this, LoginActivity.class);
				
				startActivity(intent);
			}
		}, 8, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		ss.setSpan(new ForegroundColorSpan(getResources()
				.getColor(R.color.checked_rb)),8, 13,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new BackgroundColorSpan(getResources()
				.getColor(R.color.gray_transparent)),8, 13,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// ClickableSpan underlines its text by default; NoUnderlineSpan over the same range turns
		// that off.
		ss.setSpan(new NoUnderlineSpan(), 8, 13,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		promptText.setText(ss);
		// LinkMovementMethod is what lets the ClickableSpan receive taps inside the TextView.
		promptText.setMovementMethod(LinkMovementMethod.getInstance()); 
	}

	/**
	 * Extends UnderlineSpan but switches underlining off on the paint, so it removes rather than
	 * adds an underline.
	 */
	class NoUnderlineSpan extends UnderlineSpan {
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);
		}
	}
	
	private void loadCartList(int userId, String sessionId) {
		ShopApi.getCartList(userId, sessionId).execute(new RequestCallback() {

			@Override
			public void onRequestFailure(BaseResult result) {
				onCartLoadFailed((CartListResult) result);
			}

			@Override
			public void onRequestSuccess(BaseResult result) {
				onCartLoaded((CartListResult) result);
			}
			
			protected void onCartLoaded(CartListResult result) {
				// Keys are item positions 0 to n-1, all false, so nothing starts selected; three
				// items give {0=false, 1=false, 2=false}.
				HashMap<Integer, Boolean> checked = new HashMap<Integer, Boolean>();
				for (int i = 0; i < result.getData().getCartItem().size(); i++) {
					checked.put(i, false);
				}
				// The check map is handed over before the result, so it already covers the new
				// items when the adapter receives them.
				cartAdapter.setCheckedMap(checked);
				cartAdapter.setCartResult(result);
			}

			protected void onCartLoadFailed(CartListResult result) {
				ToastUtil.show(ShopingbagsActivity.this, R.string.internet_failure);
			}

		});
	}
}
