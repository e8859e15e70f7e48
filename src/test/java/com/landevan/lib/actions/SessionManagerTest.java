/*
 * Tests SessionManager's password checks and its reset. The helper lastToast reads the most recent
 * toast, checks that it shows in the custom toast view, and resets the record so each call sees
 * only new toasts.
 */
package com.landevan.lib.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.landevan.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private String lastToast() {
		String text = ShadowToast.getTextOfLatestToast();
		if (text != null) {
			View view = ShadowToast.getLatestToast().getView();
			// Each toast must carry its text in the id_toast view as well as on the toast itself.
			assertEquals(text, ((TextView) view.findViewById(R.id.id_toast)).getText().toString());
		}
		// Without this reset, an old toast would still be found by the next check.
		ShadowToast.reset();
		return text;
	}

	@Test
	public void passwordNeedsSixToSixteenLettersOrDigits() {
		// The four inputs cover an empty string, 5 characters, 17 characters, and a character that
		// is neither a letter nor a digit; each must fail and show the format toast.
		for (String bad : new String[] { "", "12345", "12345678901234567", "abc_123" }) {
			assertFalse(bad, SessionManager.checkPassword(context, bad));
			assertEquals(context.getString(R.string.password_form_false), lastToast());
		}
		// Six and sixteen characters are the two ends of the allowed range; both must pass without
		// any toast.
		assertTrue(SessionManager.validatePassword(context, "abc123"));
		assertTrue(SessionManager.validateField(context, "1234567890abcdef"));
		assertNull(lastToast());
	}

	@Test
	public void resetForgetsTheUserAndStartsANewSession() {
		CacheManager.getCache().add("UserId", 7);
		// Stores a user id and a session value so the test can see that reset clears the user and
		// replaces the session.
		PrefsHelper.getPreferences().edit().putString("ssion_id", "old").commit();
		SessionManager.reset();
		assertFalse(SessionManager.isLogin());
		// Because "old" is also the default, the test passes only if reset writes a new value;
		// removing the key would not be enough.
		assertNotEquals("old", PrefsHelper.getPreferences().getString("ssion_id", "old"));
	}
}
