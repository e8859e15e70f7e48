/*
 * Renders an order list with one row per order: a nested goods list, item count, total price,
 * order id, a status label, and pay and cancel buttons. setData replaces the data and redraws.
 * getView reuses rows through a holder in the row tag, creates a fresh OrderGoodsAdapter for each
 * order's goods, and maps the numeric order status to a label and button visibility. Both buttons
 * and the nested list carry the row position as a tag. The cancel button opens a reason dialog
 * whose choice feeds DataRequests.cancelOrder, and the pay button starts PaySelectActivity with
 * the order's id, price and pay type.
 */
package com.meldara.landevan.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landevan.lib.model.OrderListResult;
import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.widget.address.ItemSelectListener;
import com.landevan.lib.widget.address.TextListDialog;
import com.landevan.sdk.util.EnvironmentUtils;
import com.meldara.landevan.R;
import com.meldara.landevan.activity.OrderDetailsActivity;
import com.meldara.landevan.pay.PaySelectActivity;
import com.meldara.landevan.widget.zoomview.ListViewForScrollView;

public class OrderListAdapter extends BaseAdapter {
    
    private Context mContext;
    /**
     * Current order data; the row count and row contents come from its child data list.
     */
    private OrderListResult.Data mData = null;
    /**
     * Holder of the row being bound; reassigned on every getView call.
     */
    private OrderViewHolder mHolder = null;
    /**
     * Order bound by the latest getView call; listeners look orders up again by position or tag
     * rather than reading this field.
     */
    private OrderListResult.Data.ChildData mCurrentOrder;
    /**
     * Type and source are passed on to DataRequests.cancelOrder.
     */
    private int mType;
    private String mSource;
    
    public OrderListAdapter(Context context, int type, String source) {
        mContext = context;
        mType = type;
        mSource = source;
    }
    
    public void setData(OrderListResult.Data data) {
        this.mData = data;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        // Zero with no data or an empty child list, otherwise its size.
        return (mData == null || mData.getChildData().isEmpty()) ? 0 : mData.getChildData().size();
    }
    
    @Override
    public Object getItem(int index) {
        return mData.getChildData().size();
    }
    
