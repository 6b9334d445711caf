/*
 * Three-column region picker that cascades from one country's provinces to cities to districts and
 * reports the chosen region id to a listener. Row clicks go through selectProvince and selectCity,
 * which load the next level and clear lower choices, while the three header tabs choose "all" at a
 * level instead. The selected ids, where 0 means nothing is chosen, are shared with the inner
 * adapter to highlight rows. refreshTab redraws a column and its tab after every change.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.RegionUtil;
import com.evrorel.common.region.Region;
import com.evrorel.common.region.RegionManager;

import java.util.LinkedList;
import java.util.List;

public class NationwideView extends RelativeLayout implements View.OnClickListener {

    private int selectedProvinceId = 0;
    private int selectedCityId = 0;
    private int selectedDistrictId = 0;

    /**
     * Country whose provinces fill the first column; setCurrentRegion replaces it only when the id
     * differs.
     */
    @Nullable
    private Region currentRegion = null;

    private List<Region> provinces;
    private List<Region> cities;
    private List<Region> districts;

    private RegionAdapter provinceAdapter;
    private RegionAdapter cityAdapter;
    private RegionAdapter districtAdapter;

    private ListView listProvince;
    private ListView listCity;
    private ListView listDistrict;
    private TextView tabNationwide;
    private TextView tabAllCity;
    private TextView tabAllArea;

    public NationwideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public void onClick(View v) {
        // Nationwide resets all three levels and reports 0. All City keeps the province, clears
        // city and district, and reports the province id. All Area only reports: the city id when
        // one is chosen, otherwise the province id. Example: with province 11 chosen and no city,
        // All Area reports 11.
        switch (v.getId()) {
            case R.id.tvNationwide:
                // 全国
                selectedProvinceId = 0;
                refreshTab(0);
                // 控掉城市
                selectedCityId = 0;
                cities = new LinkedList<>();
                cityAdapter.setRegions(cities);
                refreshTab(1);
                // 控掉地区
                selectedDistrictId = 0;
                districts = new LinkedList<>();
                districtAdapter.setRegions(districts);
                refreshTab(2);
                notifyChanged(0);
                break;
            case R.id.tvAllCity:
                // 控掉城市
                selectedCityId = 0;
                refreshTab(1);
                // 控掉地区
                selectedDistrictId = 0;
                districts = new LinkedList<>();
                districtAdapter.setRegions(districts);
                refreshTab(2);
                notifyChanged(selectedProvinceId);
                break;
            case R.id.tvAllArea:
                if (selectedCityId == 0) {
                    notifyChanged(selectedProvinceId);
                } else {
                    notifyChanged(selectedCityId);
                }
                break;
        }
    }

	/**
	 * Renders one column. The level argument (0 province, 1 city, any other value district)
	 * decides which outer selected id marks a row as highlighted, and the backgrounds are color
	 * resource ids passed in by initViews.
	 */
	private class RegionAdapter extends BaseAdapter {

		private List<Region> regions = new LinkedList<>();
		private boolean showArrow;
		private int normalBackground;
		private Drawable selectedBackground;
		private int level;
		private Context context;
		private Drawable arrowDrawable;

		public RegionAdapter(Context context, boolean arrow, int selectedBackground, int normalBackground, int level) {
			showArrow = true;
			this.level = 0;
			this.context = context;
			this.showArrow = arrow;
			// The selected background is a single Drawable shared by every highlighted row, while
			// the normal background is loaded fresh for each row in getView.
			this.selectedBackground = this.context.getResources().getDrawable(selectedBackground);
			this.normalBackground = normalBackground;
			this.level = level;
		}

		public void setRegions(List<Region> regions) {
			// A null list becomes an empty one, so getCount never sees null; setCurrentRegion
			// relies on this to blank a column.
			this.regions = regions == null ? new LinkedList<Region>() : regions;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return regions.size();
		}

		@Override
		public Object getItem(int position) {
			return regions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv;
			if (convertView == null) {
				// Rows are recycled through convertView, so both branches below reset the
				// drawables, background and text color left by the previous binding.
				tv = (TextView) LayoutInflater.from(context).inflate(R.layout.search_text, parent, false);
			} else {
				tv = (TextView) convertView;
			}
			tv.setTag(position);

			Region object = (Region) getItem(position);

			// Only the province and city columns show a right arrow, pointing to a next level; the
			// district adapter is built with arrow false.
			if (showArrow) {
				arrowDrawable = this.context.getResources().getDrawable(R.mipmap.commom_arrow_right_grey);
				arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
				tv.setCompoundDrawables(null, null, arrowDrawable, null);
			} else {
				tv.setCompoundDrawables(null, null, null, null);
			}

			// Normal Text
			tv.setText(object.getName());
			boolean selected = level == 0 ? object.getId() == selectedProvinceId : level == 1 ? object.getId() == selectedCityId
					: object.getId() == selectedDistrictId;
			if (selected) {
				tv.setBackgroundDrawable(selectedBackground);
				tv.setTextColor(-15481330);
			} else {
				tv.setBackgroundDrawable(context.getResources().getDrawable(normalBackground));
				tv.setTextColor(-7631224);
			}

			return tv;
		}
	}

    public void setNationwideChangeListener(NationwideChangeListener listener) {
        changeListener = listener;
    }

    /**
     * Null until set; notifyChanged skips reporting while it is null.
     */
    private NationwideChangeListener changeListener = null;

    /**
     * Each column's selected background equals the next column's normal background, so a chosen
     * row blends into the column it opens.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_nationwide, this, true);

        listProvince = (ListView) findViewById(R.id.list1);
        listCity = (ListView) findViewById(R.id.list2);
        listDistrict = (ListView) findViewById(R.id.list3);

        tabNationwide = (TextView) findViewById(R.id.tvNationwide);
        tabAllCity = (TextView) findViewById(R.id.tvAllCity);
        tabAllArea = (TextView) findViewById(R.id.tvAllArea);

        tabNationwide.setOnClickListener(this);
        tabAllCity.setOnClickListener(this);
        tabAllArea.setOnClickListener(this);

        provinceAdapter = new RegionAdapter(context, true, R.color.bg_nationwide1, R.color.white, 0);
        listProvince.setAdapter(provinceAdapter);
        listProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectProvince(position);
            }
        });

        cityAdapter = new RegionAdapter(context, true, R.color.bg_nationwide2, R.color.bg_nationwide1, 1);
        listCity.setAdapter(cityAdapter);
        listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCity(position);
            }
        });

        districtAdapter = new RegionAdapter(context, false, R.color.bg_nationwide3, R.color.bg_nationwide2, 2);
        listDistrict.setAdapter(districtAdapter);
        listDistrict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Districts are the last level, so a district click reports its id at once instead
                // of loading children.
                selectedDistrictId = (int) districts.get(position).getId();
                refreshTab(2);
                notifyChanged(selectedDistrictId);
            }
        });

        setCurrentRegion(RegionManager.getInstance().queryCountry("中国"));
    }

    /**
     * 设置位置
     *
     * @param id
     */
    public void setPosition(int id) {
        // Walks the region's full link from the top level down, matching each entry to a row index
        // and selecting it so the lists and scroll positions follow. Example: a district id gives
        // the link [province, city, district], which selects the province, loads its cities,
        // selects the city, loads its districts and marks the district. An id of 0 or less, or one
        // RegionManager can't find, changes nothing.
        if(id > 0) {
            Region region = RegionManager.getInstance().queryRegion(id);
            if (region != null) {
                // Switches to the region's country first, so the indexOf below searches that
                // country's provinces.
                setCurrentRegion(RegionUtil.queryCountry(region));
                List<Region> regions = region.getFullRegionLink(false);
                int size = regions.size();
                if (size > 0) {
                    int index = provinces.indexOf(regions.get(0));
                    if (index >= 0) {
                        selectProvince(index);
                        listProvince.setSelection(index);
                        // cities is empty when the province has no children; in that case
                        // selectProvince has already reported the province.
                        if (size > 1 && !cities.isEmpty()) {
                            index = cities.indexOf(regions.get(1));
                            if (index >= 0) {
                                selectCity(index);
                                listCity.setSelection(index);
                                if (size > 2 && !districts.isEmpty()) {
                                    index = districts.indexOf(regions.get(2));
                                    if (index >= 0) {
                                        listDistrict.setSelection(index);
                                        selectedDistrictId = (int) regions.get(2).getId();
                                        refreshTab(2);
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void setCurrentRegion(Region region) {
        // Replaces the country only when none is set yet, or when a non-null region with another
        // id arrives; a null region is ignored once a country exists. The lower columns are
        // blanked, but the selected ids keep their values.
        if(currentRegion == null || (region != null && currentRegion.getId() != region.getId())) {
            currentRegion = region;
            provinces = currentRegion.queryChildens();
            provinceAdapter.setRegions(provinces);
            // 控掉城市
            cityAdapter.setRegions(null);
            // 控掉地区
            districtAdapter.setRegions(null);
        }
    }

    /**
     * 选择省
     *
     * @param position
     */
    private void selectProvince(int position) {
        if (position < 0)
            return;

        Region region = provinces.get(position);
        selectedProvinceId = (int) region.getId();
        refreshTab(0);
        // 控掉城市
        selectedCityId = 0;
        // When the province has no cities, it is itself the final choice and is reported right
        // away; in every case the district column below is cleared.
        cities = region.queryChildens();
        cityAdapter.setRegions(cities);
        refreshTab(1);

        if(cities.isEmpty()) {
            notifyChanged(selectedProvinceId);
        }

        // 控掉地区
        selectedDistrictId = 0;
        districts = new LinkedList<>();
        districtAdapter.setRegions(districts);
        refreshTab(2);
    }

    /**
     * 选择城市
     *
     * @param position
     */
    private void selectCity(int position) {
        if (position < 0)
            return;

        Region region = cities.get(position);
        selectedCityId = (int) region.getId();

        refreshTab(1);
        // 控掉地区
        selectedDistrictId = 0;
        // A city with no districts is the final choice and its id is reported; otherwise reporting
        // waits for a district click or a tab.
        districts = region.queryChildens();
        districtAdapter.setRegions(districts);
        refreshTab(2);
        if(districts.isEmpty()) {
            // 没有下级
            notifyChanged(selectedCityId);
        }
    }

    /**
     * 刷新选中状态
     *
     * @param type
     */
    private void refreshTab(int type) {
        // Types 0, 1 and 2 pick the province, city or district column and its tab; any other value
        // does nothing. While nothing is chosen at that level, the tab takes the color the column
        // uses for a selected row. Once an id above 0 is chosen, the tab takes the column's normal
        // color.
        RegionAdapter adapter = null;
        int regionId = 0;
        TextView tvTab = null;
        int selectedColor = 0, normalColor = 0;

        if (type == 0) {
            adapter = provinceAdapter;
            regionId = selectedProvinceId;
            tvTab = tabNationwide;
            normalColor = getResources().getColor(R.color.bg_nationwide1);
            selectedColor = getResources().getColor(R.color.white);
        } else if (type == 1) {
            adapter = cityAdapter;
            regionId = selectedCityId;
            tvTab = tabAllCity;
            normalColor = getResources().getColor(R.color.bg_nationwide2);
            selectedColor = getResources().getColor(R.color.bg_nationwide1);
        } else if (type == 2) {
            adapter = districtAdapter;
            regionId = selectedDistrictId;
            tvTab = tabAllArea;
            normalColor = getResources().getColor(R.color.bg_nationwide3);
            selectedColor = getResources().getColor(R.color.bg_nationwide2);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (regionId > 0) {
                tvTab.setBackgroundColor(selectedColor);
            } else {
                tvTab.setBackgroundColor(normalColor);
            }
        }

    }

    private void notifyChanged(int regionId) {
        if (changeListener != null) {
            changeListener.onSelected(regionId);
        }
    }

    /**
     * Receives the region id at the level where the user stopped; 0 stands for nationwide.
     */
    public static interface NationwideChangeListener {
        /**
         * 全国地区变更
         *
         * @param regionId
         */
        public void onSelected(int regionId);
    }

}
