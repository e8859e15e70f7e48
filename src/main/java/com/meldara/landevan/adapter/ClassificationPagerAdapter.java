/*
 * Maps pager positions to the fragments of the main screen: five tab pages, then two category
 * pages. Each call to getItem builds a new fragment.
 */
package com.meldara.landevan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meldara.landevan.fragment.ClassificationFragment;
import com.meldara.landevan.fragment.CountryPavilionFragment;
import com.meldara.landevan.fragment.MainFragment;
import com.meldara.landevan.fragment.MyFragment;
import com.meldara.landevan.fragment.SecondaryClassificationFragment;
import com.meldara.landevan.fragment.ShopingbagsFragment;
import com.meldara.landevan.fragment.TmallFragment;

/**
 * Pages 0-4 are the main tabs; 5 and 6 are the category pages ClassificationFragment shows.
 */
public class ClassificationPagerAdapter extends FragmentPagerAdapter {

	public ClassificationPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls getItem only when it has no fragment for a position yet, so
		// each fragment is normally built once.
		switch (position) {
		case 0:
			return new MainFragment();
		case 1:
			return new TmallFragment();
		case 2:
			return new ClassificationFragment();
		case 3:
			return new ShopingbagsFragment();
		case 4:
			return new MyFragment();
		case 5:
			return new SecondaryClassificationFragment();
		// The default case serves position 6 and any other number outside 0–5.
		default:
			return new CountryPavilionFragment();
		}
	}

	@Override
	public int getCount() {
		// This count must match the cases above; a higher count would show extra
		// CountryPavilionFragment pages.
		return 7;
	}
}
