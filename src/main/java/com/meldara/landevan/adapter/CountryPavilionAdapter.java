/*
 * Lists countries, each with a name row above a grid of its brands. Whether a row is folded or
 * unfolded is kept in a map that the caller passes in with the data, so the state outlives view
 * recycling. Tapping a name flips that row's entry and redraws the list. Tapping a brand opens
 * BrandsActivity with that brand's id and name.
 */
package com.meldara.landevan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevan.lib.actions.ImageLoader;
import com.landevan.lib.model.ClassFicCountryListResult;
import com.meldara.landevan.R;
import com.meldara.landevan.activity.BrandsActivity;
import com.meldara.landevan.widget.zoomview.NoScrollGridView;

import java.util.HashMap;
import java.util.List;

/**
 * Countries, each above a grid of its brands. The map holds 1 for a row whose brands show; a tap
 * on the country name folds or unfolds them. A brand opens its goods.
 */
public class CountryPavilionAdapter extends BaseAdapter {
	private Context context;
	private ClassFicCountryListResult result;
	/**
	 * Keys are row positions (boxed Integers) and values are 1 for unfolded or 0 for folded; a
	 * missing key counts as folded. The caller's own map is stored here, so toggles are visible to
	 * the caller too.
	 */
	private HashMap<Object, Object> checkedMap;

	public CountryPavilionAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Both values are needed before rows are bound, because getView reads the map for every row.
	 */
	public void setData(ClassFicCountryListResult result, HashMap<Object, Object> checkedMap) {
		this.result = result;
		this.checkedMap = checkedMap;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Before setData the list is empty, so getView is never reached while result is still
		// null.
		return result == null ? 0 : result.getDataList().size();
	}

	@Override
	public Object getItem(int position) {
		return result.getDataList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Listeners and the brand adapter are set again on every bind, so a recycled row always acts
	 * for its current position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_country_pavilion_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.id_country_name);
		NoScrollGridView grid = (NoScrollGridView) convertView.findViewById(R.id.id_country_brand_gv);
		ClassFicCountryListResult.Data country = result.getDataList().get(position);
		name.setText(country.getCountryName());
		// Integer.valueOf(1).equals avoids unboxing a null when the key is missing; a missing key
		// is treated as folded.
		name.setSelected(Integer.valueOf(1).equals(checkedMap.get(position)));
		grid.setVisibility(name.isSelected() ? View.VISIBLE : View.GONE);
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Worked case: a key that is missing or holds 0 gets 1 (unfolded), and a key
				// holding 1 gets 0. notifyDataSetChanged then rebinds every row so the grid shows
				// or hides.
				checkedMap.put(position, Integer.valueOf(1).equals(checkedMap.get(position)) ? 0 : 1);
				notifyDataSetChanged();
			}
		});
		final List<ClassFicCountryListResult.Data.BrandItem> brands = country.getChildren();
		// A new BrandAdapter is built for each bind, over the country's own children list.
		grid.setAdapter(new BrandAdapter(brands));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				Intent intent = new Intent(context, BrandsActivity.class);
				// BrandsActivity reads these two extras under these exact keys.
				intent.putExtra("tmall_brand_goods_id", brands.get(index).getId());
				intent.putExtra("brand_goods_name", brands.get(index).getBrandName());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * An inner class, so it uses the outer context to inflate each brand cell with its logo and
	 * name.
	 */
	private class BrandAdapter extends BaseAdapter {
		private List<ClassFicCountryListResult.Data.BrandItem> brands;

		BrandAdapter(List<ClassFicCountryListResult.Data.BrandItem> brands) {
			this.brands = brands;
		}

		@Override
		public int getCount() {
			return brands.size();
		}

		@Override
		public Object getItem(int position) {
			return brands.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is the brand's id, not its position in the list.
			return brands.get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.fragment_layout_secondaryclassification_goods_image, null);
			}
			ImageView logo = (ImageView) convertView.findViewById(R.id.id_secondaryclassification_goods_image);
			TextView name = (TextView) convertView.findViewById(R.id.id_secondaryclassification_goods_image_text);
			ImageLoader.display(logo, brands.get(position).getBrandLogo(), 0, 0, R.drawable.brand_recommend_default);
			name.setText(brands.get(position).getBrandName());
			return convertView;
		}
	}
}
