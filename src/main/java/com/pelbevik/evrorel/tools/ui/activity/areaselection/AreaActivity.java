/*
 * Lists the child regions of one city, given by id, and returns the tapped region's id to the
 * caller under RESULT_REGION_ID_KEY. When the limit level includes the city bit, an extra first
 * row carrying the city's own id lets the user pick the whole city. The activity finishes without
 * setting a result if the id is missing or the city is not found.
 */
package com.pelbevik.evrorel.tools.ui.activity.areaselection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.FlingStopLoadListView;
import com.evrorel.common.region.Region;
import com.evrorel.common.region.RegionManager;

import java.util.List;

public class AreaActivity extends TemplateActivity {
    public static final String LIMIT_LEVEL_KEY = "EXTRA_LIMIT_LEVEL";
    public static final String CITY_ID_KEY = "EXTRA_CITY_ID_INT";
    public static final String RESULT_REGION_ID_KEY = "RESULT_REGION_ID_INT";
    private ListView regionListView;
    private List<Region> regions = null;
    /**
     * Defaults to district-only, the same default used when the extra is absent.
     */
    private int limitLevel = AddressInfoActivity.LEVEL_DISTRICT;

    private void returnResult(int regionId) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_REGION_ID_KEY, regionId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_listview);
        int cityId = getIntentInteger(CITY_ID_KEY, 0);
        // The return is needed because finish() does not stop onCreate; the caller receives
        // RESULT_CANCELED with no data.
        if (cityId == 0) {
            finish();
            return;
        }

        RegionManager regionManager = RegionManager.getInstance();
        Region city = regionManager.queryRegion(cityId);
        if (city == null) {
            finish();
            return;
        }
        limitLevel = getIntentInteger(LIMIT_LEVEL_KEY, AddressInfoActivity.LEVEL_DISTRICT);
        regions = city.queryChildens();

        // For example, LEVEL_CITY_DISTRICT (6) has the city bit, so row 0 is the whole-city entry
        // whose id is cityId; LEVEL_DISTRICT (4) lists only the children.
        if (AddressInfoActivity.allowsCity(limitLevel)) {
            Region allArea = new Region(cityId, getString(R.string.search_text22), (byte) 0);
            // Inserted at index 0 so it comes before the children, and tapping it returns cityId
            // like any other row.
            regions.add(0, allArea);
        }

        titleBar.setTitle(city.getName());
        titleBar.addBackButton(this);

        regionListView = (ListView) findViewById(R.id.listView);
        AreaRegionAdapter regionAdapter = new AreaRegionAdapter();
        regionListView.setAdapter(regionAdapter);
        regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every row ends the selection, since there is no deeper level here.
                int regionId = (int) regions.get(i).getId();
                returnResult(regionId);
            }
        });
    }

    /**
     * These are the extras that onCreate reads; a cityId of 0 makes the activity close
     * immediately.
     */
    public static void start(Activity act, int cityId, @AddressInfoActivity.LimitLevel int limitLevel, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(act, AreaActivity.class);
        intent.putExtra(CITY_ID_KEY, cityId);
        intent.putExtra(LIMIT_LEVEL_KEY, limitLevel);
        act.startActivityForResult(intent, requestCode);
    }

    class AreaRegionAdapter extends FlingStopLoadListView.BaseListAdapter {

        @Override
        public int getCount() {
            return regions == null ? 0 : regions.size();
        }

        @Override
        public Object getItem(int i) {
            return regions.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View retView;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_addressinfo, null);
                view.setTag(retView = view);
            } else {
                retView = (View) view.getTag();
            }
            TextView regionNameText = ((TextView) retView.findViewById(R.id.item_address_city));
            regionNameText.setText(regions.get(i).getName());
            // The arrow is hidden on every row because no row leads further; INVISIBLE keeps its
            // space in the row layout.
            retView.findViewById(R.id.ivNext).setVisibility(View.INVISIBLE);
            return view;
        }
    }

}
