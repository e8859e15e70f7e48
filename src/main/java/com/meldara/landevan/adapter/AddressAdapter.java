/*
 * Binds a user's address list to rows that show consignee, phone and one combined address line,
 * each with set-default, edit and delete controls. setResult swaps in a new AddressListResult and
 * refreshes the list, and getCount and getView both read through result.getData().getDataList().
 * The user id is read once from CacheManager at construction and is sent with every status update
 * a row triggers. Edit opens EditAddressActivity with the row's fields as extras. Set-default goes
 * straight to DataRequests, while delete does so only after the user confirms in a StandardDialog.
 */
package com.meldara.landevan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.model.AddressListResult;
import com.landevan.lib.widget.address.StandardDialog;
import com.meldara.landevan.R;
import com.meldara.landevan.activity.EditAddressActivity;

/**
 * 地址管理适配器
 */
public class AddressAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Reassigned on every getView call; the click listeners capture the final item, not this
	 * field.
	 */
	AddressViewHolder holder = null;
	private AddressListResult result = null;
	/**
	 * Stays 0 when the cache holds no "UserId" entry.
	 */
	private int userId;

	public AddressAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// The cached value is cast to Integer, so the cache must store it as an Integer under this
		// key.
		if (CacheManager.getCache().contain("UserId")) {
			this.userId = (Integer) CacheManager.getCache().get("UserId");
		}
	}

	public void setResult(AddressListResult result) {
		this.result = result;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null result counts as an empty list; once a result is set, result.getData() must be
		// non-null.
		return result == null ? 0 : result.getData().getDataList().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// A new row inflates the layout and stores its six TextViews in the view tag; a recycled
		// row reuses them, which is why every bound field is set again below.
		if (view == null) {
			holder = new AddressViewHolder();
			view = inflater.inflate(R.layout.list_my_address, null);
			holder.setDefaultButton = (TextView) view.findViewById(R.id.set_default);
			holder.editText = (TextView) view.findViewById(R.id.editor);
			holder.deleteText = (TextView) view.findViewById(R.id.delete);
			holder.nameText = (TextView) view.findViewById(R.id.id_name);
			holder.phoneText = (TextView) view.findViewById(R.id.id_phone_num);
			holder.addressText = (TextView) view.findViewById(R.id.id_address);
			view.setTag(holder);
		} else {
			holder = (AddressViewHolder) view.getTag();
		}
		if (!result.getData().getDataList().isEmpty()) {
			final AddressListResult.Data.DataList item = result.getData().getDataList().get(position);
			holder.nameText.setText(item.getConsignee());
			holder.phoneText.setText(item.getPhoneNum());
			// Parts are joined with no separator, so province, city, area and street run straight
			// together in one string.
			StringBuffer buffer = new StringBuffer(item.getProvinceName())
					.append(item.getCityName()).append(
							new StringBuffer(item.getAreaName())
							.append(item.getAddress()));
			holder.addressText.setText(buffer.toString());
			holder.setDefaultButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The final 1 is passed as the new setting status, together with the id of the
					// address captured in item.
					DataRequests.updateSettingStatus(context, userId, item.getId(), 1);
				}
			});
			// Only the values 0 and 1 change the button: 0 shows an active set-default action,
			// while 1 shows it pressed and turns off clicks so the default row can't be set again.
			if (result.getData().getDataList().get(position).getDefault() == 0) {
				holder.setDefaultButton.setText("设为默认");
				holder.setDefaultButton.setPressed(false);
				holder.setDefaultButton.setClickable(true);
			} else if (result.getData().getDataList().get(position).getDefault() == 1) {
				holder.setDefaultButton.setText("默认地址");
				holder.setDefaultButton.setPressed(true);
				holder.setDefaultButton.setClickable(false);
			}
			// 编辑地址
			holder.editText.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(context, EditAddressActivity.class);
					// Ids go out as strings via String.valueOf, so the receiving activity must
					// read them as string extras.
					intent.putExtra("address_id", String.valueOf(item.getId()));
					intent.putExtra("name_goods", item.getConsignee());
					intent.putExtra("pro_name", item.getProvinceName()); // 省
					intent.putExtra("pro_id", String.valueOf(item.getProvinceId()));
					intent.putExtra("city_name", item.getCityName()); // 市
					intent.putExtra("city_id", String.valueOf(item.getCityId()));
					intent.putExtra("area_name", item.getAreaName()); // 镇
					intent.putExtra("area_id", String.valueOf(item.getAreaId()));
					intent.putExtra("address", item.getAddress()); // 详细地址
					intent.putExtra("phone_number", item.getPhoneNum());
					context.startActivity(intent);
				}
			});
			holder.deleteText.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					StandardDialog dialog = new StandardDialog(context);
					dialog.setMainContentText("确认删除该地址?");
					dialog.setOnConfirmClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Runs only from the dialog's confirm button and passes 1 as the
							// address status for this row's id.
							DataRequests.updateAddressStatus(context, userId, item.getId(), 1);
						}
					});
					dialog.show();
				}
			});
		}
		return view;
	}

	class AddressViewHolder {

		public TextView setDefaultButton;
		public TextView editText;
		public TextView deleteText;
		public TextView nameText;
		public TextView phoneText;
		public TextView addressText;
	}
}
