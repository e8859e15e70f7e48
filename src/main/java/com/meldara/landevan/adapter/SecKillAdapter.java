/*
 * Drives both the home flash-sale box and the full flash-sale list from one
 * MainInfoLimitTimeSecKillListResult. setResult keeps the home box's limit of at most two rows,
 * while setData switches the adapter to show every row from then on. For each row, getView picks
 * the buttons and a countdown from the tag status and the server timestamps, splits the countdown
 * into day, hour, minute and second for a TimeTextView, and registers itself as that timer's
 * listener. When a registered countdown ends, onFinish waits one second and asks DataRequests to
 * reload the flash-sale data.
 */
package com.meldara.landevan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevan.lib.actions.AppInitializer;
import com.landevan.lib.actions.DataRequests;
import com.landevan.lib.actions.ImageLoader;
import com.landevan.lib.model.MainInfoLimitTimeSecKillListResult;
import com.meldara.landevan.R;
import com.meldara.landevan.activity.GoodsInfoActivity;
import com.meldara.landevan.widget.text.TimeTextView;

/**
 * 限时秒杀适配器
 */
public class SecKillAdapter extends BaseAdapter implements TimeTextView.OnTimeListener {
	private MainInfoLimitTimeSecKillListResult result;
	/**
	 * Only the not-started and running branches assign a countdown. Other rows count from 0.
	 */
	private Long countdownMillis;
	/**
	 * Passed to every row's timer.setMode and never changed here.
	 */
	private int timerMode = 1;
	/**
	 * Set by setData and never cleared, so after a full list has been shown, later setResult calls
	 * also show all rows.
	 */
	private boolean allRows;
	private SecKillViewHolder holder = null;
	private Context context;
	private MainInfoLimitTimeSecKillListResult.Data currentItem;

	public SecKillAdapter(Context context) {
		this.context = context;
	}

	/** Full list: every row, not the home box's two. */
	public void setData(MainInfoLimitTimeSecKillListResult result) {
		allRows = true;
		setResult(result);
	}

	public void setResult(MainInfoLimitTimeSecKillListResult result) {
		this.result = result;
		notifyDataSetChanged();
	}

