/*
 * Hosts a paging view whose pages come from ClassificationPagerAdapter, with two header buttons
 * that switch it between page 5 and page 6. onCreateView inflates the layout into rootView, and
 * onActivityCreated, which runs afterwards, looks up the views, wires the clicks and sets the
 * adapter.
 */
package com.meldara.landevan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldara.landevan.R;
import com.meldara.landevan.adapter.ClassificationPagerAdapter;
import com.meldara.landevan.widget.zoomview.NoScrollViewPager;

public class ClassificationFragment extends Fragment implements
		View.OnClickListener {
	private View rootView;
	private NoScrollViewPager viewPager;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		viewPager = (NoScrollViewPager) rootView
				.findViewById(R.id.classificationViewPager);
		rootView.findViewById(R.id.id_classify).setOnClickListener(this);
		rootView.findViewById(R.id.id_country_pavilion).setOnClickListener(this);
		ClassificationPagerAdapter adapter = new ClassificationPagerAdapter(
				getChildFragmentManager());
		viewPager.setAdapter(adapter);
		// Opens on page 5, the same index the classify button selects, so the initial page matches
		// that button.
		viewPager.setCurrentItem(5);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_classify:
			// Passing false jumps straight to the page without the scroll animation.
			viewPager.setCurrentItem(5, false);
			break;
		case R.id.id_country_pavilion:
			viewPager.setCurrentItem(6, false);
			break;
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_layout_classification,
				null);
		return rootView;
	}

}
