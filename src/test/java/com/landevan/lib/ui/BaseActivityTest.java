package com.landevan.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.landevan.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@Test
	public void titleBarShowsTitleAndBackFinishes() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		activity.setTitle(R.string.settings);
		activity.setPreserveVisible(true);
		View bar = activity.getActionBar().getCustomView();
		assertEquals(activity.getString(R.string.settings),
				((TextView) bar.findViewById(R.id.action_title)).getText().toString());
		assertEquals(View.VISIBLE, bar.findViewById(R.id.action_preserve).getVisibility());
		bar.findViewById(R.id.action_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
