/*
 * A dialog with year, month and day wheels. The constructor fills years from 1900 to the current
 * year and months 1 to 12. updateDays rebuilds the day wheel whenever the year or month changes,
 * so its length always matches that month. The confirm button passes the three selected strings to
 * the listener and then dismisses the dialog.
 */
package com.landevan.lib.widget.address;

import android.content.Context;
import android.view.View;

import com.landevan.lib.AppResources;
import com.landevan.lib.widget.wheelview.OnWheelChangedListener;
import com.landevan.lib.widget.wheelview.WheelView;
import com.landevan.lib.widget.wheelview.adapters.ArrayWheelAdapter;

import java.util.Calendar;

/**
 * Three wheels (year, month, day). Month and day go to the listener as two digits followed by
 * their unit, e.g. "05月", "09日".
 */
public class BirthdayDialog extends StyledDialog {

	public static interface OnBirthdaySelectListener {
		public void onBirthdaySelect(String year, String month, String day);
	}

	/**
	 * Year index 0 is this year; updateDays relies on FIRST_YEAR + index being the selected year.
	 */
	private static final int FIRST_YEAR = 1900;
	private WheelView yearWheel, monthWheel, dayWheel;
	private String[] years, months, days;
	private Context context;

	public BirthdayDialog(Context context, final OnBirthdaySelectListener listener) {
		super(context, AppResources.LayoutRes.layout_age_select);
		this.context = context;
		yearWheel = (WheelView) findViewById(AppResources.IdRes.id_year);
		monthWheel = (WheelView) findViewById(AppResources.IdRes.id_month);
		dayWheel = (WheelView) findViewById(AppResources.IdRes.id_day);
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		years = new String[thisYear - FIRST_YEAR + 1];
		for (int i = 0; i < years.length; i++) {
			years[i] = String.valueOf(FIRST_YEAR + i);
		}
		months = units(12, "月");
		yearWheel.setViewAdapter(new ArrayWheelAdapter<CharSequence>(context, years));
		monthWheel.setViewAdapter(new ArrayWheelAdapter<CharSequence>(context, months));
		yearWheel.setVisibleItems(5);
		monthWheel.setVisibleItems(5);
		dayWheel.setVisibleItems(5);
		// The last index is this year, so length - 30 is 29 years earlier, clamped to 0 if the
		// list is shorter.
		yearWheel.setCurrentItem(Math.max(0, years.length - 30));
		// Must run before confirm can be pressed, because days stays null until this first call
		// builds it; no listeners are attached yet.
		updateDays();
		OnWheelChangedListener changed = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		yearWheel.addChangingListener(changed);
		monthWheel.addChangingListener(changed);
		findViewById(AppResources.IdRes.sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onBirthdaySelect(years[yearWheel.getCurrentItem()],
						months[monthWheel.getCurrentItem()], days[dayWheel.getCurrentItem()]);
				dismiss();
			}
		});
	}

	/** The day wheel holds the days of the chosen month; the chosen day is kept where it fits. */
	private void updateDays() {
		Calendar c = Calendar.getInstance();
		// Calendar months are zero-based like the wheel index, and fixing the day at 1 keeps the
		// date valid for any month.
		c.set(FIRST_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
		days = units(c.getActualMaximum(Calendar.DAY_OF_MONTH), "日");
		// Keeps the chosen day where it fits: index 30 (the 31st) becomes 29 when moving to a
		// 30-day month.
		int day = Math.min(dayWheel.getCurrentItem(), days.length - 1);
		// The adapter is swapped before setCurrentItem because setCurrentItem clamps against the
		// current adapter's count.
		dayWheel.setViewAdapter(new ArrayWheelAdapter<CharSequence>(context, days));
		dayWheel.setCurrentItem(day);
	}

	private static String[] units(int count, String unit) {
		String[] items = new String[count];
		for (int i = 0; i < count; i++) {
			// %02d pads to two digits, so i = 4 gives "05" followed by the unit.
			items[i] = String.format("%02d%s", i + 1, unit);
		}
		return items;
	}
}
