/*
 * Shows one geographic point from a geo: URI on a map with zoom, scale, location and compass
 * controls, and titles the screen with the formatted coordinates. onCreate parses the latitude and
 * longitude and closes the screen if they are missing, cannot be parsed, or are both 0. It then
 * builds the map and adds a marker whose icon is a bitmap drawn from an inflated pop-up view. When
 * a network is available, it asks LocationManager for the point's address through
 * GeoAddressCallback. openInMap builds such a URI for any handler of geo links.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.map.view.MapViewWithFloatView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationManager;
import com.pelbevik.evrorel.tools.receivers.NetworkConnectionChangeReceiver;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateMapActivity;
import com.pelbevik.evrorel.tools.utils.LatlonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import app.util.ViewDrawUtils;

public class GeoActivity extends TemplateMapActivity {
	private double latitude;
	private double longitude;
	private int zoomLevel;
	private View pointView;
	View pointNameLayout;
	TextView pointNameText;
	private MapViewWithButton baseMapView;
	private AbstractMarkerItem pointMaker;

	

	/**
	 * Example: 30.5, 114.3 and zoom 15 give "geo:30.5,114.3?z=15"; a zoom of 1 or less leaves out
	 * the "?z=" part. FLAG_ACTIVITY_NEW_TASK is added only when the caller is not an Activity,
	 * because starting an activity from another context needs it.
	 */
	public static void openInMap(Context context,double latitude,double longitude,int zoomLevel){
		String url = "geo:"+latitude+","+longitude+(zoomLevel>1?("?z="+zoomLevel):"");
		Uri uri = Uri.parse(url);        
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		if(!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url =getIntent().getDataString();
		// The data string only has to contain "geo" somewhere; the strict check is the parse
		// below.
		if(TextUtils.isEmpty(url)||!url.contains("geo")){
			finish();
			return;
		}
		try {
			// "geo:30.5,114.3?z=15" loses its query to become "geo:30.5,114.3", then "30.5,114.3",
			// giving latitude 30.5 and longitude 114.3. The z value is not read, and a missing
			// second number throws into the catch.
			String str = url.split("\\?")[0];
			String[] strs = str.replace("geo:", "").split(",");
			latitude = Double.valueOf(strs[0]);
			longitude = Double.valueOf(strs[1]);
		} catch (Exception e) {
			// On a parse error the activity closes, like for a missing coordinate.
			LogUtil.e(getClass(), e.toString());
			finish();
			return;
		}
		// The point 0,0 is treated as no location.
		if (latitude==0&&longitude==0) {
			finish();
			return;
		}
		// createMapView returns this same view to the parent class.
		baseMapView = new MapViewWithButton(this);
		setContentView(baseMapView);
		titleBar.addBackButton(this);
		titleBar.setTitle(LatlonUtil.transToEWNS(latitude, longitude, true, ", "));
		// Inflated without a parent because the view is only drawn into a bitmap and never
		// attached.
		pointView = LayoutInflater.from(context).inflate(R.layout.view_point_pop, null);
		pointNameLayout = pointView.findViewById(R.id.lyPointName);
		pointNameText = (TextView) pointView.findViewById(R.id.tvPointName);
		MapViewWithButton mapView = baseMapView;
		mapView.setZoomPosition(MapViewWithFloatView.BOTTOM_LEFT);
		mapView.addZoomButtons(false);
		mapView.addScaleView();
		mapView.addMyLocationButton(MapViewWithFloatView.BOTTOM_LEFT);
		mapView.addCompassView();
		mapView.createButtonGroup(1);
		addPointMarker();
	}

	@Override
	protected ArcgisMapView createMapView() {
		return baseMapView;
	}

	/** Draws the point view again into the marker, after its name row changed. */
	void updateViewMarker() {
		pointMaker.setIconInfo(new MarkerIconInfo(ViewDrawUtils.getBitmapFromView(pointView), 0));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// baseMapView is non-null only when onCreate got past every early finish, and
		// addPointMarker then always set pointMaker.
		if (baseMapView != null) {
			pointMaker.remove();
		}
	}

	private void addPointMarker() {
		LatLng pointLatLng = new LatLng(latitude, longitude);
		// The name row is hidden before the first bitmap, so the marker shows only the point until
		// updateViewMarker redraws it.
		pointNameLayout.setVisibility(View.GONE);
		// The marker takes the com.amap LatLng, while the address query uses the com.baidu
		// pointLatLng built above from the same coordinates.
		pointMaker = new AbstractMarkerItem(new com.amap.api.maps.model.LatLng(latitude, longitude, false), new MarkerIconInfo(ViewDrawUtils.getBitmapFromView(pointView), 0), "", "", 60, 0.5f, 1.0f) {
			@Override
			public MarkerClickListener createInfoAdapter() {
				return null;
			}
		};
		pointMaker.attachToMapView(baseMapView);
		baseMapView.setCenter(pointMaker.getPosition());
		// 有网络时查询该点的地址
		if (NetworkConnectionChangeReceiver.isNetworkAvailable()) 
			LocationManager.getInstance().queryAddress(pointLatLng, new GeoAddressCallback(this));
	}
}
