/*
 * Shows the app's version name, from VersionHelper.getVersionName, in a single text view on the
 * edition information screen; nothing else is loaded or handled.
 */
package com.meldara.landevan.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.landevan.lib.actions.VersionHelper;
import com.landevan.lib.ui.BaseActivity;
import com.meldara.landevan.R;

public class EditonInformationActivity extends BaseActivity {
	/** the current edition of app */
	private TextView versionText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.setTitle(R.string.edition_information);
		setContentView(R.layout.activity_layout_editioninformation);
		// The text is set once in onCreate and is never refreshed.
		versionText = (TextView) findViewById(R.id.id_kergou_version);
		versionText.setText(VersionHelper.getVersionName(EditonInformationActivity.this));
	}
	
}