	@Override
	public void onFinish(boolean isPlaying) {
		// new Handler() binds to the calling thread's Looper, so the reload is posted to the
		// thread that delivered the finish event, one second later.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				DataRequests.loadLimitTimeSecKill(context);
			}
		}, 1000);
	}

	@Override
	public int getCount() {
		// The full list shows every item; otherwise the box is capped, so 5 items give 2 rows and
		// 1 item gives 1.
		if (allRows && result != null) {
			return result.getDataList().size();
		}
		// 最多显示两项，列表为空时仍返回2
		return result == null ? 0 : (result.getDataList().size() < 2 && !result.getDataList().isEmpty() ? result
				.getDataList().size() : 2);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new SecKillViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.main_layout_limittime_seckill_items, null);
			holder.timer = (TimeTextView) convertView.findViewById(R.id.id_main_limittime_seckill_time);
			holder.goodsImage = (ImageView) convertView.findViewById(R.id.id_main_limittime_seckill_goods_Img);
			holder.buyButton = (Button) convertView.findViewById(R.id.id_main_limittime_seckill_goods_immediately_buy);
			holder.timeLeftText = (TextView) convertView.findViewById(R.id.id_main_limittime_seckill_time_left);
			holder.noticeButton = (Button) convertView.findViewById(R.id.id_main_limittime_seckill_goods_imminent_start);
			android.view.ViewGroup.LayoutParams layoutParams = holder.goodsImage.getLayoutParams();
			// Image height is 40% of the screen width, with the division done first: 1080px gives
			// 108 * 4 = 432px, and 1075px gives 107 * 4 = 428px.
			layoutParams.height = ((AppInitializer.getScreenWidth() / 10) * 4);
			holder.goodsImage.setLayoutParams(layoutParams);
			convertView.setTag(holder);
		} else {
			holder = (SecKillViewHolder) convertView.getTag();
		}
		// Rows are bound only when the response code is 0 and the list has items.
		if (result.getCode() == 0 && !result.getDataList().isEmpty()) {
			currentItem = result.getDataList().get(position);
			ImageLoader.display(holder.goodsImage, currentItem.getmTagImgApp(), 0, 0,
					R.drawable.limit_time_seckill_default);
			try {
				/*
				 * tag_status: 0为即将开始 1商品正式启用 2为过期
				 */
				countdownMillis = 0L;
				// A not-started item whose start stamp isn't after the system stamp changes no
				// buttons and keeps a zero countdown.
				if (currentItem.getmTtagStatus() == 0) {// 即将开始
					if (currentItem.getmStartTimeStamp() > currentItem.getmSystemTimeStamp()) {// 还没到开始时间，启用倒计时
						holder.buyButton.setVisibility(View.GONE);
						holder.noticeButton.setVisibility(View.VISIBLE);
						holder.noticeButton.setText(R.string.imminent_start);
						holder.timeLeftText.setText(R.string.be_away_from_start);
						// Stamp differences are multiplied by 1000 to give the milliseconds the
						// split below expects, so a start 90 seconds ahead gives 90000.
						countdownMillis = (currentItem.getmStartTimeStamp() - currentItem.getmSystemTimeStamp()) * 1000;
					}
				} else if (currentItem.getmTtagStatus() == 1) {// 正式开始
					/*
					 * endtime_stamp:截止时间时间戳
					 */
					if (currentItem.getmSystemTimeStamp() < currentItem.getmEndTimeStamp()) {// 启用倒计时,截止时间大于当前时间，即还没到截止时间
						// The buy button stays visible only while stock is above 0; when sold out,
						// the notice button shows the sold-out text instead.
						if (currentItem.getmRepertory() > 0) {// 库存
							holder.buyButton.setVisibility(View.VISIBLE);
							holder.noticeButton.setVisibility(View.GONE);
						} else
						{// 已无可用库存
							holder.buyButton.setVisibility(View.GONE);
							holder.noticeButton.setVisibility(View.VISIBLE);
							holder.noticeButton.setText(R.string.already_none);
						}
						holder.timeLeftText.setText(R.string.be_away_from_finish);
						countdownMillis = (currentItem.getmEndTimeStamp() - currentItem.getmSystemTimeStamp()) * 1000;
					}
				} else if (currentItem.getmTtagStatus() == 2) {// 活动结束
					// An ended item hides both buttons and keeps the zero countdown set above.
					holder.buyButton.setVisibility(View.GONE);
					holder.noticeButton.setVisibility(View.GONE);
				}
				// 分解毫秒数
				long time_day = countdownMillis / (24 * 60 * 60 * 1000);
				// Each unit takes what the larger units leave: 90061000 ms gives 1 day, the
				// remaining 3661000 ms gives 1 hour, and the remaining 61000 ms gives 1 minute and
				// 1 second.
				long time_hour = (countdownMillis - time_day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
				long time_minute = (countdownMillis - time_day * (24 * 60 * 60 * 1000) - time_hour * (60 * 60 * 1000))
						/ (60 * 1000);
				long time_second = (countdownMillis - time_day * (24 * 60 * 60 * 1000) - time_hour * (60 * 60 * 1000) - time_minute * (60 * 1000))
										/ (1000);
				long[] times = { time_day, time_hour, time_minute, time_second };
				// A row's timer reports to this adapter only when the row counts down, so the end of
				// its countdown triggers the reload in onFinish. A row without one shows zeros and
				// stops.
				holder.timer.setOnTimeListener(countdownMillis > 0 ? SecKillAdapter.this : null);
				holder.timer.setTimes(times);
				// run() starts the timer only when setMode returns false for the current mode.
				if (!holder.timer.setMode(timerMode)) {
					holder.timer.run();// 开始上面设定好的倒计时
				}
			} catch (Exception e) {
				// Any exception while setting up the timer is printed, and the row still gets its
				// buy listener below.
				e.printStackTrace();
			}
			holder.buyButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(context, GoodsInfoActivity.class);
					// Reads the goods id from result at click time, using the captured position
					// rather than currentItem, which later rows overwrite.
					intent.putExtra("shoping_id", result.getDataList().get(position).getmGoodsId());
					context.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	/**
	 * Holds each row's timer, label, image and two buttons, found once per inflated row.
	 */
	class SecKillViewHolder {
		TimeTextView timer;
		TextView timeLeftText;
		ImageView goodsImage;
		Button buyButton;
		Button noticeButton;
	}
}
