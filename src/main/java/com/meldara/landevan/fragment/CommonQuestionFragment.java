/*
 * Displays one image whose URL comes from the shared cache under "question_img" when that key
 * exists, and otherwise from the hosting GoodsInfoActivity.
 */
package com.meldara.landevan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.ImageLoader;
import com.meldara.landevan.R;
import com.meldara.landevan.activity.GoodsInfoActivity;

public class CommonQuestionFragment extends Fragment {
	private View rootView;
	private ImageView imageView;

	private String imageUrl;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		imageView = (ImageView) rootView.findViewById(R.id.id_common_question_iv);
		// The cache entry wins; the host is only cast and asked for its URL when the key is
		// absent, so a non-GoodsInfoActivity host fails only on a cache miss.
		if (CacheManager.getInstance().contain("question_img")) {
			imageUrl = (String) CacheManager.getInstance().get("question_img");
		} else {
			imageUrl = ((GoodsInfoActivity) getActivity()).getQuestionImg();
		}
		ImageLoader.displayImage(imageView, imageUrl, 0, 0, R.drawable.loadingshopinginfo);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_layout_commonquestion,
				null);
		return rootView;
	}

}
