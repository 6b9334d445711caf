/*
 * Lets the user pick an administrative region, limited by a bit-mask level, and returns its id to
 * the caller under RESULT_REGION_ID_KEY. It lists the children of the country chosen in
 * CountrySelectView. Tapping a row either opens CityActivity for that region, passing limitLevel
 * and the shared requestCode, or returns the row's id at once. A result coming back from
 * CityActivity is passed straight on to this activity's caller. Separately, the current location
 * is reverse geocoded and matched to a region, and the top text view becomes a one-tap choice for
 * that region once a match is found.
 */
package com.pelbevik.evrorel.tools.ui.activity.areaselection;

import app.bitmap.ListViewHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.views.CountrySelectView;
import com.pelbevik.evrorel.tools.ui.views.RegionListener;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.FlingStopLoadListView;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator;
import com.evrorel.common.region.Region;
import com.evrorel.common.region.RegionManager;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AddressInfoActivity extends TemplateActivity {
    /**
     * The levels are bit flags (province 1, city 2, district 4), and the combined constants OR
     * them together, so LEVEL_ALL is 7 and LEVEL_CITY_DISTRICT is 6.
     */
    public static final int LEVEL_CITY = 0b0010;
    public static final int LEVEL_PROVINCE = 0b0001;
    public static final int LEVEL_DISTRICT = 0b0100;
    public static final int LEVEL_PROVINCE_CITY = 0b0011;
    public static final int LEVEL_CITY_DISTRICT = 0b0110;
    public static final int LEVEL_ALL = LEVEL_PROVINCE | LEVEL_CITY | LEVEL_DISTRICT;
    public static final String RESULT_REGION_ID_KEY = "RESULT_REGION_ID_INT";
    public static final String LIMIT_LEVEL_KEY = "EXTRA_LIMIT_LEVEL";
    /**
     * Generated once when the class loads; it is used both to start CityActivity and to recognize
     * its result in onActivityResult.
     */
    public static final int requestCode = RequestCodeGenerator.generate();
    private TextView presentAreaText;
    private CountrySelectView countrySelectView;
    private ListView regionListView;
    private RegionAdapter regionAdapter;

    /**
     * Null until the first loadChildRegions call; the adapter reports zero rows while it is null.
     */
    private List<Region> regions = null;

    /**
     * Id of the region matched to the current location, or 0 when no region has been matched.
     */
    private int selectedRegionId = 0;
    @LimitLevel
    private int limitLevel = LEVEL_DISTRICT;

    public @interface LimitLevel {
    }

    private void returnResult(int regionId) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_REGION_ID_KEY, regionId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry data and this class's request code are relayed; a missing id
        // extra is passed on as 0.
        if (data != null && requestCode == AddressInfoActivity.requestCode) {
            int resultRegionId = data.getIntExtra(RESULT_REGION_ID_KEY, 0);
            returnResult(resultRegionId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_info);
        limitLevel = getIntentInteger(LIMIT_LEVEL_KEY, LEVEL_DISTRICT);
        countrySelectView = (CountrySelectView) findViewById(R.id.csvCountry);

        titleBar.setTitle(getString(R.string.region_select));
        titleBar.addBackButton(this);

        presentAreaText = (TextView) findViewById(R.id.tvPresentArea);
        presentAreaText.setFocusableInTouchMode(true);
        presentAreaText.requestFocus();
        presentAreaText.requestFocusFromTouch();
        presentAreaText.setText(getString(R.string.location_text_0));
        // Stays disabled until showLocatedRegion finds a region, so a tap cannot return the
        // initial id of 0.
        presentAreaText.setEnabled(false);

        // Without a known location no lookup starts, and the text keeps its initial value and
        // stays disabled.
        LatLng latLng = LocationManager2.getInstance().getAccurateLatLng();
        if (latLng != null) {
            ReverseGeocodeManager.INSTANCE.requestAddress(latLng, new GeocodeCallback() {
                @Override
                public void onSuccess(QuaryLocationDetail.AddressInfo addressInfo) {
                    String presentProvince = addressInfo.province;
                    String presentCity = addressInfo.city;
                    String presentArea = addressInfo.area;
                    showLocatedRegion(presentProvince, presentCity, presentArea);
                }

                // A lookup error leaves the text unchanged and disabled.
                @Override
                public void onError() {
                }
            });
        }

        presentAreaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnResult(selectedRegionId);
            }
        });

        regionListView = (ListView) findViewById(R.id.listView);
        regionAdapter = new RegionAdapter();
        regionListView.setAdapter(regionAdapter);
        regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Region regionInfo = regions.get(i);
                // Drills down only when the region has children and the level allows going below
                // it; otherwise the tapped region is the answer.
                if (canDrillDown(regionInfo)) {
                    CityActivity.startForResult(AddressInfoActivity.this, (int) regionInfo.getId(), limitLevel, requestCode);
                } else {
                    returnResult((int) regionInfo.getId());
                }
            }
        });
        // The first list comes from the country the selector starts with; the listener below
        // reloads the list on every later change.
        loadChildRegions(countrySelectView.getCountry());

        countrySelectView.setCountryChangedListener(new RegionListener() {
            @Override
            public void onRegion(@NotNull Region region) {
                loadChildRegions(region);
            }
        });
    }

    private void loadChildRegions(Region region) {
        // The height helper runs after the adapter is notified, so it works with the new set of
        // rows.
        regions = RegionManager.getInstance().queryChildens(region);
        regionAdapter.notifyDataSetChanged();
        ListViewHelper.setListViewHeight(regionListView);
    }

    public static final void start(Activity activity, @LimitLevel int limitLevel, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, AddressInfoActivity.class);
        intent.putExtra(LIMIT_LEVEL_KEY, limitLevel);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 显示定位到的行政区域。
     */
    public void showLocatedRegion(String province, String city, String area) {
        // City is passed only when the city or district level is allowed, and area only when
        // district is. For example, LEVEL_PROVINCE_CITY (3) queries province and city with area
        // null, while LEVEL_PROVINCE (1) queries the province alone.
        Region region = RegionManager.getInstance().queryRegion(province, allowsCityOrDistrict(limitLevel) ? city : null, allowsArea(limitLevel) ? area : null);
        selectedRegionId = region != null ? (int) region.getId() : 0;

        String regionName;
        // The text becomes tappable only for a positive id with a non-null joined name; otherwise
        // it shows the unable-to-locate text and stays disabled.
        if (selectedRegionId > 0 && (regionName = region.getRegionNames(3, "-")) != null) {
            presentAreaText.setText(regionName);
            presentAreaText.setEnabled(true);
        } else {
            presentAreaText.setText(getString(R.string.unable_to_locate));
            presentAreaText.setEnabled(false);
        }
    }

    private boolean canDrillDown(Region region) {
        // With LEVEL_PROVINCE (1), neither the city bit nor the district bit is set, so every tap
        // returns the region directly even when it has children.
        return !region.queryChildens().isEmpty() &&
                allowsCityOrDistrict(limitLevel);
    }

    public static boolean allowsProvince(@LimitLevel int limitLevel) {
        // Each test masks a single bit; allowsDistrict and allowsArea both test the same district
        // bit.
        return (limitLevel & LEVEL_PROVINCE) > 0;
    }

    public static boolean allowsDistrict(@LimitLevel int limitLevel) {
        return (limitLevel & LEVEL_DISTRICT) > 0;
    }

    public static boolean allowsCity(@LimitLevel int limitLevel) {
        return (limitLevel & LEVEL_CITY) > 0;
    }

    public static boolean allowsCityOrDistrict(@LimitLevel int limitLevel) {
        // True for any mask with bit 2 or bit 4 set, such as 6 or 4, and false for 1.
        return (limitLevel & LEVEL_CITY) > 0 || (limitLevel & LEVEL_DISTRICT) > 0;
    }

    public static boolean allowsArea(@LimitLevel int limitLevel) {
        return (limitLevel & LEVEL_DISTRICT) > 0;
    }

    class RegionAdapter extends FlingStopLoadListView.BaseListAdapter {

        @Override
        public int getCount() {
            // Null-safe so the list can be attached before any regions are loaded.
            return regions == null ? 0 : regions.size();
        }

        @Override
        public Object getItem(int i) {
            return regions.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id; the click handler reads region ids from the list
            // instead.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View retView;
            Region ri = regions.get(i);
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_addressinfo, null);
                // The tag holds the row itself, so new and recycled rows are handled the same way.
                view.setTag(retView = view);
            } else {
                retView = (View) view.getTag();
            }
            ((TextView) retView.findViewById(R.id.item_address_city)).setText(ri.getName());

            ImageView arrowView = ((ImageView) retView.findViewById(R.id.ivNext));

            // The arrow follows the same rule as the click handler, so it appears exactly on the
            // rows that open CityActivity.
            if (!canDrillDown(ri)) {
                arrowView.setVisibility(View.GONE);
            } else {
                arrowView.setVisibility(View.VISIBLE);
            }
            return view;
        }

    }

}
