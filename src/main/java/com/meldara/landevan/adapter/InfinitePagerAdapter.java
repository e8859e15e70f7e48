/*
 * Wraps another PagerAdapter so the pages seem to repeat without end. Every position is reduced
 * modulo the wrapped adapter's count, while view matching and state saving go straight to the
 * wrapped adapter.
 */
package com.meldara.landevan.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Endless pager: hands the wrapped adapter each position modulo its count.
 */
public class InfinitePagerAdapter extends PagerAdapter {
	private PagerAdapter adapter;

	public InfinitePagerAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int getCount() {
		// With two or more pages the count becomes Integer.MAX_VALUE, so paging never reaches an
		// end; zero or one page is passed through and does not loop.
		return adapter.getCount() > 1 ? Integer.MAX_VALUE : adapter.getCount();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Worked case: with 3 real pages, position 7 maps to 7 % 3 = 1.
		return adapter.instantiateItem(container, position % adapter.getCount());
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// destroyItem uses the same modulo as instantiateItem, so each page is removed from the
		// same slot it was created in.
		adapter.destroyItem(container, position % adapter.getCount(), object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return adapter.isViewFromObject(view, object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		adapter.restoreState(state, loader);
	}

	@Override
	public Parcelable saveState() {
		return adapter.saveState();
	}
}
