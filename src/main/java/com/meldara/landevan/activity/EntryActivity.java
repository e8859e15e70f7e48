/*
 * Picks the first screen at launch: on the first run it clears a stored flag and opens the welcome
 * screen, and afterwards the main screen, each started with MainService through StartupController.
 */
package com.meldara.landevan.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.landevan.lib.service.MainService;
import com.landevan.lib.ui.BaseActivity;
import com.landevan.lib.ui.StartupController;
import com.meldara.landevan.R;

public class EntryActivity extends BaseActivity {
	private boolean firstRun;
	private SharedPreferences prefs;
	private StartupController launcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_entry);

		prefs = getSharedPreferences("forthefirst", MODE_PRIVATE);
		firstRun = prefs.getBoolean("FIRST", true);
		if (firstRun) {
			// commit() writes at once rather than in the background, so the flag is already false
			// when the welcome flow starts, and any later launch goes to MainActivity.
			prefs.edit().putBoolean("FIRST", false).commit();
			launcher = new StartupController(this, WelcomeActivity.class,
					MainService.class);
			launcher.start();
		} else {
			launcher = new StartupController(this, MainActivity.class,
					MainService.class);
			launcher.start();
		}
	}
}
