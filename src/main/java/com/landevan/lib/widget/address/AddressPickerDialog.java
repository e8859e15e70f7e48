/*
 * Three linked wheels for choosing a province, city and area from the address tree cached in
 * memory under "address_info". The constructor flattens that tree into name and id arrays and
 * maps, then binds listeners and fills the wheels. Moving the province wheel rebuilds the city
 * wheel, which in turn rebuilds the area wheel, and the public selected fields follow each step.
 * The confirm button passes the six current values to the listener and closes the dialog. Cities
 * named "市区" or "郊区" read their areas from the tree by wheel position, because a name key shared
 * by several cities maps only to the one put last.
 */
package com.landevan.lib.widget.address;

import android.content.Context;
import android.view.View;

import com.landevan.lib.AppResources;
import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.model.AllAddressInfo;
import com.landevan.lib.widget.wheelview.OnWheelChangedListener;
import com.landevan.lib.widget.wheelview.OnWheelScrollListener;
import com.landevan.lib.widget.wheelview.WheelView;
import com.landevan.lib.widget.wheelview.adapters.ArrayWheelAdapter;

import java.util.HashMap;
import java.util.Map;

public class AddressPickerDialog extends StyledDialog {

	/**
	 * Read from the memory cache in the constructor, and used directly by loading and by every
	 * wheel update, so it must be cached before the dialog is built.
	 */
	private AllAddressInfo addressInfo;

	public static interface OnAddressSelectedListener {

		/**
		 * Names and ids arrive together; an empty string stands for a missing city or area.
		 */
		public void onAddressSelected(String selectedProvince, String selectedCity, String selectedArea,
				String selectedProvinceId, String selectedCityId, String selectedAreaId);
	}

	private WheelView areaWheel;
	private WheelView cityWheel;
	private WheelView provinceWheel;

	/**
	 * City arrays are keyed by province name and by province id, and area arrays by city name and
	 * by city id; the same index in a names array and its matching ids array refers to the same
	 * entry.
	 */
	protected Map<String, String[]> cityNamesByProvince = new HashMap<String, String[]>();
	protected Map<String, String[]> cityIdsByProvince = new HashMap<String, String[]>();
	protected Map<String, String[]> areaNamesByCity = new HashMap<String, String[]>();
	protected Map<String, String[]> areaIdsByCity = new HashMap<String, String[]>();
	/**
	 * Parallel arrays in tree order, so one province wheel position indexes both.
	 */
	protected String[] provinceNames;
	protected String[] provinceIds;

	private Context context;

