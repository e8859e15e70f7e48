/*
 * Shows the goods pictures as square thumbnails one sixth of the screen wide. The adapter creates
 * ImageViews in code rather than inflating a layout, and it loads each picture with a placeholder.
 */
package com.meldara.landevan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.landevan.lib.actions.AppInitializer;
import com.landevan.lib.actions.ImageLoader;
import com.landevan.lib.model.ShopingInfoResult;
import com.meldara.landevan.R;

import java.util.ArrayList;
import java.util.List;

/** Thumbnail row of the goods pictures. */
public class ThumbnailAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts as an empty list, so the adapter can be shown before setData and will have no rows.
	 */
	private List<ShopingInfoResult.Data.ImageList> images = new ArrayList<ShopingInfoResult.Data.ImageList>();

	public ThumbnailAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<ShopingInfoResult.Data.ImageList> images) {
		this.images = images;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled view is always an ImageView made below, so the cast holds.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			// Worked case: a 1080px-wide screen gives 180px square thumbnails.
			int size = AppInitializer.getScreenWidth() / 6;
			image = new ImageView(context);
			image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// A placeholder is shown until the picture loads, or in its place if it cannot load.
		ImageLoader.display(image, images.get(position).getmGoodsPic(), 0, 0,
				R.drawable.shopinginfo_selectimg_default);
		return image;
	}
}
