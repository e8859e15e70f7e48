/*
 * Shows brand text in one TextView, taken from the hosting GoodsInfoActivity once the activity
 * exists, after onCreateView has inflated the layout into rootView.
 */
package com.meldara.landevan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldara.landevan.R;
import com.meldara.landevan.activity.GoodsInfoActivity;

public class BrandIntroduceFragment extends Fragment {
	private View rootView;
	private TextView introText;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		introText = (TextView) rootView
				.findViewById(R.id.id_picture_text_info_tv);
		// The cast requires the host activity to be a GoodsInfoActivity; any other host throws
		// ClassCastException here.
		introText.setText(((GoodsInfoActivity) getActivity())
				.getBrandExplain());
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_layout_brandintroduce,
				null);
		return rootView;
	}

}
