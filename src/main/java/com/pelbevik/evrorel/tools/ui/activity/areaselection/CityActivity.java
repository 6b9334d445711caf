/*
 * Lets the user pick a city-level region inside a province and returns its id to the caller
 * through setResult. onCreate reads the province id, loads it from RegionManager and lists its
 * children. Depending on the limit level, it also puts a row for the province itself at the top.
 * Tapping a row that can drill down opens AreaActivity for a result, and the id that comes back is
 * passed straight on through onActivityResult and finishWithRegion. Any other row finishes at once
 * with its own id.
 */
package com.pelbevik.evrorel.tools.ui.activity.areaselection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.FlingStopLoadListView;
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator;
import com.evrorel.common.region.Region;
import com.evrorel.common.region.RegionManager;

import java.util.List;

/**
 * 地址城市
 */
public class CityActivity extends TemplateActivity {
	/**
	 * Sent to AreaActivity.start and matched again in onActivityResult, so only results from that
	 * child screen are forwarded.
	 */
	public final static int REQUEST_CODE = RequestCodeGenerator.generate();

	public static final String EXTRA_LIMIT_LEVEL = "EXTRA_LIMIT_LEVEL";
	public static final String EXTRA_PROVINCE_ID = "EXTRA_PROVINCE_ID_INT";
	public static final String RESULT_REGION_ID = "RESULT_REGION_ID_INT";

	private ListView listView;
	private List<Region> regions = null;
	/**
	 * Holds the default of 4 until onCreate reads EXTRA_LIMIT_LEVEL. It also decides both the
	 * province row and drilling down.
	 */
	private int limitLevel = 4;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Null data, as when the child screen is left with back, keeps this list open so the user
		// can choose again.
		if (data != null) {
			if (requestCode == REQUEST_CODE) {
				int regionId = data.getIntExtra(RESULT_REGION_ID, 0);
				finishWithRegion(regionId);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_listview);

		int provinceId = getIntentInteger(EXTRA_PROVINCE_ID, 0);
		// A missing or zero id finishes without calling setResult, so the caller sees Android's
		// default RESULT_CANCELED.
		if (provinceId == 0) {
			finish();
			return;
		}

		RegionManager regionManager = RegionManager.getInstance();
		Region province = regionManager.queryRegion(provinceId);
		if (province == null) {
			finish();
			return;
		}
		// If a level-2 region was passed, its parent's children are listed instead. Passing a city
		// id therefore shows that city's province.
		if (province.getLevel() == 2 && province.getParent() != null) {
			province = province.getParent();
		}
		limitLevel = getIntentInteger(EXTRA_LIMIT_LEVEL, 4);
		regions = province.queryChildens();
		if (AddressInfoActivity.allowsProvince(limitLevel)) {
			// This first row carries the id of the listed province, the widened parent when one
			// was used.
			Region region = new Region((int) province.getId(), getString(R.string.search_text21), (byte) 1);
			// Putting this row at index 0 shifts every child down one, and click positions and the
			// adapter both index this same list.
			regions.add(0, region);
		}
		titleBar.setTitle(province.getName());
		titleBar.addBackButton(this);
		listView = (ListView) findViewById(R.id.listView);
		RegionAdapter adapter = new RegionAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position indexes regions directly, matching getItemId, which returns
				// the position.
				Region region = regions.get(position);
				if (canDrillDown(region)) {
					AreaActivity.start(CityActivity.this, (int) region.getId(), limitLevel, REQUEST_CODE);
				} else {
					finishWithRegion((int) region.getId());
				}
			}
		});
	}

	class RegionAdapter extends FlingStopLoadListView.BaseListAdapter {
		@Override
		public int getCount() {
			// A guard for a list that was never loaded, for example when onCreate finished early.
			return regions == null ? 0 : regions.size();
		}

		@Override
		public Object getItem(int position) {
			return regions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Region region = regions.get(position);
			View rootView;
			if (convertView == null) {
				rootView = getLayoutInflater().inflate(R.layout.item_addressinfo, null);
				// The tag holds the row view itself, so a recycled row gives back the same view
				// and its children are looked up by id on every bind.
				rootView.setTag(rootView);
				convertView = rootView;
			} else {
				rootView = (View) convertView.getTag();
			}
			TextView tvCityName = (TextView) rootView.findViewById(R.id.item_address_city);
			tvCityName.setText(region.getName());
			ImageView ivNext = (ImageView) rootView.findViewById(R.id.ivNext);
			// The arrow follows canDrillDown, so it shows exactly when a tap opens AreaActivity
			// rather than finishing.
			if (!canDrillDown(region)) {
				ivNext.setVisibility(View.GONE);
			} else {
				ivNext.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

	private void finishWithRegion(int regionId) {
		Intent data = new Intent();
		data.putExtra(RESULT_REGION_ID, regionId);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	public static void startForResult(Activity context, int provinceId, @AddressInfoActivity.LimitLevel int limitLevel, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(context, CityActivity.class);
		intent.putExtra(EXTRA_PROVINCE_ID, provinceId);
		intent.putExtra(EXTRA_LIMIT_LEVEL, limitLevel);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Both parts must hold: the region needs children, and the limit level must allow the area
	 * step. Otherwise a tap returns this region.
	 */
	private boolean canDrillDown(Region region) {
		return !region.queryChildens().isEmpty() && AddressInfoActivity.allowsArea(limitLevel);
	}
}
