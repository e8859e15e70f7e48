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
			assertEquals(text, ((TextView) view.findViewById(R.id.id_toast)).getText().toString());
		}
		ShadowToast.reset();
		return text;
	}

	@Test
	public void fieldChecksToastTheirMessage() {
		assertFalse(SessionManager.checkUserName(" ", context, true));
		assertEquals(context.getString(R.string.user_name_no_null), lastToast());
		assertTrue(SessionManager.checkUserName("13800138000", context, true));

		assertFalse(SessionManager.validatePhone("1380013800", context, false));
		assertNull(lastToast());
		assertFalse(SessionManager.isPhoneNumberValid("23800138000", context, true));
		assertEquals(context.getString(R.string.phone_number_error), lastToast());
		assertTrue(SessionManager.validatePhone("13800138000", context, true));

		for (String bad : new String[] { "", "12345", "12345678901234567", "abc_123" }) {
			assertFalse(bad, SessionManager.checkPassword(context, bad));
			assertEquals(context.getString(R.string.password_form_false), lastToast());
		}
		assertTrue(SessionManager.validatePassword(context, "abc123"));
		assertTrue(SessionManager.validateField(context, "1234567890abcdef"));
		assertNull(lastToast());
	}

	@Test
	public void loginStateFollowsTheCachedUserAndLogoutClearsIt() {
		assertFalse(SessionManager.isLogin());
		CacheManager.getCache().add("UserId", 7);
		CacheManager.getInstance().add("UserInfo", "user");
		PrefsHelper.getPrefs().edit().putInt("user_id", 7).putString("ssion_id", "old").commit();
		assertTrue(SessionManager.isLogin());
		assertTrue(SessionManager.isLoggedIn());

		SessionManager.logout();
		assertFalse(SessionManager.isLoggedIn());
		assertFalse(CacheManager.getMemoryCache().contain("UserInfo"));
		assertFalse(PrefsHelper.getInstance().contains("user_id"));
		assertEquals("old", PrefsHelper.getPreferences().getString("ssion_id", ""));

		CacheManager.getCache().add("UserId", 7);
		SessionManager.reset();
		assertFalse(SessionManager.isLogin());
		assertNotEquals("old", PrefsHelper.getPreferences().getString("ssion_id", "old"));
	}
}
