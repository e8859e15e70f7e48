/*
 * A form for adding a delivery address: name, phone, a region picked in a dialog, and a detailed
 * address. The save button checks the fields in order, sends them with DataRequests.addAddress and
 * disables itself. The result comes back over the EventBus as ADD_ADDRESS_SUCCESS or
 * ADD_ADDRESS_FAILURE, and either one makes the button clickable again. Region data is fetched
 * once and cached under "address_info", and the picker opens only once that entry is present.
 */
package com.meldara.landevan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.actions.SessionManager;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.lib.api.ShopApi;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.landevan.lib.event.Observer;
import com.landevan.lib.model.AllAddressInfo;
import com.landevan.lib.ui.BaseActivity;
import com.landevan.lib.widget.address.AddressPickerDialog;
import com.landevan.sdk.request.BaseResult;
import com.landevan.sdk.request.RequestCallback;
import com.meldara.landevan.R;

public class NewBuildAddressActivity extends BaseActivity implements
		View.OnClickListener, Observer, AddressPickerDialog.OnAddressSelectedListener {
	private EditText nameEdit, phoneEdit, detailEdit;
	private TextView addressText;
	/**
	 * All six are null until onAddressSelected runs. The names go into the request as well as the
	 * ids.
	 */
	private String provinceName, cityName, areaName, provinceId, cityId,
			areaId;
	private int userId;
	/**
	 * Set from the "is_select" extra. When true, a successful save also posts NEW_ADDRESS_SUCCESS
	 * before this screen closes.
	 */
	private boolean selectMode = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.inthe_area:
			showAddressPicker();
			break;
		default:
			break;
		}
	}

	@Override
	public void onEvent(EventType eventName, Object eventData) {
		if (EventType.ADD_ADDRESS_SUCCESS.equals(eventName)) {
			this.preserveButton.setClickable(true);
			if(selectMode)
				EventBus.getInstance().post(EventType.NEW_ADDRESS_SUCCESS);
			this.finish();
		} else if (EventType.ADD_ADDRESS_FAILURE.equals(eventName)) {
			this.preserveButton.setClickable(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(R.string.new_build_address);
		super.setPreserveVisible(true);
		selectMode = getIntent().getBooleanExtra("is_select", false);
		// Registered before any save can be sent, so the result event cannot arrive while no one
		// is listening.
		EventBus.getInstance().register(EventType.ADD_ADDRESS_SUCCESS, this);
		EventBus.getInstance().register(EventType.ADD_ADDRESS_FAILURE, this);
		setContentView(R.layout.activity_layout_newbuildaddress);
		if (CacheManager.getInstance().contain("UserId")) {
			userId = ((Integer) CacheManager.getInstance().get("UserId"))
					.intValue();
		}
		this.findViewById(R.id.inthe_area).setOnClickListener(this);
		this.nameEdit = ((EditText) this.findViewById(R.id.id_name));
		this.phoneEdit = ((EditText) this.findViewById(R.id.id_phone_number));
		this.detailEdit = ((EditText) this
				.findViewById(R.id.id_input_detailed_address));
		this.addressText = ((TextView) this.findViewById(R.id.id_inthe_area));
		// The checks run in order: empty name, phone number rejected by SessionManager, no region
		// shown, empty detail, missing region id. The first check that fails shows a toast, and
		// nothing is sent.
		this.preserveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (NewBuildAddressActivity.this.nameEdit.getText().toString()
						.equals("")) {
					ToastUtil.show(NewBuildAddressActivity.this,
							R.string.user_name_no_null);
				} else if (!SessionManager.isPhoneNumberValid(NewBuildAddressActivity.this.phoneEdit
						.getText().toString(),
						NewBuildAddressActivity.this, false)) {
					ToastUtil
							.show(
									NewBuildAddressActivity.this,
									R.string.phone_number_error);
				} else if (NewBuildAddressActivity.this.addressText.getText()
						.toString().equals("")) {
					ToastUtil.show(NewBuildAddressActivity.this,
							R.string.please_select_address);
				} else if (NewBuildAddressActivity.this.detailEdit.getText()
						.toString().equals("")) {
					// An empty detailed address shows the same please_select_address message as a
					// missing region.
					ToastUtil.show(NewBuildAddressActivity.this,
							R.string.please_select_address);
				} else if ((NewBuildAddressActivity.this.provinceId != null)
						&& (NewBuildAddressActivity.this.cityId != null)
						&& (NewBuildAddressActivity.this.areaId != null)) {

					// provinceId, cityId and areaId are only set by onAddressSelected, so
					// reaching here means a region was picked.
					DataRequests.addAddress(NewBuildAddressActivity.this,
							NewBuildAddressActivity.this.userId,
							NewBuildAddressActivity.this.nameEdit.getText()
									.toString(),
							NewBuildAddressActivity.this.provinceName,
							NewBuildAddressActivity.this.provinceId,
							NewBuildAddressActivity.this.cityName,
							NewBuildAddressActivity.this.cityId,
							NewBuildAddressActivity.this.areaName,
							NewBuildAddressActivity.this.areaId,
							NewBuildAddressActivity.this.detailEdit.getText()
									.toString(),
							NewBuildAddressActivity.this.phoneEdit.getText()
									.toString());
					// Stays unclickable until ADD_ADDRESS_SUCCESS or ADD_ADDRESS_FAILURE arrives in
					// onEvent.
					NewBuildAddressActivity.this.preserveButton
							.setClickable(false);
				} else {
					// Reached when region text is shown but one of the picked ids is null.
					ToastUtil.show(NewBuildAddressActivity.this,
							R.string.please_select_address);
				}
			}
		});
		loadAddressInfo();
	}

	/**
	 * Asks for the region list only when none is cached, and caches the reply only when its status
	 * is 0. A failure or another status just leaves the cache empty, and the next tap on the area
	 * row asks again.
	 */
	private void loadAddressInfo() {
		if (!CacheManager.getInstance().contain("address_info")) {
			ShopApi.getRegions().execute(
					new RequestCallback() {

						@Override
						public void onRequestFailure(BaseResult result) {
							handleFailure((AllAddressInfo) result);
						}

						@Override
						public void onRequestSuccess(BaseResult result) {
							handleSuccess((AllAddressInfo) result);
						}
						
						public void handleFailure(AllAddressInfo result){
							ToastUtil.show(NewBuildAddressActivity.this, R.string.internet_failure);
						}

						public void handleSuccess(AllAddressInfo addressInfo) {
							if (addressInfo.getData().getStatus() == 0) {
								CacheManager.getInstance().add("address_info",
										addressInfo);
							}
						}
					});
		}
	}

	private void showAddressPicker() {
		if (CacheManager.getInstance().contain("address_info")) {
			new AddressPickerDialog(this, this).show();
		} else {
			// With no cached data, the first tap starts the fetch instead of opening the dialog,
			// and the user has to tap again once the data is cached.
			loadAddressInfo();
		}
	}

	@Override
	public void onAddressSelected(String provinceName, String cityName,
			String areaName, String provinceId, String cityId,
			String areaId) {
		// Only province, city and area names are shown. Their ids are kept for
		// the save request.
		this.addressText.setText(provinceName + cityName + areaName);
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.areaId = areaId;
		this.provinceName = provinceName;
		this.cityName = cityName;
		this.areaName = areaName;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the add-address events from reaching this finished activity.
		EventBus.getInstance().unregister(this);
	}
}
