/*
 * Edits an existing delivery address. onCreate fills the form from intent extras (province, city
 * and area names and ids, street address, phone and consignee), reads the user id from
 * CacheManager, and starts loading region data. The area row opens AddressPickerDialog with this
 * activity as its listener, and a picked area replaces both the shown text and the ids and names
 * that will be saved. The save button validates the form, sends the fields through
 * UserOrderApi.updateAddress, and closes the screen when the result has a status of 0.
 */
package com.meldara.landevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.SessionManager;
import com.landevan.lib.actions.ToastUtil;
import com.landevan.lib.api.ShopApi;
import com.landevan.lib.api.UserOrderApi;
import com.landevan.lib.model.AddAddressResult;
import com.landevan.lib.model.AllAddressInfo;
import com.landevan.lib.ui.BaseActivity;
import com.landevan.lib.widget.address.AddressPickerDialog;
import com.landevan.sdk.request.BaseResult;
import com.landevan.sdk.request.RequestCallback;
import com.meldara.landevan.R;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener,
	AddressPickerDialog.OnAddressSelectedListener {
	
	private EditText nameEditText;
	private EditText phoneEditText;
	private EditText addressEditText;
	private TextView areaView;
	private int userId;
	/**
	 * All of these are held as strings, the ids included. They start as the intent extras, and the
	 * area fields change only through onAddressSelected.
	 */
	private String addressId,cityId,cityName,areaId,areaName,provinceId,provinceName,address,phoneNumber,consigneeName;
	
	/**
	 * 加载所有省市区信息到本地
	 */
	private void loadAllAddress() {
		// Regions are fetched only when address_info is not already cached. A result is stored
		// only when its status is 0, so any other status leads to a new request the next time this
		// runs.
		if (CacheManager.getInstance().contain("address_info") == false) {
			ShopApi.getRegions().execute(new RequestCallback() {
				public void handleSuccess(AllAddressInfo result) {
					if (result.getData().getStatus() == 0) {
						CacheManager.getInstance().add("address_info", result);
					}
				}

				public void handleFailure(AllAddressInfo result) {
					ToastUtil.show(EditAddressActivity.this,
							R.string.internet_failure);
				}

				@Override
				public void onRequestFailure(BaseResult result) {
					handleFailure((AllAddressInfo) result);
				}

				@Override
				public void onRequestSuccess(BaseResult result) {
					// Every result that arrives here goes to handleSuccess without a code check,
					// so only the status inside the data decides whether it is cached.
					handleSuccess((AllAddressInfo) result);
				}
			});
		}
	}
	
	private void showAreaPicker() {
		AddressPickerDialog dialog = new AddressPickerDialog(
				EditAddressActivity.this, EditAddressActivity.this);
		dialog.show();
	}
	
	@Override
	public void onAddressSelected(String states, String city,
			String town, String statesValue, String cityValue,
			String townValue) {
		// The shown area joins the three names with no separator, in the same way onCreate builds
		// it from the intent extras.
		areaView.setText(new StringBuilder().append(states).append(city).append(town).toString());
		provinceId = statesValue;
		cityId = cityValue;
		areaId = townValue;
		provinceName = states;
		cityName = city;
		areaName = town;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.inthe_area:
			showAreaPicker();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.setTitle(R.string.edit_address);
		super.setPreserveVisible(true);
		setContentView(R.layout.activity_layout_newbuildaddress);
		Intent intent = getIntent();
		addressId = intent.getStringExtra("address_id");
		consigneeName = intent.getStringExtra("name_goods");
		provinceName = intent.getStringExtra("pro_name");
		provinceId = intent.getStringExtra("pro_id");
		cityName = intent.getStringExtra("city_name");
		cityId = intent.getStringExtra("city_id");
		areaName = intent.getStringExtra("area_name");
		areaId = intent.getStringExtra("area_id");
		address = intent.getStringExtra("address");
		phoneNumber = intent.getStringExtra("phone_number");
		// userId stays 0 when the cache has no UserId entry, and that 0 is sent with the update.
		if (CacheManager.getInstance().contain("UserId")) {
			userId = (Integer) CacheManager.getInstance().get("UserId");
		}
		findViewById(R.id.inthe_area).setOnClickListener(this);
		nameEditText = (EditText) findViewById(R.id.id_name);
		phoneEditText = (EditText) findViewById(R.id.id_phone_number);
		addressEditText = (EditText) findViewById(R.id.id_input_detailed_address);
		areaView = (TextView) findViewById(R.id.id_inthe_area);
		nameEditText.setText(consigneeName);
		phoneEditText.setText(phoneNumber);
		addressEditText.setText(address);
		areaView.setText(new StringBuffer(provinceName).append(new StringBuffer(cityName).append(areaName)));
		
		preserveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure: empty name, phone rejected by
				// SessionManager.validatePhone, empty area text, then empty street address. The
				// last two show the same message.
				if (nameEditText.getText().toString().isEmpty()) {
					ToastUtil.show(EditAddressActivity.this, R.string.name);
					return;
				} else if (SessionManager.validatePhone(
						phoneEditText.getText().toString(),
						EditAddressActivity.this, true)) {
					if (areaView.getText().toString().isEmpty()) {
						ToastUtil.show(EditAddressActivity.this,
								R.string.please_select_address);
					} else if (addressEditText.getText().toString().isEmpty()) {
						ToastUtil.show(EditAddressActivity.this,
								R.string.please_select_address);
					} else {
					// Area names and ids come from the fields, not from the visible area text. The
					// name, street address and phone are read from the inputs at the moment of
					// saving.
					UserOrderApi.updateAddress(
							userId,
							addressId,
							nameEditText.getText().toString(),
							provinceName,
							provinceId,				    											
					        cityName,
							cityId,
							areaName,
							areaId,
							addressEditText.getText().toString(),
							phoneEditText.getText().toString())
							.execute(new RequestCallback() {
								public void handleSuccess(AddAddressResult result) {
									// A null data part shows nothing; any status other than 0
									// keeps the screen open and shows the failure message.
									if (result.getData() != null) {
										if (result.getData().getStatus() == 0) {
											ToastUtil
													.show(EditAddressActivity.this,
															R.string.add_ok);
											EditAddressActivity.this.finish();
										} else {
											ToastUtil
													.show(EditAddressActivity.this,
															R.string.add_failure);
										}
									}
								}

								public void handleFailure(AddAddressResult result) {
									ToastUtil.show(EditAddressActivity.this,
											R.string.internet_failure);
								}

								@Override
								public void onRequestFailure(BaseResult result) {
									handleFailure((AddAddressResult) result);
								}

								@Override
								public void onRequestSuccess(BaseResult result) {
									handleSuccess((AddAddressResult) result);
								}
							});
					}
				}
			}
		});
		// Region loading starts after the form is set up, and runs while the user fills in the
		// form.
		loadAllAddress();
	}

}
