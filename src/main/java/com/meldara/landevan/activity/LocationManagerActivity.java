package com.meldara.landevan.activity;

import com.landevan.lib.ui.BaseActivity;

/**
 * An activity with no members, so all its behaviour comes from BaseActivity.
 */
public class LocationManagerActivity extends BaseActivity {

}
