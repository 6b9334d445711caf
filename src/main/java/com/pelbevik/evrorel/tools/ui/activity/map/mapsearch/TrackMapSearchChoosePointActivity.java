/*
 * Lets the user pick a search point for track map search: the static start methods put a latitude
 * and longitude into the intent, onCreate turns them into a Location for a
 * TrackMapSearchDataLoader, and the first resume shows the map fragment and requests page 1.
 * onPageLoaded takes a loaded page and passes it to the map fragment, while the title bar button
 * swaps between the map and list fragments. When the screen is opened for a result, finish returns
 * the coordinates it holds at that moment.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.mapsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationManager;
import com.pelbevik.evrorel.tools.business.models.DataLoadListener;
import com.pelbevik.evrorel.tools.business.models.tracksearch.TrackMapSearchDataLoader;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import android.widget.TextView;
import com.pelbevik.evrorel.tools.utils.ToastUtils;

import java.util.List;

public class TrackMapSearchChoosePointActivity extends TemplateActivity {
	//选择点	

	public static final String RESULT_RE_SELECT_LOCATION = "result_re_select_location";

	public static final String RESULT_RE_SELECT_LOCATION_LAT = "result_re_select_location_lat";
	public static final String RESULT_RE_SELECT_LOCATION_LON = "result_re_select_location_lon";

	public static final String EXTRA_WHETHER_RE_SELECT_LOCATION = "extra_whether_re_select_location";

	public static final String EXTRA_LAT = "extra_lat";
	public static final String EXTRA_LON = "extra_lon";

	/**
	 * Does nothing when LocationManager has no location yet, so the screen is never opened without
	 * a starting point.
	 */
	public static void startWithCurrentLocation(Context context) {
		Location loc = LocationManager.getInstance().getLocation();
		if (loc != null) {
			start(context, loc.getLatitude(), loc.getLongitude());
		}
	}

	/**
	 * Opened this way the screen returns no result, because the re-select flag is false.
	 */
	public static void start(Context context, double lat, double lon) {
		Intent it = new Intent();
		it.setClass(context, TrackMapSearchChoosePointActivity.class);
		it.putExtra(EXTRA_LAT, lat);
		it.putExtra(EXTRA_LON, lon);
		it.putExtra(EXTRA_WHETHER_RE_SELECT_LOCATION, false);
		// Starting an activity from a context that is not an Activity, such as an application
		// context, requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(it);
	}

	/**
	 * Sets the re-select flag to true, so finish sends the coordinates back to the caller under
	 * requestcode.
	 */
	public static void startForResult(Activity activity, double lat,
			double lon, int requestcode) {
		Intent it = new Intent();
		it.setClass(activity, TrackMapSearchChoosePointActivity.class);
		it.putExtra(EXTRA_LAT, lat);
		it.putExtra(EXTRA_LON, lon);
		it.putExtra(EXTRA_WHETHER_RE_SELECT_LOCATION, true);
		if (!(activity instanceof Activity)) {
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		activity.startActivityForResult(it, requestcode);
	}

	TrackMapSearchDataLoader dataLoader;
	private Location location;

	/**
	 * Read by finish and handed to a newly created list fragment; onCreate fills them from the
	 * intent, defaulting to 0 when an extra is missing.
	 */
	public double latitude;
	public double longitude;
	/**
	 * Built by the field initializer before onCreate runs, then handed to the data loader in
	 * onCreate.
	 */
	private DataLoadListener dataLoadListener = new SearchPageListener(this);

	// 当前加载的内容的页码，默认为第一页
	private short pageIndex = 1;
	// 刚刚请求的页码
	short requestedPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_track_map_search);

		titleBar.addBackButton(this);
		titleBar.clearRightViews();
		titleBar.setTitle(getString(R.string.up_end_search_choose));

		this.latitude = getIntent().getDoubleExtra(EXTRA_LAT, 0);
		this.longitude = getIntent().getDoubleExtra(EXTRA_LON, 0);

		// The same extras as a Location object, which is what TrackMapSearchDataLoader takes; the
		// provider string only labels the fix.
		location = new Location("gps");
		location.setLatitude(getIntent().getDoubleExtra(EXTRA_LAT, 0));
		location.setLongitude(getIntent().getDoubleExtra(EXTRA_LON, 0));

		dataLoader = new TrackMapSearchDataLoader(location, dataLoadListener);

	}

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes keep the fragment and page already shown instead of reloading page 1.
        if (isFirstResume()) {
			// 进入页面默认显示地图搜索结果界面
			showMapFragment();
			loadPage((short)1);
		}
    }
	
	private MapSearchMapFragment mapFragment;

	@Override
	public void finish() {
		// The result is set before super.finish() so it is delivered with the finish; without the
		// flag the screen finishes with no result.
		if (getIntent().getBooleanExtra(
				EXTRA_WHETHER_RE_SELECT_LOCATION, false)) {
			Intent intent = new Intent();
			intent.putExtra(RESULT_RE_SELECT_LOCATION, true);
			intent.putExtra(RESULT_RE_SELECT_LOCATION_LAT, this.latitude);
			intent.putExtra(RESULT_RE_SELECT_LOCATION_LON, this.longitude);
			setResult(RESULT_OK, intent);
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dataLoader.clear();
	}

	public void loadPreviousPage() {
		// Page numbers start at 1, so on the first page only a toast is shown; from page 3 this
		// requests page 2.
		if (pageIndex == 1) {
			ToastUtils.showToast(getString(R.string.first_page_text), false);
		} else {
			loadPage((short) (pageIndex - 1));
		}
	}

	public void loadNextPage() {
		// Requests pageIndex + 1, for example page 2 while page 1 is shown.
		loadPage((short) (pageIndex + 1));
	}

	/**
	 * requestedPage records the request as soon as it is sent, but pageIndex changes only in
	 * onPageLoaded, so the two differ while a load is pending.
	 */
	public void loadPage(short page) {
		dataLoader.loadPage(page);
			this.requestedPage = page;
	}

	/**
	 * Adopts the page number reported with the data, so the next previous or next step counts from
	 * the page actually shown; the data is dropped if the map fragment does not exist yet.
	 */
	public void onPageLoaded(short pageIndex, List<TrackSimpleInfo> data) {
		this.pageIndex = pageIndex;
		if (mapFragment != null) {
			this.mapFragment.setTrackList(pageIndex, data);
		}
	}

	private MapSearchListFragment listFragment;
	TextView listButton;
	TextView mapButton;
	boolean showingMap = true;
	/**
	 * Swaps the title bar's right button to the list button and shows the map fragment, reusing
	 * one found by tag, as after the activity is recreated, before creating a new one; the list
	 * fragment is hidden if it exists.
	 */
	final void showMapFragment() {
		if (mapButton != null) {
			titleBar.removeRightView(mapButton);
		}
		listButton = titleBar.addRightText(getString(R.string.list), new ShowListClickListener(this));
		androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (mapFragment == null) {
			mapFragment = (MapSearchMapFragment) getSupportFragmentManager()
					.findFragmentByTag(MapSearchMapFragment.class.getName());
		}
		if (mapFragment == null) {
			mapFragment = new MapSearchMapFragment();
			ft.add(R.id.lyContainer, mapFragment, MapSearchMapFragment.class.getName());
		}
		ft.show(mapFragment);
		if (listFragment == null) {
			listFragment = (MapSearchListFragment) getSupportFragmentManager()
					.findFragmentByTag(MapSearchListFragment.class.getName());
		}
		if (listFragment != null) {
			ft.hide(listFragment);
		}
		// commitAllowingStateLoss lets the switch run even after the activity state has been
		// saved, at the cost that the change may be lost on restore.
		ft.commitAllowingStateLoss();
		showingMap = true;
	}
	
	final void showListFragment() {
		if (listButton != null) {
			titleBar.removeRightView(listButton);
		}
		mapButton = titleBar.addRightText(getString(R.string.map), new ShowMapClickListener(this));
		androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// The list fragment receives the current coordinates only when it is first created; later
		// calls reuse it with its original arguments.
		if (listFragment == null) {
			listFragment = new MapSearchListFragment();
			Bundle bundle = new Bundle();
			bundle.putDouble(EXTRA_LAT, latitude);
			bundle.putDouble(EXTRA_LON, longitude);
			listFragment.setArguments(bundle);
			ft.add(R.id.lyContainer, listFragment, MapSearchListFragment.class.getName());
		}
		ft.show(listFragment);
		if (mapFragment != null) {
			ft.hide(mapFragment);
		}
		ft.commitAllowingStateLoss();
		showingMap = false;
	}
}
