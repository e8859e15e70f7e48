/*
 * Shows the account screen: a header that switches between a login/register pair and the user's
 * avatar and nickname, plus rows that open orders, collections, addresses, real-name, after-sale,
 * preferences, about, help and settings screens, and a service-phone row that offers a call. The
 * header's state comes from whether CacheManager holds "UserInfo"; it is redrawn on every onStart
 * and on LOGIN_COMPLETED or LOGOUT_COMPLETED events. Rows for orders, collections, addresses,
 * real-name and after-sale check SessionManager.isLogin() and otherwise open LoginActivity,
 * showing a please-login toast in every case except collections. The three order-status rows open
 * MyOrderActivity with "my_order_items" set to 1, 2 or 3.
 */
package com.meldara.landevan.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.ImageLoader;
import com.landevan.lib.actions.SessionManager;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.UserInfoResult;
import com.landevan.lib.widget.address.StandardDialog;
import com.meldara.landevan.R;
import com.meldara.landevan.activity.AboutKergouActivity;
import com.meldara.landevan.activity.AddressActivity;
import com.meldara.landevan.activity.HelpIllustrateActivity;
import com.meldara.landevan.activity.LoginActivity;
import com.meldara.landevan.activity.MyAfterSaleServiceActivity;
import com.meldara.landevan.activity.MyCollectionActivity;
import com.meldara.landevan.activity.MyOrderActivity;
import com.meldara.landevan.activity.MyPreferentialActivity;
import com.meldara.landevan.activity.RegisterActivity;
import com.meldara.landevan.activity.SettingsActivity;
import com.meldara.landevan.activity.UserAuthorize;
import com.meldara.landevan.widget.zoomview.CircleImageView;