	public AddressPickerDialog(Context context, final OnAddressSelectedListener listener) {
		super(context, AppResources.LayoutRes.layout_address_select);
		if (CacheManager.getMemoryCache().contain("address_info")) {
			addressInfo = (AllAddressInfo) CacheManager.getMemoryCache().get("address_info");
		}
		findViewById(AppResources.IdRes.sure).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onAddressSelected(selectedProvince, selectedCity, selectedArea, selectedProvinceId,
						selectedCityId, selectedAreaId);
				dismiss();
			}
		});
		this.areaWheel = (WheelView) findViewById(AppResources.IdRes.id_quxian);
		this.cityWheel = (WheelView) findViewById(AppResources.IdRes.id_city);
		this.provinceWheel = (WheelView) findViewById(AppResources.IdRes.id_province);
		this.context = context;
		// Order matters: the arrays must exist before listeners fire or wheels are filled, and
		// initWheels then fills the city and area wheels through the update chain.
		loadAddressData();
		bindListeners();
		initWheels();
	}

	private void initWheels() {
		provinceWheel.setViewAdapter(new ArrayWheelAdapter<CharSequence>(context, provinceNames));
		provinceWheel.setVisibleItems(5);
		areaWheel.setVisibleItems(5);
		cityWheel.setVisibleItems(5);
		updateCityWheel();
	}

	private void bindListeners() {
		provinceWheel.addChangingListener(wheelChangedListener);
		cityWheel.addChangingListener(wheelChangedListener);
		areaWheel.addChangingListener(wheelChangedListener);
		provinceWheel.addScrollingListener(wheelScrollListener);
		cityWheel.addScrollingListener(wheelScrollListener);
		areaWheel.addScrollingListener(wheelScrollListener);
	}

	/**
	 * Records the name and id at the current province position, then shows that province's cities;
	 * a missing list becomes one blank entry so the wheel has something to display. Resetting the
	 * city wheel to 0 and calling updateAreaWheel keeps the area wheel matched to the new city.
	 */
	private void updateCityWheel() {
		int pCurrent = provinceWheel.getCurrentItem();
		selectedProvince = provinceNames[pCurrent];
		selectedProvinceId = provinceIds[pCurrent];
		String[] cities = cityNamesByProvince.get(selectedProvince);
		if (cities == null) {
			cities = new String[] { "" };
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter<CharSequence>(context, cities));
		cityWheel.setCurrentItem(0);
		updateAreaWheel();
	}

	private void updateAreaWheel() {
		int cCurrent = cityWheel.getCurrentItem();
		// A province without cities selects the blank city "" (and the blank area below).
		boolean noCity = cityNamesByProvince.get(selectedProvince).length == 0;
		selectedCity = noCity ? "" : cityNamesByProvince.get(selectedProvince)[cCurrent];
		selectedCityId = noCity ? "" : cityIdsByProvince.get(selectedProvinceId)[cCurrent];
		// For example, with province position 2 and city position 0 named 市区, the areas are read
		// from the tree at province 2, city 0, instead of by name from areaNamesByCity.
		String[] areas;
		if (selectedCity.equals("市区") || selectedCity.equals("郊区")) {
			areas = new String[addressInfo.getData().getProvince().get(provinceWheel.getCurrentItem()).getCity()
					.get(cityWheel.getCurrentItem()).getArea().size()];
			for (int i = 0; i < addressInfo.getData().getProvince().get(provinceWheel.getCurrentItem()).getCity()
					.get(cityWheel.getCurrentItem()).getArea().size(); i++) {
				areas[i] = addressInfo.getData().getProvince().get(provinceWheel.getCurrentItem()).getCity()
						.get(cityWheel.getCurrentItem()).getArea().get(i).getAreaName();
			}
		} else {
			areas = areaNamesByCity.get(selectedCity);
		}
		// The first area is selected, as the wheel is set to it below; a city without areas selects "".
		boolean noArea = noCity || addressInfo.getData().getProvince().get(provinceWheel.getCurrentItem()).getCity()
				.get(cityWheel.getCurrentItem()).getArea().isEmpty();
		selectedArea = noArea ? "" : addressInfo.getData().getProvince().get(provinceWheel.getCurrentItem()).getCity()
				.get(cityWheel.getCurrentItem()).getArea().get(0).getAreaName();
		selectedAreaId = noArea ? "" : addressInfo.getData().getProvince().get(provinceWheel.getCurrentItem()).getCity()
				.get(cityWheel.getCurrentItem()).getArea().get(0).getAreaId();
		// A city with no entry in the name map gets one blank area to display.
		if (areas == null) {
			areas = new String[] { "" };
		}
		areaWheel.setViewAdapter(new ArrayWheelAdapter<CharSequence>(context, areas));
		areaWheel.setCurrentItem(0);
	}

	/**
	 * Current choice, updated by the wheel methods and listeners and read by the confirm button;
	 * the area fields start blank, so a first city without areas reports empty strings.
	 */
	public String selectedProvince;
	public String selectedProvinceId;
	public String selectedCity;
	public String selectedCityId;
	public String selectedArea = "";
	public String selectedAreaId = "";

	/**
	 * A province change cascades to city and area, a city change cascades to area, and an area
	 * change only updates the selected area, using newValue as an index.
	 */
	OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (wheel == provinceWheel) {
				updateCityWheel();
			} else if (wheel == cityWheel) {
				updateAreaWheel();
			} else if (wheel == areaWheel) {
				// Same special-name check as updateAreaWheel, so newValue indexes the same list
				// that filled the area wheel.
				if (selectedCity.equals("市区") || selectedCity.equals("郊区")) {
					selectedArea = addressInfo.getData().getProvince().get(provinceWheel.getCurrentItem()).getCity()
							.get(cityWheel.getCurrentItem()).getArea().get(newValue).getAreaName();
					selectedAreaId = addressInfo.getData().getProvince().get(provinceWheel.getCurrentItem())
							.getCity().get(cityWheel.getCurrentItem()).getArea().get(newValue).getAreaId();
				} else {
					selectedArea = areaNamesByCity.get(selectedCity)[newValue];
					selectedAreaId = areaIdsByCity.get(selectedCityId)[newValue];
				}
			}
		}
	};

	OnWheelScrollListener wheelScrollListener = new OnWheelScrollListener() {

		// While one wheel scrolls, the other two are locked so cascaded updates do not clash with
		// a second scroll. Scrolling the province or city wheel also snaps the area wheel to its
		// first entry.
		@Override
		public void onScrollingStarted(WheelView wheel) {
			if (wheel == provinceWheel) {
				cityWheel.setScrollEnabled(false);
				areaWheel.setScrollEnabled(false);
				areaWheel.setCurrentItem(0);

			} else if (wheel == cityWheel) {
				provinceWheel.setScrollEnabled(false);
				areaWheel.setScrollEnabled(false);
				areaWheel.setCurrentItem(0);
			} else if (wheel == areaWheel) {
				cityWheel.setScrollEnabled(false);
				provinceWheel.setScrollEnabled(false);
			}
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			if (wheel == provinceWheel) {

				cityWheel.setScrollEnabled(true);
				areaWheel.setScrollEnabled(true);

			} else if (wheel == cityWheel) {
				provinceWheel.setScrollEnabled(true);
				areaWheel.setScrollEnabled(true);
			} else if (wheel == areaWheel) {
				cityWheel.setScrollEnabled(true);
				provinceWheel.setScrollEnabled(true);
			}
		}
	};

	/**
	 * Seeds the selection with the first province, its first city and that city's first area, each
	 * only if it exists. It then builds the province arrays and, for each province, the city
	 * arrays and per-city area arrays in tree order.
	 */
	protected void loadAddressData() {
		if (!addressInfo.getData().getProvince().isEmpty()) {
			selectedProvince = addressInfo.getData().getProvince().get(0).getProName();
			selectedProvinceId = addressInfo.getData().getProvince().get(0).getProId();
			if (!addressInfo.getData().getProvince().get(0).getCity().isEmpty()) {
				selectedCity = addressInfo.getData().getProvince().get(0).getCity().get(0).getCityName();
				selectedCityId = addressInfo.getData().getProvince().get(0).getCity().get(0).getCityId();
				if (!addressInfo.getData().getProvince().get(0).getCity().get(0).getArea().isEmpty()) {
					selectedArea = addressInfo.getData().getProvince().get(0).getCity().get(0).getArea().get(0)
							.getAreaName();
					selectedAreaId = addressInfo.getData().getProvince().get(0).getCity().get(0).getArea().get(0)
							.getAreaId();
				}
			}
		}
		// Array lengths equal list sizes; for example, three provinces give two 3-element arrays,
		// and an empty list leaves both arrays empty.
		provinceNames = new String[addressInfo.getData().getProvince().size()];
		provinceIds = new String[addressInfo.getData().getProvince().size()];
		for (int i = 0; i < addressInfo.getData().getProvince().size(); i++) {
			provinceNames[i] = addressInfo.getData().getProvince().get(i).getProName();
			provinceIds[i] = addressInfo.getData().getProvince().get(i).getProId();
			String[] cityNames = new String[addressInfo.getData().getProvince().get(i).getCity().size()];
			String[] cityIds = new String[addressInfo.getData().getProvince().get(i).getCity().size()];
			for (int j = 0; j < addressInfo.getData().getProvince().get(i).getCity().size(); j++) {
				cityNames[j] = addressInfo.getData().getProvince().get(i).getCity().get(j).getCityName();
				cityIds[j] = addressInfo.getData().getProvince().get(i).getCity().get(j).getCityId();
				String[] areaNames = new String[addressInfo.getData().getProvince().get(i).getCity().get(j)
						.getArea().size()];
				String[] areaIds = new String[addressInfo.getData().getProvince().get(i).getCity().get(j).getArea()
						.size()];
				for (int k = 0; k < addressInfo.getData().getProvince().get(i).getCity().get(j).getArea().size(); k++) {
					areaNames[k] = addressInfo.getData().getProvince().get(i).getCity().get(j).getArea().get(k)
							.getAreaName();
					areaIds[k] = addressInfo.getData().getProvince().get(i).getCity().get(j).getArea().get(k)
							.getAreaId();
				}
				// A later city with the same name or id replaces the earlier entry in these maps.
				areaNamesByCity.put(cityNames[j], areaNames);
				areaIdsByCity.put(cityIds[j], areaIds);
			}
			cityNamesByProvince.put(addressInfo.getData().getProvince().get(i).getProName(), cityNames);
			cityIdsByProvince.put(addressInfo.getData().getProvince().get(i).getProId(), cityIds);
		}
	}
}
