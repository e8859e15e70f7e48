/*
 * Checks that starting MainService removes a plain access token from the shared preferences and
 * stores its SecurityUtils.RC4 encryption under the encrypted key.
 */
package com.landevan.lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.landevan.lib.actions.PrefsHelper;
import com.landevan.sdk.util.SecurityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

	@Test
	public void startMovesPlainAccessTokenToEncryptedKey() {
		// commit writes synchronously, so the token is in place before the service starts.
		PrefsHelper.getPreferences().edit().putString("access_token", "tok").commit();
		// startCommand with flags 0 and start id 1 runs the service's start handling once, after
		// create.
		Robolectric.buildService(MainService.class).create().startCommand(0, 1);
		assertFalse(PrefsHelper.getPreferences().contains("access_token"));
		assertEquals(SecurityUtils.RC4.encrypt("tok"),
				PrefsHelper.getPreferences().getString("encrypted_access_token", null));
	}
}
