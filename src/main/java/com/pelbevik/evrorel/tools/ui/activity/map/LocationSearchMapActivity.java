/*
 * Shows a list of location search results, passed in through the intent, both as markers on a map
 * and as swipeable cards in a ViewPager, and keeps the two in step through checkedIndex. onCreate
 * reads the extras, sets the layout and wires the map, marker overlay and pager. onFirstStart
 * later turns each result into a LatLngPosition whose id is its list index, which is what lets the
 * overlay match a marker to a page. Choosing a page redraws and recenters the markers, tapping a
 * marker selects its page, and EventBus handlers for map events show or hide the card pager.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import app.util.DensityUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.events.EventHideMapLongView;
import com.pelbevik.evrorel.domain.events.EventInterestOrHisPointChanged;
import com.pelbevik.evrorel.domain.events.EventMapClick;
import com.pelbevik.evrorel.domain.events.EventMapLongClick;
import com.pelbevik.evrorel.domain.events.EventMapSeeInterestOrHisPoint;
import com.pelbevik.evrorel.map.model.LatLngPosition;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.EditInterestPointActivity;
import com.pelbevik.evrorel.tools.ui.dialog.GuideDialog2;
import com.pelbevik.evrorel.tools.ui.views.LocationSearchView;
import com.pelbevik.evrorel.tools.ui.views.viewpager.ResetHeightViewPager;
import com.pelbevik.evrorel.tools.ui.widget.MapLongPressView;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LocationSearchResult;
import com.evrorel.map.marker.overlay.MarkerOverlay;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.evrorel.map.model.interfaces.HasId;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationSearchMapActivity extends BaseMapActivity {

    /**
     * Extra keys read in initData and written by start; EXTRA_LATLNGS carries the whole ArrayList
     * of LocationSearchResult as a Serializable, not plain coordinates.
     */
    public static final String EXTRA_TITLE = "TITLE";
    public static final String EXTRA_LATLNGS = "LATLNGS";
    public static final String EXTRA_CHECKED_ID = "CHECKED_ID";
    private MapViewWithButtonAndLongPress mapView8;
    private ArrayList<LocationSearchResult> results;
    /**
     * Index of the selected result. It doubles as the id of the highlighted marker, because
     * positions are built with their list index as id, and it sets the page the pager opens on.
     */
    private int checkedIndex;
    private String title;
    /**
     * Filled once in onFirstStart with one entry per result, in result order, so positions.get(i)
     * matches page i.
     */
    private ArrayList<LatLngPosition> positions = new ArrayList<>();
    private MarkerOverlay markerOverlay;
    private ResetHeightViewPager viewPager;
    private LocationPagerAdapter adapter;


    /**
     * 只显示一次tip框
     */
    private void showTipDialogOnce() {
        // The SpUtils flag is cleared before the dialog is shown, so a later call that finds the
        // flag unset shows nothing.
        if (SpUtils.isSearchTrackMapTipShownAgain()) {
            SpUtils.hideSearchTrackMapTip();
            new GuideDialog2(this).show();
        }
    }

    private void initData() {
        //noinspection unchecked
        results = (ArrayList<LocationSearchResult>) getIntent().getSerializableExtra(EXTRA_LATLNGS);
        // With no results there is nothing to show, so the activity is closed; checkedIndex and
        // title keep their defaults.
        if (results == null || results.size() == 0) {
            finish();
            return;
        }
        // Defaults to page 0 when the intent has no index extra.
        checkedIndex = getIntentInteger(EXTRA_CHECKED_ID, 0);
        title = getIntentString(EXTRA_TITLE, null);
    }

    private void initView() {
        mapView8 = getViewById(R.id.vMapViewSearch);
        // Without an underlying map view the map, overlay and pager below are not set up, so setup
        // stops here.
        if (mapView8.getMapView() == null) {
            return;
        }
        findViewById(R.id.ivTopBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mapView8.getMapView().setShowLongPressTip(false);
        mapView8.getMapView().initSimpleMode();
        mapView8.getMapView().setMapSource(6);
        mapView8.getMapView().setDefaultMapSource(6);
        mapView8.getMapView().setContourHidden(true);
        mapView8.getMapView().setSlopeViewType(1);
        // Every marker's icon comes from getIcon. The item whose id equals checkedIndex gets the
        // 60 dp selected icon and every other item the 16 dp default; for example, with
        // checkedIndex 1 and three items, ids 0 and 2 are small and id 1 is large.
        markerOverlay = new MarkerOverlay(0.5f, 0.5f) {
            @Override
            protected MarkerIconInfo getIcon(HasId item) {
                if (checkedIndex == item.getId()) {
                    return new MarkerIconInfo(R.mipmap.ic_select_gather_site_1, (int) DensityUtils.dpToPx(60f), 0);
                }
                return new MarkerIconInfo(R.mipmap.ic_gather_site, (int) DensityUtils.dpToPx(16f), 0);
            }

            @Override
            protected String getTitle(HasId item) {
                // Neither a title nor a snippet is supplied for any marker.
                return null;
            }

            @Override
            protected String getSnippet(HasId item) {
                return null;
            }

            @Override
            protected void onItemClick(HasId item) {
                // The id is the list index, so it names the matching page. If the page changes,
                // onPageSelected updates checkedIndex and redraws; centering here also covers a
                // tap on the marker of the page already shown.
                viewPager.setCurrentItem((int) item.getId());
                mapView8.getMapView().setCenter(item.getLatLng());
            }

        };
        markerOverlay.setTag(getMapView());
        viewPager = getViewById(R.id.vpLocation);
        // ViewPager keeps up to three pages on each side of the current one, so nearby cards are
        // built by instantiateItem before they are swiped to.
        viewPager.setOffscreenPageLimit(3);
        adapter = new LocationPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (markerOverlay != null) {
                    checkedIndex = position;
                    // Passes the list to the overlay again after checkedIndex changes, so icons
                    // chosen by getIcon can reflect the new selection.
                    markerOverlay.setItems(positions);
                    // positions stays empty until onFirstStart fills it, so page events before
                    // then skip centering.
                    if (positions != null && positions.size() > 0) {
                        mapView8.getMapView().setCenter(positions.get(position).getLatLng());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });
        // Opens on the requested result. For index 0 ViewPager reports no page change, so the
        // first highlight comes from onFirstStart passing positions to the overlay.
        viewPager.setCurrentItem(checkedIndex);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initView so results is ready when the pager adapter is created.
        initData();
        setContentView(R.layout.activity_location_search_map);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Removes the markers from the map and empties the adapter's view maps, so the adapter no
        // longer holds the cards.
        super.onDestroy();
        if (markerOverlay != null) {
            markerOverlay.remove();
            markerOverlay = null;
        }
        if (adapter != null) {
            adapter.recycledViews.clear();
            adapter.views.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapClick e) {
        // Cards reappear on a tap only when the event comes from this activity's map and the map's
        // top status is 2 or 8; taps on other map views are ignored.
        if (e.mapView == getMapView() && (mapView8.getMapView().getmTopMapStatus() == 2 || mapView8.getMapView().getmTopMapStatus() == 8)) {
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one LocationSearchView per result and reuses removed ones. destroyItem moves a view
     * from views into recycledViews as a weak reference, and instantiateItem takes the most
     * recently recycled view, creating a new one only when none is left or it was collected.
     */
    public class LocationPagerAdapter extends PagerAdapter {
        private HashMap<Integer, LocationSearchView> views = new HashMap<>();
        private List<WeakReference<LocationSearchView>> recycledViews = new LinkedList<>();

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Looks the view up by position rather than using object, so a view is recycled only
            // while it is still registered for that position.
            LocationSearchView view = views.get(position);
            if (view != null) {
                container.removeView(view);
                views.remove(position);
                recycledViews.add(new WeakReference<>(view));
            }
        }

        @Override
        public int getCount() {
            // Zero when the intent supplied no list.
            return results != null ? results.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LocationSearchView view = null;
            int size = recycledViews.size();
            if (size > 0) {
                // Takes from the end of the list, so the last destroyed view is reused first;
                // get() returns null if that view was already garbage collected.
                view = recycledViews.remove(size - 1).get();
            }
            if (view == null) {
                view = new LocationSearchView(mActivity);
            }
            container.addView(view);
            view.setTag(position);
            view.setMapView(mapView8.getMapView());
            final LocationSearchResult result = results.get(position);
            // The result's GPS coordinates become a LatLng with the third argument false, the same
            // conversion onFirstStart uses, so the card and its marker point at the same place.
            view.setLocation(new LatLng(result.getGpsLocation().latitude, result.getGpsLocation().longitude, false), true, result.getName());
            view.setAddInterestListener(new MapLongPressView.AddInterestListener() {
                @Override
                public void onPickPosition(double latitude, double longitude) {
                    // Opens the interest-point editor at the picked coordinates, with the result's
                    // name, or an empty string when it has none.
                    EditInterestPointActivity.RequestCodes.launch(LocationSearchMapActivity.this, latitude, longitude, 0f, TextUtils.isEmpty(result.getName()) ? "" : result.getName(), 0, false);
                }
            });
            views.put(position, view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            //忽略缓存
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself, so an identity comparison is enough.
            return arg0 == arg1;
        }

    }

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        // Builds the map coordinates and the overlay items in one pass, giving each LatLngPosition
        // its list index as id. One result only centers the map; two or more go to setTrackPoints
        // and trigger the one-time tip. For example, three results give ids 0, 1 and 2 and a
        // three-point setTrackPoints call.
        if (results != null) {
            int l = results.size();
            if (l > 0) {
                ArrayList<LatLng> list = new ArrayList<>();
                for (int i = 0; i < l; i++) {
                    com.pelbevik.evrorel.tools.model.LatLng latLng = results.get(i).getGpsLocation();
                    LatLng gdLatLng = new LatLng(latLng.latitude, latLng.longitude, false);
                    list.add(gdLatLng);
                    positions.add(new LatLngPosition(i, gdLatLng));
                }
                if (l == 1) {
                    mapView8.getMapView().setCenter(list.get(0));
                } else {
                    mapView8.getMapView().setTrackPoints(list);
                    showTipDialogOnce();
                }
                mapView8.getMapView().resetCenterType();
            }
        }
        // Also runs when results is null, and then the overlay gets the empty list.
        markerOverlay.setItems(positions);
    }

    @Override
    protected ArcgisMapView createMapView() {
        // Reuses the map inside the layout's MapViewWithButtonAndLongPress rather than creating
        // another.
        return mapView8.getMapView();
    }

    /**
     * checkedIndex becomes both the first page and the highlighted marker id. The title is stored
     * in the intent and read back into title by initData.
     */
    public static void start(Activity activity, ArrayList<LocationSearchResult> results, String title, int checkedIndex) {
        Intent intent = new Intent();
        intent.setClass(activity, LocationSearchMapActivity.class);
        intent.putExtra(EXTRA_LATLNGS, results);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CHECKED_ID, checkedIndex);
        IntentUtil.startActivity(activity, intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapLongClick e) {
        if (e.mapView == getMapView()) {
            // A long press on this map hides the cards; they come back on EventHideMapLongView, on
            // a matching interest-point change, or on a map click in one of the allowed states.
            viewPager.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapSeeInterestOrHisPoint e) {
        if (e.getMapView() == getMapView()) {
            viewPager.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHideMapLongView e) {
        if (e.mapView == getMapView()) {
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestOrHisPointChanged e) {
        // && binds tighter than ||, so this reads (data type 0 and the id matches mapView8's
        // interest point) or any his-point change, and the latter shows the cards whichever map it
        // came from.
        if (e.getDataType() == 0 && e.getDataId() == mapView8.getInterestPointId()
                || e.isHisPoint()) {
            viewPager.setVisibility(View.VISIBLE);
        }
    }

}
