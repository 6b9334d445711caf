/*
 * Shows one location shared in a chat on a map. start puts longitude, latitude and name extras
 * into the intent, and onCreate reads them back. If either coordinate is 0 the screen finishes;
 * otherwise it titles the page and calls showLocationMarker, which adds a marker, centres the map,
 * opens the long-press view and sets the map status to 2. onDestroy removes the marker.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.util.DensityUtils;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.overlay.MarkerIconInfo;

/**
 * 显示聊天中地图界面
 *
 */
public class ChatInterestPointMapActivity extends BaseMapActivity {

	public static final String LONGITUDE_EXTRA = "EXTRA_LOCATION_LONGITUDE";
	public static final String LATITUDE_EXTRA = "EXTRA_LOCATION_LATITUDE";
	public static final String NAME_EXTRA = "EXTRA_LOCATION_NAME";

	private MapViewWithButtonAndLongPress mapView7;
	private double latitude;
	private double longitude;
	private String locationName;
	/**定位标志气泡*/
	private AbstractMarkerItem locationMarker;

	/**
	 * Longitude comes before latitude in this signature.
	 */
	public static void start(Context context, double longitude, double latitude, String locationName){
		Intent intent = new Intent(context, ChatInterestPointMapActivity.class);
		intent.putExtra(LONGITUDE_EXTRA, longitude);
		intent.putExtra(LATITUDE_EXTRA, latitude);
		intent.putExtra(NAME_EXTRA, locationName);
		IntentUtil.startActivity(context, intent);
	}
	
	/**显示地图标志物*/
	private void showLocationMarker() {
		final LatLng latLng = new LatLng(latitude, longitude,false);
		// The marker is built only once; later calls just recenter the map and reopen the view.
		if (locationMarker == null) {
			// The icon is 30 dp in size. createInfoAdapter returns null, so the marker supplies no
			// click listener.
			locationMarker = new AbstractMarkerItem(latLng, new MarkerIconInfo(R.drawable.point_interest, (int)DensityUtils.dpToPx(30.0F), 0), "", "") {
				@Override
				public MarkerClickListener createInfoAdapter() {
					return null;
				}

			};
			locationMarker.attachToMapView(getMapView());
		}
		getMapView().setCenter(latLng);
		mapView7.showLongPressView(latLng);
		// This depends on mapViewWithButton, which onCreate assigns before calling this method.
		mapViewWithButton.dispatchMapStatus(2);
	}
	
	private MapViewWithButton mapViewWithButton;
	
	@Override
	protected ArcgisMapView createMapView() {
		return (ArcgisMapView) findViewById(R.id.bmapView);
	}
	
	protected TitleBar titleBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_interest_point);
		mapView7 = (MapViewWithButtonAndLongPress) findViewById(R.id.vMapViewWithBottonAndLongPress);
		titleBar = (TitleBar) getViewById(R.id.titleBar);
		longitude = getIntentDouble(LONGITUDE_EXTRA, 0);
		latitude = getIntentDouble(LATITUDE_EXTRA, 0);
		locationName = getIntentString(NAME_EXTRA, null);
		mapViewWithButton=(MapViewWithButton) getMapView();
		// Either value being exactly 0 counts as missing, so a point with latitude 0 also closes
		// the screen.
		if(longitude == 0 || latitude == 0){
			// finish() does not return from onCreate, so the title bar and map controls below are
			// still set up.
			finish();
		} else {
			titleBar.setTitle(getString(R.string.look_location));
			showLocationMarker();
		}
		titleBar.addBackButton(this);
		mapViewWithButton.addCompassView();
		mapViewWithButton.addZoomButtons(true);
		mapViewWithButton.createButtonGroup(1);
		mapViewWithButton.addScaleView();
		mapViewWithButton.addMyLocationButton(6);
		mapViewWithButton.addHisPointButton(6);
		mapViewWithButton.addTopDataView(false);
		mapViewWithButton.addTopTipView(false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		((MapViewWithButton)getMapView()).refreshHisPointIcon();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The marker is removed from the map and the reference is dropped when the activity is
		// destroyed.
		if (locationMarker != null) {
			locationMarker.remove();
			locationMarker = null;
		}
	}
}
