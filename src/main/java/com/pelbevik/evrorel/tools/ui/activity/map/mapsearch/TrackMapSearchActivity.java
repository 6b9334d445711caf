/*
 * Shows track search results around a latitude/longitude passed in the launch intent, switching
 * between a map fragment and a list fragment from a text button in the title bar. onCreate builds
 * a TrackMapSearchDataLoader around that point. The first onResume shows the map and requests page
 * 1. When the loader reports a page, the listener reads it back and hands it to the map fragment
 * through onSearchResults, which also records the page index that previousPage and nextPage step
 * from. When launched through startForResult, finish returns the lat/lon fields to the caller.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.mapsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.models.DataLoadListener;
import com.pelbevik.evrorel.tools.business.models.tracksearch.TrackMapSearchDataLoader;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import java.util.List;

public class TrackMapSearchActivity extends TemplateActivity {
    /**
     * These keys carry the search centre into onCreate, and showListView reuses them as argument
     * keys for the list fragment.
     */
    public static final String EXTRA_LAT = "extra_lat";
    public static final String EXTRA_LON = "extra_lon";

    /**
     * Only startForResult sets this to true; finish reads it to decide whether to set a result.
     */
    public static final String EXTRA_WHETHER_RE_SELECT_LOCATION = "extra_whether_re_select_location";
    public static final String RESULT_RE_SELECT_LOCATION = "result_re_select_location";
    public static final String RESULT_RE_SELECT_LOCATION_LAT = "result_re_select_location_lat";
    public static final String RESULT_RE_SELECT_LOCATION_LON = "result_re_select_location_lon";

    /**
     * Created in onCreate and used by every page request and by onDestroy, so it must exist before
     * the first onResume.
     */
    TrackMapSearchDataLoader dataLoader;
    private MapSearchMapFragment mapFragment;
    private MapSearchListFragment listFragment;
    TextView mapMenuItem, listMenuItem;
    private Location location;
    public double lat, lon;
    private DataLoadListener dataLoadListener = new DataLoadListener() {
        @Override
        public void loadAPage(int count) {
            // The page comes from the loader by currentPage, the index last passed to loadPage,
            // not from the count argument.
            dismissLoading();
            onSearchResults(currentPage, dataLoader.getPageData(currentPage));
        }

        @Override
        public void loadStart(short offset) {
            // An offset of 1 marks the first page, which gets the initial-load message; any other
            // offset gets the load-more message.
            showLoading(offset == 1 ? "获取数据" : "加载更多数据...");
        }

        @Override
        public void dataChanged() {
        }

        @Override
        public void loadFinished() {
        }

        @Override
        public void loadFailed(int errorCode, String errMsg) {
            // A failure only hides the spinner: pageIndex keeps the last page that loaded, while
            // currentPage keeps the failed request.
            dismissLoading();
        }
    };
    /**
     * pageIndex changes only when results arrive; currentPage changes as soon as a page is
     * requested.
     */
    private short pageIndex = 1;
    short currentPage = 1;

    public static void startAtCurrentLocation(Context context) {
        // With no accurate location this returns without starting anything.
        Location location = LocationManager2.getInstance().getAccurateLocation();
        if (location != null)
            start(context, location.getLatitude(), location.getLongitude());
    }

    public static void start(Context context, double lat, double lon) {
        Intent intent = new Intent();
        intent.setClass(context, TrackMapSearchActivity.class);
        intent.putExtra(EXTRA_LAT, lat);
        intent.putExtra(EXTRA_LON, lon);
        // False here, so finish sets no result for plain starts.
        intent.putExtra(EXTRA_WHETHER_RE_SELECT_LOCATION, false);
        IntentUtil.startActivity(context, intent);
    }

    public static void startForResult(Activity context, double lat, double lon, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, TrackMapSearchActivity.class);
        intent.putExtra(EXTRA_LAT, lat);
        intent.putExtra(EXTRA_LON, lon);
        intent.putExtra(EXTRA_WHETHER_RE_SELECT_LOCATION, true);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_map_search);
        titleBar.addBackButton(this);
        titleBar.useDefaultStyle();
        titleBar.setTitle(getString(R.string.search_map_text_0));
        // Missing extras default to 0, and the loader's Location is built from the same extras.
        lat = getIntentDouble(EXTRA_LAT, 0);
        lon = getIntentDouble(EXTRA_LON, 0);

        location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(getIntentDouble(EXTRA_LAT, 0));
        location.setLongitude(getIntentDouble(EXTRA_LON, 0));
        dataLoader = new TrackMapSearchDataLoader(location, dataLoadListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume shows the map and loads page 1, so returning to the screen keeps
        // the current view and page.
        if (isFirstResume()) {
            showMapView();
            loadPage((short) 1);
        }
    }

    @Override
    public void finish() {
        // The result carries the lat and lon fields as they stand when the screen closes.
        if (getIntentBoolean(EXTRA_WHETHER_RE_SELECT_LOCATION, false)) {
            Intent backIntent = new Intent();
            backIntent.putExtra(RESULT_RE_SELECT_LOCATION, true);
            backIntent.putExtra(RESULT_RE_SELECT_LOCATION_LAT, lat);
            backIntent.putExtra(RESULT_RE_SELECT_LOCATION_LON, lon);
            setResult(RESULT_OK, backIntent);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataLoader.clear();
    }

    public void previousPage() {
        // For example, from pageIndex 1 a toast is shown and nothing loads; from pageIndex 3, page
        // 2 is requested.
        if (pageIndex == 1)
            ToastUtil.showToastInfo(getString(R.string.first_page_text), false);
        else
            loadPage((short) (pageIndex - 1));
    }

    public void nextPage() {
        // No upper bound is checked here; the request goes straight to the loader.
        loadPage((short) (pageIndex + 1));
    }

    public void loadPage(short currentPageIndex) {
        dataLoader.loadPage(currentPageIndex);
        // The listener's loadAPage reads this value to choose which page to fetch from the loader.
        this.currentPage = currentPageIndex;
    }

    boolean mapShown = true;

    public void onSearchResults(short pageIndex, List<TrackSimpleInfo> trackList) {
        this.pageIndex = pageIndex;
        // With no map fragment the results are dropped, but pageIndex is still updated.
        if (mapFragment != null)
            mapFragment.setTrackList(pageIndex, trackList);
    }

    final void showMapView() {
        // The title bar holds one toggle: the map button is swapped for a list button that calls
        // showListView.
        if (mapMenuItem != null)
            titleBar.removeRightView(mapMenuItem);
        listMenuItem = titleBar.addRightText(getString(R.string.list), new OnClickListener() {
            @Override
            public void onClick(View v) {
                showListView();
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mapFragment == null) {
            // A lookup by tag reuses a fragment that the FragmentManager restored after
            // recreation, instead of adding a second one.
            mapFragment = (MapSearchMapFragment) fm.findFragmentByTag(MapSearchMapFragment.class.getName());
        }
        if (mapFragment == null) {
            mapFragment = new MapSearchMapFragment();
            ft.add(R.id.lyContainer, mapFragment, MapSearchMapFragment.class.getName());
        }
        ft.show(mapFragment);
        if (listFragment == null) {
            listFragment = (MapSearchListFragment) fm.findFragmentByTag(MapSearchListFragment.class.getName());
        }
        if (listFragment != null)
            ft.hide(listFragment);
        // commitAllowingStateLoss lets the switch run even after the activity state has been
        // saved, where commit would throw.
        ft.commitAllowingStateLoss();
        mapShown = true;
    }

    final void showListView() {
        if (listMenuItem != null)
            titleBar.removeRightView(listMenuItem);
        mapMenuItem = titleBar.addRightText(getString(R.string.map), new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMapView();
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The list fragment is made on first use and gets the search centre as arguments under the
        // EXTRA_LAT and EXTRA_LON keys.
        if (listFragment == null) {
            listFragment = new MapSearchListFragment();
            Bundle bundle = new Bundle();
            bundle.putDouble(EXTRA_LAT, lat);
            bundle.putDouble(EXTRA_LON, lon);
            listFragment.setArguments(bundle);
            ft.add(R.id.lyContainer, listFragment, MapSearchListFragment.class.getName());
        }
        ft.show(listFragment);
        if (mapFragment != null)
            ft.hide(mapFragment);
        ft.commitAllowingStateLoss();
        mapShown = false;
    }
}
