/*
 * Reads and ends the logged-in state kept in CacheManager's memory store and in the preferences.
 * It also checks login fields against regular expressions, showing a toast through ToastUtil when
 * a check fails.
 */
package com.landevan.lib.actions;

import android.content.Context;

import com.landevan.lib.AppResources;

/**
 * The session is the user cached by a login ("UserId" and the entries beside it), and the
 * "ssion_id" that identifies this device's guest cart. Checks of the login and register fields,
 * each with its toast.
 */
public class SessionManager {

	private static final String PHONE = "1\\d{10}";

	private static final String PASSWORD = "[A-Za-z0-9]{6,16}";

	public static boolean isLoggedIn() {
		// Only the presence of "UserId" counts, so a key stored with a null value still reads as
		// logged in.
		return CacheManager.getMemoryCache().contain("UserId");
	}

	public static boolean isLogin() {
		return isLoggedIn();
	}

	public static void logout() {
		CacheManager.getMemoryCache().delete("UserInfo");
		CacheManager.getMemoryCache().delete("UserId");
		CacheManager.getMemoryCache().delete("UserNikeName");
		// The guest "ssion_id" is left in place; commit writes to storage before returning.
		PrefsHelper.getPreferences().edit().remove("user_id").commit();
	}

	/** Logs out and starts a new guest session id. */
	public static void reset() {
		logout();
		PrefsHelper.getPreferences().edit().putString("ssion_id", SessionIdGenerator.create()).commit();
	}

	public static boolean checkUserName(String userName, Context context, boolean showToast) {
		// A name made only of spaces fails, because it is trimmed before its length is checked.
		boolean valid = userName != null && userName.trim().length() > 0;
		if (!valid && showToast) {
			ToastUtil.show(context, AppResources.StringRes.user_name_no_null);
		}
		return valid;
	}

	/** An 11-digit mobile number starting with 1. */
	public static boolean validatePhone(String phone, Context context, boolean showToast) {
		// matches tests the whole string, so "10000000000" passes while a 12-digit number fails.
		boolean valid = phone != null && phone.matches(PHONE);
		if (!valid && showToast) {
			ToastUtil.show(context, AppResources.StringRes.phone_number_error);
		}
		return valid;
	}

	public static boolean isPhoneNumberValid(String phone, Context context, boolean showToast) {
		return validatePhone(phone, context, showToast);
	}

	/** 6 to 16 letters or digits; otherwise a toast says so. */
	public static boolean checkPassword(Context context, String password) {
		// Unlike the other checks, this one always shows its toast on failure; "abc12" fails for
		// being five characters long.
		boolean valid = password != null && password.matches(PASSWORD);
		if (!valid) {
			ToastUtil.show(context, AppResources.StringRes.password_form_false);
		}
		return valid;
	}

	public static boolean validatePassword(Context context, String password) {
		return checkPassword(context, password);
	}

	public static boolean validateField(Context context, String password) {
		return checkPassword(context, password);
	}
}