    @Override
    public long getItemId(int index) {
        return index;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_myorder_items, null);
            mHolder = new OrderViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (OrderViewHolder) convertView.getTag();
        }
        // Positions are re-tagged on every bind because a recycled row may have shown another
        // order; the button listeners read these tags at click time.
        mHolder.mGoodsList.setTag(position);
        mHolder.mQuitButton.setTag(position);
        mHolder.mPayButton.setTag(position);
        
        if (!mData.getChildData().isEmpty()) {
            mCurrentOrder = mData.getChildData().get(position);
            // Only orders with goods get a nested adapter and item listener; for an order with
            // none, the nested list is left as earlier binds set it.
            if (!mCurrentOrder.getGoodsItem().isEmpty()) {
                // A new adapter on every bind makes the nested list show this order's goods rather
                // than those of the recycled row.
                OrderGoodsAdapter adapter = new OrderGoodsAdapter(mContext);
                mHolder.mGoodsList.setAdapter(adapter);
                adapter.setGoods(mCurrentOrder.getGoodsItem());
                mHolder.mGoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int goodsPosition, long id) {
                        Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                        intent.putExtra("order_id", mData.getChildData().get(position).getOrderId());
                        mContext.startActivity(intent);
                    }
                    
                });
            }
            // The count text comes from the total_goods_size string resource, formatted with the
            // order's goods count.
            mHolder.mGoodsCountText.setText(mContext.getString(R.string.total_goods_size, mCurrentOrder.getGoodsCnt()));
            mHolder.mTotalPriceText.setText(new StringBuilder(String.valueOf(mContext.getString(R.string.rmb_img)))
                    .append(String.valueOf(mCurrentOrder.getTotalPrice())).toString());
            mHolder.mOrderNumberText.setText(mCurrentOrder.getOrderId());
            
            // Status 10 is the only one that shows both pay and cancel buttons; 20, 21, 30, 31,
            // 40, 41, -1, -2 and -3 hide both and share three label texts. Any other status sets
            // neither label nor visibility, so the row keeps what the recycled view had.
            if (20 == mCurrentOrder.getOrderStatus()) {
                mHolder.mStateText.setText("待收货");
                mHolder.mPayButton.setVisibility(View.GONE);
                mHolder.mQuitButton.setVisibility(View.GONE);
            } else if (10 == mCurrentOrder.getOrderStatus()) {
                mHolder.mStateText.setText("待付款");
                mHolder.mPayButton.setVisibility(View.VISIBLE);
                mHolder.mQuitButton.setVisibility(View.VISIBLE);
            } else if (21 == mCurrentOrder.getOrderStatus()) {
                mHolder.mStateText.setText("待收货");
                mHolder.mPayButton.setVisibility(View.GONE);
                mHolder.mQuitButton.setVisibility(View.GONE);
            } else if (40 == mCurrentOrder.getOrderStatus()) {
                mHolder.mStateText.setText("已完成");
                mHolder.mPayButton.setVisibility(View.GONE);
                mHolder.mQuitButton.setVisibility(View.GONE);
            } else if (41 == mCurrentOrder.getOrderStatus()) {
                mHolder.mStateText.setText("已完成");
                mHolder.mPayButton.setVisibility(View.GONE);
                mHolder.mQuitButton.setVisibility(View.GONE);
            } else if (31 == mCurrentOrder.getOrderStatus()) {
                mHolder.mStateText.setText("待收货");
                mHolder.mPayButton.setVisibility(View.GONE);
                mHolder.mQuitButton.setVisibility(View.GONE);
            } else if (-1 == mCurrentOrder.getOrderStatus()) {
                mHolder.mStateText.setText("已取消");
                mHolder.mPayButton.setVisibility(View.GONE);
                mHolder.mQuitButton.setVisibility(View.GONE);
            } else if (-2 == mCurrentOrder.getOrderStatus()) {
                mHolder.mStateText.setText("已取消");
                mHolder.mPayButton.setVisibility(View.GONE);
                mHolder.mQuitButton.setVisibility(View.GONE);
            } else if (-3 == mCurrentOrder.getOrderStatus()) {
                mHolder.mStateText.setText("已取消");
                mHolder.mPayButton.setVisibility(View.GONE);
                mHolder.mQuitButton.setVisibility(View.GONE);
            } else if (30 == mCurrentOrder.getOrderStatus()) {
                mHolder.mStateText.setText("待收货");
                mHolder.mPayButton.setVisibility(View.GONE);
                mHolder.mQuitButton.setVisibility(View.GONE);
            }
            
            // Cancel flow: a dialog lists the cancel_order_problem strings, and picking one sends
            // a cancel request for the order at this button's position tag.
            mHolder.mQuitButton.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(final View v) {
                    final TextListDialog<Object> dialog = new TextListDialog<Object>(mContext,
                            new ItemSelectListener<Object>() {
                                
                                @Override
                                public void onItemSelected(Dialog dialog, PopupWindow popupWindow, int position,
                                        String itemName, String itemTag, long longTag, Object vTag) {
                                    // The chosen name is matched against the same array that
                                    // filled the dialog, so a tapped entry always matches;
                                    // duplicate entries in the array would each send their own
                                    // request.
                                    String[] result = mContext.getResources().getStringArray(R.array.cancel_order_problem);
                                    for (int i = 0; i < result.length; i++) {
                                        if (itemName.equals(result[i])) {
                                            // The chosen reason text and the value of
                                            // EnvironmentUtils.Network.ipPhone() go with the order
                                            // id, along with the adapter's type and source.
                                            DataRequests.cancelOrder(mContext, mType, mSource,
                                                    mData.getDataList().get((Integer) v.getTag()).getOrderId(),
                                                    EnvironmentUtils.Network.ipPhone(), result[i]);
                                            // v is the tapped cancel button, so further taps on it
                                            // are ignored until a later bind, because
                                            // setOnClickListener makes a view clickable again.
                                            v.setClickable(false);
                                        }
                                    }
                                }
                            });
                    dialog.setTitleText(R.string.quit_order_reason);
                    dialog.getListBuilder().setTextColor(mContext.getResources().getColor(R.color.black));
                    dialog.getListBuilder().setTexts(mContext.getResources().getStringArray(R.array.cancel_order_problem));
                    dialog.show();
                }
            });
            
            // Pay: starts PaySelectActivity with order_id, pay_price (the total price as a string)
            // and pay_type, all looked up by the button's position tag.
            mHolder.mPayButton.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PaySelectActivity.class);
                    intent.putExtra("order_id", mData.getDataList().get((Integer) v.getTag()).getOrderId());
                    intent.putExtra("pay_price", String.valueOf(mData.getDataList().get((Integer) v.getTag())
                            .getTotalPrice()));
                    intent.putExtra("pay_type", mData.getDataList().get((Integer) v.getTag()).getPayType());
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }
    
    /**
     * Views of one order row, looked up once per inflated row.
     */
    class OrderViewHolder {
        private TextView mQuitButton;
        private TextView mPayButton;
        private TextView mGoodsCountText;
        private TextView mTotalPriceText;
        private TextView mOrderNumberText;
        private TextView mStateText;
        private ListViewForScrollView mGoodsList;
        
        public OrderViewHolder(View v) {
            mQuitButton = (TextView) v.findViewById(R.id.id_quit_order);
            mPayButton = (TextView) v.findViewById(R.id.id_immediately_pay);
            mGoodsCountText = (TextView) v.findViewById(R.id.id_myorder_goods_total_counts);
            mTotalPriceText = (TextView) v.findViewById(R.id.id_myorder_in_all);
            mOrderNumberText = (TextView) v.findViewById(R.id.id_my_Order_number);
            mStateText = (TextView) v.findViewById(R.id.id_my_order_state);
            mGoodsList = (ListViewForScrollView) v.findViewById(R.id.id_myorder_goods_items_lv);
        }
    }
    
}
