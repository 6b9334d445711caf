/*
 * Opens a map search screen for one track segment. The two launch helpers pack the start and end
 * coordinates, track type, search page and selected position into intent extras. onCreate reads
 * those extras back into public fields and builds start and end Location objects from them. The
 * map itself is a MapSearchShowMapFragment that is attached only on the first resume, after
 * onCreate has set up the title bar, and both back presses and the refresh button are handed to
 * that fragment.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.mapsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

public class TrackShowMapUpToEndActivity extends TemplateActivity {

    /**
     * Each coordinate defaults to 0 when its extra is missing, which puts the matching Location at
     * latitude 0, longitude 0.
     */
    public double startLat;

    public double startLon;

    public double endLat;

    public double endLon;

    /**
     * 是否是长距离搜索
     */
    public boolean isLong = false;

    /**
     * 轨迹类型
     */
    public int trackType = 0;

    /**
     * 当前搜索的页面
     */
    public short currentSearchPage = 1;

    /**
     * 当前选中的列表项
     */
    public int currentSearchPosition = 0;

    public static final String EXTRA_START_LAT = "extra_start_lat";
    public static final String EXTRA_START_LON = "extra_start_lon";
    public static final String EXTRA_END_LAT = "extra_end_lat";
    public static final String EXTRA_IS_LONG = "extra_is_long";
    public static final String EXTRA_END_LON = "extra_end_lon";
    public static final String TRACK_TYPE = "track_type";
    public static final String CURRENT_SEARCH_PAGE = "current_search_page";
    public static final String RESULT_SEARCH_PAGES = "result_search_pages";
    public static final String CURRENT_SEARCH_POSITION = "current_search_position";
    public static final String EXTRA_WHETHER_RE_SELECT_LOCATION = "extra_whether_re_select_location";
    public static final String RESULT_SEARCH_PAGES_ITEM = "result_search_pages_item";

    /**
     * 起点位置信息
     */
    public Location startLocation;

    /**
     * 终点位置信息
     */
    public Location endLocation;

    @Override
    public void onBackPressed() {
        // Back handling is left to the fragment; super.onBackPressed is not called, so the default
        // finish on back does not happen from here.
        mapFragment.handleBackPress();
    }

    private MapSearchShowMapFragment mapFragment;

    /**
     * A fragment already in lyContainer, such as one the fragment manager restored after the
     * activity was recreated, is reused so no second copy is added. Otherwise a new one is added.
     * In both cases it is shown, and the commit allows state loss so it does not throw if state
     * was already saved.
     */
    private void showMapFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mapFragment == null && getSupportFragmentManager().findFragmentById(R.id.lyContainer) instanceof MapSearchShowMapFragment) {
            mapFragment = (MapSearchShowMapFragment) getSupportFragmentManager().findFragmentById(R.id.lyContainer);
        }
        if (mapFragment == null) {
            mapFragment = new MapSearchShowMapFragment();
            ft.add(R.id.lyContainer, mapFragment);
        }
        ft.show(mapFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_track_map_search);

        startLat = getIntentDouble(EXTRA_START_LAT, 0d);
        startLon = getIntentDouble(EXTRA_START_LON, 0d);
        endLat = getIntentDouble(EXTRA_END_LAT, 0d);
        endLon = getIntentDouble(EXTRA_END_LON, 0d);
        isLong = getIntentBoolean(EXTRA_IS_LONG, false);
        trackType = getIntentInteger(TRACK_TYPE, 0);
        // The page is read with getShortExtra, so it must be stored as a short, as both launch
        // helpers do. A value stored as an int under this key would not match, and the default
        // page 1 would be used.
        currentSearchPage = getIntent().getShortExtra(CURRENT_SEARCH_PAGE, (short) 1);
        currentSearchPosition = getIntentInteger(CURRENT_SEARCH_POSITION, 0);
        titleBar.addBackButton(this);
        titleBar.addRightText("刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the page held in currentSearchPage, which onCreate set from the launch
                // extra.
                mapFragment.bottomView.loadPage(currentSearchPage);
            }
        });
        // isLong only chooses the title here. start always passes false, so only startForResult
        // can open the long-distance title.
        if (isLong) {
            titleBar.setTitle(getString(R.string.v441_peripheral_search));
        } else {
            titleBar.setTitle(getString(R.string.up_end_search_title));
        }

        // The provider string only labels the objects; the coordinates are copied straight from
        // the extras and no location fix is requested.
        startLocation = new Location(LocationManager.GPS_PROVIDER);
        endLocation = new Location(LocationManager.GPS_PROVIDER);

        startLocation.setLatitude(startLat);
        startLocation.setLongitude(startLon);
        endLocation.setLatitude(endLat);
        endLocation.setLongitude(endLon);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fragment is attached on the first resume only; later resumes leave the existing
        // fragment as it is.
        if (isFirstResume()) {
            showMapFragment();
        }
    }

    /**
     * 起始轨迹点开始搜索
     */
    public static void start(Context context, double startLat, double startLon, double endLat, double endLon, int trackType, short currentSearchPage, int currentSearchPosition) {
        // Launches without waiting for a result, always with isLong and the re-select flag set to
        // false. currentSearchPage is put as a short so that getShortExtra reads it back.
        Intent intent = new Intent();
        intent.setClass(context, TrackShowMapUpToEndActivity.class);
        intent.putExtra(EXTRA_START_LAT, startLat);
        intent.putExtra(EXTRA_START_LON, startLon);
        intent.putExtra(EXTRA_END_LAT, endLat);
        intent.putExtra(EXTRA_END_LON, endLon);
        intent.putExtra(TRACK_TYPE, trackType);
        intent.putExtra(EXTRA_IS_LONG, false);
        intent.putExtra(CURRENT_SEARCH_PAGE, currentSearchPage);
        intent.putExtra(CURRENT_SEARCH_POSITION, currentSearchPosition);
        intent.putExtra(EXTRA_WHETHER_RE_SELECT_LOCATION, false);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * 启动搜索界面并等待返回结果
     */
    public static void startForResult(Activity activity, double startLat, double startLon, double endLat, double endLon, int trackType, boolean isLong, short currentSearchPage, int currentSearchPosition, int request_id) {
        // Puts the same extras as start, but passes isLong through; the result comes back to the
        // caller's onActivityResult under request_id.
        Intent intent = new Intent();
        intent.setClass(activity, TrackShowMapUpToEndActivity.class);
        intent.putExtra(EXTRA_START_LAT, startLat);
        intent.putExtra(EXTRA_START_LON, startLon);
        intent.putExtra(EXTRA_END_LAT, endLat);
        intent.putExtra(EXTRA_END_LON, endLon);
        intent.putExtra(TRACK_TYPE, trackType);
        intent.putExtra(EXTRA_IS_LONG, isLong);
        intent.putExtra(CURRENT_SEARCH_PAGE, currentSearchPage);
        intent.putExtra(CURRENT_SEARCH_POSITION, currentSearchPosition);
        intent.putExtra(EXTRA_WHETHER_RE_SELECT_LOCATION, false);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivityForResult(intent, request_id);
    }
}
