package com.meldara.landevan.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.landevan.lib.AppResources;

public class TimeTextView extends TextView implements Runnable {
	private long days;
	private long hours;
	private long minutes;
	private long seconds;
	private long[] times;
	private int mode;
	private String text = "";
	private boolean running = false;
	private OnTimeListener listener;
	Paint paint;

	public TimeTextView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		paint = new Paint();
		TypedArray a = context.obtainStyledAttributes(attr,
				AppResources.StyleableRes.TimeTextView);
		a.recycle();
	}

	public TimeTextView(Context context, AttributeSet attr) {
		super(context, attr);
		paint = new Paint();
		TypedArray a = context.obtainStyledAttributes(attr,
				AppResources.StyleableRes.TimeTextView);
		a.recycle();
	}

	public TimeTextView(Context context) {
		super(context);
	}
	
	/**
	 * Counts down one second, borrowing down the chain. For example, 1d 0h 0m 0s becomes 0d 23h
	 * 59m 59s. At all zeros nothing changes, the countdown stops and onFinish(true) is called once,
	 * if a listener is set.
	 */
	private void tick() {
		if (days == 0 && hours == 0 && minutes == 0 && seconds == 0) {
			running = false;
			if (listener != null)
				listener.onFinish(true);
		} else {
			seconds--;
			if (seconds < 0) {
				minutes--;
				seconds = 59;
			} else {
				return;
			}
			if (minutes < 0) {
				minutes = 59;
				hours--;
			} else {
				return;
			}
			if (hours < 0) {
				hours = 23;
				days--;
			} else {
				return;
			}
		}
	}
	/**
	 * The return value is the running flag, not the mode.
	 */
	public boolean setMode(int mode) {
		this.mode = mode;
		return running;
	}

	public long[] getTimes() {
		return times;
	}

	/**
	 * Ticks once, redraws, then reposts itself every 1000 ms while running. Modes other than 1 to 3
	 * keep the previous text, empty at first.
	 */
	@Override
	public void run() {
		running = true;
		tick();
		switch (mode) {
		case 1:
			text = "还剩" + this.days + "天" + hours + "小时" + this.minutes + "分钟"
					+ this.seconds + "秒";
			break;
		case 2:
			text = "还剩" + this.minutes + "分" + this.seconds + "秒";
			break;
		case 3:
			text = "还剩" + this.days + "天" + this.hours + "小时";
			break;
		}
		setText(Html.fromHtml(text));
		if (running)
			postDelayed(this, 1000);
	}

	public void setOnTimeListener(OnTimeListener listener) {
		this.listener = listener;
	}

	public void setRun(boolean isRun) {
		this.running = isRun;
		if (!isRun)
			removeCallbacks(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stopped here; the owner's next bind finds it not running and starts it again.
		setRun(false);
		super.onDetachedFromWindow();
	}

	/**
	 * At least four entries are read, in order days, hours, minutes, seconds. The array itself is
	 * what getTimes returns.
	 */
	public void setTimes(long[] times) {
		this.times = times;
		days = times[0];
		hours = times[1];
		minutes = times[2];
		seconds = times[3];
	}

	public interface OnTimeListener {
		public void onFinish(boolean istrue);
	}
}
