/*
 * Checks that tapping the back button in a BaseActivity's custom action bar view finishes the
 * activity.
 */
package com.landevan.lib.ui;

import static org.junit.Assert.assertTrue;

import com.landevan.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@Test
	public void backInTheTitleBarFinishes() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		// The button is looked up inside the action bar's custom view, so setup must already have
		// installed that view.
		activity.getActionBar().getCustomView().findViewById(R.id.action_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