public class MyFragment extends Fragment implements View.OnClickListener,
		Observer {
	private View rootView;
	private TextView titleText;
	private TextView waitPayText;
	private TextView completedText;
	private TextView afterSaleText;
	private CircleImageView headIcon;
	private TextView waitTakeText;
	private TextView userNameText;
	private TextView phoneNumberText;
	private Button loginButton;
	private RelativeLayout realNameLayout;
	private LinearLayout loginRegisterLayout;
	private Button registerButton;
	private RelativeLayout orderLayout;
	private RelativeLayout preferenceLayout;
	private RelativeLayout collectLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout addressLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout helpLayout;
	private ImageView settingIcon;
	private UserInfoResult userInfo;
	/**
	 * Set from the displayed text each time the service row is tapped; the dialog's confirm
	 * listener reads this field when clicked, so it dials the number captured on the latest tap.
	 */
	private String phoneNumber;

	/**
	 * The header follows whether the cache holds "UserInfo", while row clicks consult
	 * SessionManager.isLogin(), so the two login checks read different sources.
	 */
	private void refreshUserState() {
		if (CacheManager.getInstance().contain("UserInfo")) {
			settingIcon.setVisibility(View.VISIBLE);
			userInfo = (UserInfoResult) CacheManager.getInstance().get("UserInfo");
			loginRegisterLayout.setVisibility(View.GONE);
			userNameText.setVisibility(View.VISIBLE);
			// If the key is present but maps to null, the logged-in layout stays, the default
			// avatar is shown, and the nickname keeps whatever text it had before.
			if (userInfo != null) {
				ImageLoader.displayImage(headIcon, userInfo.getData().getHeaderImg(), 0,
						0, R.drawable.no_login_default);
				userNameText.setText(userInfo.getData().getNickName());
			} else {
				headIcon.setImageResource(R.drawable.no_login_default);
			}
		} else {
			// Logged-out state: the default avatar and login/register buttons show, and the name
			// and settings icon are hidden.
			headIcon.setImageResource(R.drawable.no_login_default);
			loginRegisterLayout.setVisibility(View.VISIBLE);
			userNameText.setVisibility(View.GONE);
			settingIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Must run before refreshUserState, which uses the views found here; onActivityCreated calls
	 * it, and onStart always comes later in the fragment lifecycle.
	 */
	public void initViews() {
		loginRegisterLayout = (LinearLayout) rootView
				.findViewById(R.id.id_login_register_bt);
		loginButton = (Button) rootView.findViewById(R.id.id_login);
		registerButton = (Button) rootView.findViewById(R.id.id_register);
		userNameText = (TextView) rootView.findViewById(R.id.id_my_user_name);
		titleText = (TextView) rootView.findViewById(R.id.id_title);
		titleText.setText(R.string.my);
		settingIcon = (ImageView) rootView.findViewById(R.id.id_setting);
		headIcon = (CircleImageView) rootView
				.findViewById(R.id.id_user_head_icon);
		orderLayout = (RelativeLayout) rootView.findViewById(R.id.id_my_order);
		preferenceLayout = (RelativeLayout) rootView
				.findViewById(R.id.id_my_preference);
		collectLayout = (RelativeLayout) rootView
				.findViewById(R.id.id_my_collect);
		aboutLayout = (RelativeLayout) rootView
				.findViewById(R.id.id_about_kergou);
		addressLayout = (RelativeLayout) rootView
				.findViewById(R.id.id_address_manage);
		phoneLayout = (RelativeLayout) rootView
				.findViewById(R.id.id_service_phone);
		phoneNumberText = (TextView) rootView
				.findViewById(R.id.id_service_phone_number);
		helpLayout = (RelativeLayout) rootView
				.findViewById(R.id.id_help_illustrate);
		afterSaleText = (TextView) rootView.findViewById(R.id.id_my_after_sale);
		waitPayText = (TextView) rootView.findViewById(R.id.id_wait_pay);
		completedText = (TextView) rootView.findViewById(R.id.id_completed);
		waitTakeText = (TextView) rootView.findViewById(R.id.id_wait_take_goods);
		realNameLayout = (RelativeLayout) rootView.findViewById(R.id.id_real_name_certain);

		realNameLayout.setOnClickListener(this);
		settingIcon.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		preferenceLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		afterSaleText.setOnClickListener(this);
		waitPayText.setOnClickListener(this);
		waitTakeText.setOnClickListener(this);
		completedText.setOnClickListener(this);
	}

	/**
	 * Login and logout both redraw the header from the cache; any other event type is ignored.
	 */
	@Override
	public void onEvent(EventType eventType, Object object) {

		if (EventType.LOGIN_COMPLETED.equals(eventType)) {
			refreshUserState();
		}
		if (EventType.LOGOUT_COMPLETED.equals(eventType)) {
			refreshUserState();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registered before the views are looked up; both registrations are removed in
		// onDestroyView.
		EventBus.getInstance().register(EventType.LOGIN_COMPLETED, this);
		EventBus.getInstance().register(EventType.LOGOUT_COMPLETED, this);
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_setting:
			Intent settings = new Intent(getActivity(), SettingsActivity.class);
			startActivity(settings);
			break;
		case R.id.id_login:
			Intent login = new Intent(getActivity(), LoginActivity.class);
			startActivity(login);
			break;
		case R.id.id_register:
			Intent register = new Intent(getActivity(), RegisterActivity.class);
			startActivity(register);
			break;
		case R.id.id_my_order:
			// When not logged in, the user sees a toast and LoginActivity, and this code does not
			// open the order screen afterwards.
			if (SessionManager.isLogin()) {
				Intent order = new Intent(getActivity(), MyOrderActivity.class);
				startActivity(order);
			} else {
				ToastUtil.show(getActivity(), R.string.please_login);
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.id_my_preference:
			Intent preference = new Intent(getActivity(),
					MyPreferentialActivity.class);
			startActivity(preference);
			break;
		case R.id.id_my_collect:
			// Unlike the other guarded rows, this branch opens LoginActivity without a toast.
			if (SessionManager.isLogin()) {
				Intent collect = new Intent(getActivity(),
						MyCollectionActivity.class);
				startActivity(collect);
			} else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.id_about_kergou:
			Intent about = new Intent(getActivity(), AboutKergouActivity.class);
			startActivity(about);
			break;
		case R.id.id_address_manage:
			if (SessionManager.isLogin()) {
				Intent address = new Intent(getActivity(), AddressActivity.class);
				startActivity(address);
			} else {
				ToastUtil.show(getActivity(), R.string.please_login);
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.id_real_name_certain:
			if (SessionManager.isLogin()) {
				Intent certain = new Intent(getActivity(), UserAuthorize.class);
				startActivity(certain);
			} else {
				ToastUtil.show(getActivity(), R.string.please_login);
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.id_service_phone:
			// The number is read from the TextView at tap time, so it is whatever the layout
			// currently displays.
			phoneNumber = phoneNumberText.getText().toString();
			StandardDialog dialog = new StandardDialog(getActivity());
			dialog.setMainContentText(phoneNumber);
			dialog.setConfirmText(R.string.call_number);
			dialog.setOnConfirmClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_CALL places the call directly instead of opening the dialer, and
					// Android requires the CALL_PHONE permission for it.
					startActivity(new Intent(Intent.ACTION_CALL).setData(Uri
							.parse("tel:" + phoneNumber)));
				}
			});
			dialog.show();
			break;
		case R.id.id_help_illustrate:
			Intent help = new Intent(getActivity(), HelpIllustrateActivity.class);
			startActivity(help);
			break;
		case R.id.id_wait_pay:
			if (SessionManager.isLogin()) {
				Intent waitPay = new Intent(getActivity(),
						MyOrderActivity.class);
				// The three status rows differ only in this extra: 1 for wait-pay here, 2 for
				// wait-take and 3 for completed.
				waitPay.putExtra("my_order_items", 1);
				startActivity(waitPay);
			} else {
				ToastUtil.show(getActivity(), R.string.please_login);
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.id_wait_take_goods:
			if (SessionManager.isLogin()) {
				Intent waitTake = new Intent(getActivity(),
						MyOrderActivity.class);
				waitTake.putExtra("my_order_items", 2);
				startActivity(waitTake);
			} else {
				ToastUtil.show(getActivity(), R.string.please_login);
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.id_completed:
			if (SessionManager.isLogin()) {
				Intent completed = new Intent(getActivity(),
						MyOrderActivity.class);
				completed.putExtra("my_order_items", 3);
				startActivity(completed);
			} else {
				ToastUtil.show(getActivity(), R.string.please_login);
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.id_my_after_sale:
			if (SessionManager.isLogin()) {
				Intent aftersale = new Intent(getActivity(),
						MyAfterSaleServiceActivity.class);
				startActivity(aftersale);
			} else {
				ToastUtil.show(getActivity(), R.string.please_login);
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_layout_my, null);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the two registrations in onActivityCreated, so no login events reach views
		// that have been torn down.
		EventBus.getInstance().unregister(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every return to the screen, so a cache change made while the screen was hidden
		// shows without an event.
		refreshUserState();
	}

}
