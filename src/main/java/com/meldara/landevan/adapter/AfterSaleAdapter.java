/*
 * Shows a user's return and refund records, one row per ChildrenData entry of the Data passed to
 * setData. Each row shows the return id, order id, goods image, title and application time, and
 * derives a status label from the return status and the refund flag. Rows reuse their inflated
 * views through an AfterSaleViewHolder kept in the view tag.
 */
package com.meldara.landevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landevan.lib.actions.ImageLoader;
import com.landevan.lib.model.ReturnOrderListResult;
import com.meldara.landevan.R;
import com.meldara.landevan.widget.zoomview.RoundRectImageView;

/**
 * 我的售后列表适配器
 */
public class AfterSaleAdapter extends BaseAdapter {
	private Context context;
	private ReturnOrderListResult.Data data;
	private ReturnOrderListResult.Data.ChildrenData currentItem;
	private int status;
	private int refundFlag;

	public AfterSaleAdapter(Context context) {
		this.context = context;
	}

	public void setData(ReturnOrderListResult.Data data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null data and an empty children list both yield 0 rows.
		return data == null || data.getChildrenData().isEmpty() ? 0 : data.getChildrenData().size();
	}

	@Override
	public Object getItem(int position) {
		return data.getChildrenData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AfterSaleViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_myaftersale_items, null);
			holder = new AfterSaleViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (AfterSaleViewHolder) convertView.getTag();
		}
		// currentItem, status and refundFlag are fields that each call overwrites, so they only
		// hold the row bound last.
		currentItem = data.getChildrenData().get(position);
		if (currentItem != null) {
			holder.returnNumberText.setText(currentItem.getmReturnId().toString());
			status = currentItem.getmReturnStatus();
			refundFlag = currentItem.getmIsRefund();
			// Closed status -2 takes precedence over the refund flag, so status -2 with flag 1
			// still shows the closed label. Otherwise flag 1 means the refund is finished and any
			// other flag means it is in progress.
			if (status == -2) {
				holder.stateText.setText("退款关闭");
			} else if (refundFlag == 1) {
				holder.stateText.setText("退款完成");
			} else {
				holder.stateText.setText("退款处理中");
			}
			holder.orderNumberText.setText(currentItem.getmOrderId().toString());
			ImageLoader.display(holder.goodsImage, currentItem.getmGoodsImg(), 0, 0, R.drawable.after_sale_default);
			holder.goodsIllustrateText.setText(currentItem.getmGoodsTitle().toString());
			holder.applyTimeText.setText(currentItem.getmAddTime().toString());
		}
		return convertView;
	}

	class AfterSaleViewHolder {
		private TextView returnNumberText;
		private TextView stateText;
		private RoundRectImageView goodsImage;
		private TextView goodsIllustrateText;
		private TextView applyTimeText;
		private TextView orderNumberText;

		/**
		 * Looks up all six views once, when the row is first inflated.
		 */
		public AfterSaleViewHolder(View view) {
			this.returnNumberText = (TextView) view.findViewById(R.id.id_myorder_number);
			this.stateText = (TextView) view.findViewById(R.id.id_myorder_state);
			this.goodsImage = (RoundRectImageView) view.findViewById(R.id.id_myorder_goods_image);
			this.goodsIllustrateText = (TextView) view.findViewById(R.id.id_myorder_goods_illustrate);
			this.applyTimeText = (TextView) view.findViewById(R.id.id_myorder_apply_for_time);
			this.orderNumberText = (TextView) view.findViewById(R.id.id_return_goods_order_number);
		}
	}
}
