/*
 * Lets the user outline an offline download area for one tile source by tapping points on a map,
 * which an AreaOverlay holds. It then opens OsmNewTaskNameActivity with the area's bounds, its
 * points and the current zoom. A route can be drawn under the outline: startWithTrackPoints parks
 * the points in a static field, onCreate draws them, and onDestroy clears the field. Before the
 * name screen opens, the outline must have at least three points and its closing edge must not
 * cross the inner edges. Results from the coordinate input and interest point screens move the map
 * in onActivityResult.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.offline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.pelbevik.evrorel.baidumap.view.BaiduMapView;
import com.pelbevik.evrorel.baidumap.overlay.AreaOverlay;
import com.pelbevik.evrorel.baidumap.overlay.BottomCorner;
import com.pelbevik.evrorel.baidumap.overlay.PlanarPoint;
import com.pelbevik.evrorel.baidumap.overlay.track.TrackSegmentOverlay;
import com.pelbevik.evrorel.baidumap.view.MultipleModeMapView;
import com.pelbevik.evrorel.baidumap.view.MultipleModeMapViewWithBotton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.InterestPointSearchActivity;
import com.pelbevik.evrorel.tools.ui.activity.settings.InputJinweiduActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import mehdi.sakout.fancybuttons.FancyButton;
import com.pelbevik.evrorel.tools.utils.GeoUtils;
import com.pelbevik.evrorel.tools.utils.GeometryUtils;
import com.pelbevik.evrorel.tools.utils.LogUtils;
import com.pelbevik.evrorel.tools.utils.ToastUtils;

import java.util.Stack;

/**
 * 创建下载任务的地图界面
 *
 */
public class OsmNewTaskMapActivity extends BaseMapActivity {

	public static final int REQUEST_INTEREST_POINT = 666;
	public static final int REQUEST_INPUT_LOCATION = 667;
	/** 下载地图源的名称传入此页面，判断地图源名称是不合法 */
	public static final String EXTRE_TILE_SOURCE_NAME = "EXTRE_TILE_SOURCE_NAME";

	/**
	 * Static, so the points pass from startWithTrackPoints to the new instance's onCreate without
	 * going through the intent; every instance sees the same value until one is destroyed.
	 */
	private static SegmentedTrackPoints pendingTrackPoints = null;
	/**
	 * Opens the screen with only a tile source name, which must match a TileSourceDB entry or the
	 * screen closes at once.
	 */
	public static void start(Context context, String tileSourceName) {
		Intent intent = new Intent(context, OsmNewTaskMapActivity.class);
		intent.putExtra(EXTRE_TILE_SOURCE_NAME, tileSourceName);
		context.startActivity(intent);
	}

	public static void startWithTrackPoints(Context context,
			String tileSourceName, SegmentedTrackPoints points) {
		Intent intent = new Intent(context, OsmNewTaskMapActivity.class);
		intent.putExtra(EXTRE_TILE_SOURCE_NAME, tileSourceName);
		pendingTrackPoints = points;
		context.startActivity(intent);
	}

	protected TitleBar titleBar;
	protected AreaOverlay areaOverlay;
	String tileSourceName;
	TileSource tileSource;
	private ViewGroup mapContainer;
	private MultipleModeMapView mapView;
	private FancyButton undoButton;
	private FancyButton resetButton;
	private FancyButton bottomButton;
	View menuView;
	private TrackSegmentOverlay trackOverlay;
	private TextView loadingTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tileSourceName = getIntent().getStringExtra(EXTRE_TILE_SOURCE_NAME);
		// An unknown name closes the screen, and returning right away keeps the views and map from
		// being built without a tile source.
		tileSource = TileSourceDB.getInstace().queryByName(tileSourceName);
		if (tileSource == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_osm_new_task_map);
		loadingTip = (TextView)findView(R.id.loading_tip);
		mapContainer = (ViewGroup) findView(R.id.lyMapContainer);
		menuView = findView(R.id.lyMenu);
		undoButton = (FancyButton) findView(R.id.btnUndo);
		resetButton = (FancyButton) findView(R.id.btnReset);
		bottomButton = (FancyButton) findView(R.id.osm_bottom);
		titleBar = (TitleBar) findView(R.id.titleBar);
		titleBar.setTitle(tileSource.name
				+ getString(R.string.offline_map_down));

		// A local of the subclass type gives access to its button and margin methods; the view is
		// stored both in mapView and in the base class's baseMapView.
		MultipleModeMapViewWithBotton mapView = new MultipleModeMapViewWithBotton(
				this, tileSource);
		mapContainer.addView(mapView);
		this.mapView = mapView;
		this.baseMapView = mapView;
		// The overlay works on the Baidu map inside the multi-mode view and is then added to that
		// map's overlay list.
		areaOverlay = new AreaOverlay(this, (BaiduMapView) this.mapView.getCurMapView(), this.mapView, tileSource);
		areaOverlay.init();
		((BaiduMapView) this.mapView.getCurMapView()).getOverlays().add(areaOverlay);

		titleBar.addBackButton(this);
		titleBar.addRightIcon(R.drawable.title_search, new SearchClickListener(this));
		titleBar.addRightIcon(R.drawable.title_search_more, new MoreClickListener(this));

		if (pendingTrackPoints != null) {
			// The route is drawn in the track recording color read from SpUtils.
			trackOverlay = new TrackSegmentOverlay(this.mapView, SpUtils.getRecordTrackColor());
			trackOverlay.setTrackPoints(pendingTrackPoints);
		}

		// 左下角定位
		int sizePadding = getResources().getDimensionPixelSize(
				R.dimen.com_list_img_size_medium_large);

		// 右下角
		int margin = getResources().getDimensionPixelSize(
				R.dimen.com_list_img_size_medium_large);


		// Both bottom corners take the same dimension as their bottom margin.
		mapView.setBottomMargin(BottomCorner.LeftBottom, sizePadding);
		mapView.setBottomMargin(BottomCorner.RightBottom, margin);

		mapView.addLocateButton(BottomCorner.LeftBottom);
		mapView.getLocateButton(BottomCorner.LeftBottom).setOnClickListener(
				new LocationClickListener(this));
		mapView.addScaleView(BottomCorner.LeftBottom);
		mapView.addCompassView(BottomCorner.LeftBottom);

		mapView.addZoomView(BottomCorner.RightBottom);
		mapView.addLayerButton(BottomCorner.RightBottom);
	}

	@Override
	protected void onDestroy() {
		if (mapView != null) {
			mapView.destroy();
			mapView = null;
		}
		// Clearing the static points here means a later start through the plain start method draws
		// no old route, and it lets the points be garbage collected.
		pendingTrackPoints = null;
		if (trackOverlay != null) {
			trackOverlay.removeFromMap();
			trackOverlay.setTrackPoints(null);
		}
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		LogUtils.log(getClass(), "onLowMemory");
		// Passes the system's low-memory signal on to the map view.
		if (mapView != null) {
			mapView.releaseMemory();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
		// The loading tip is shown only on the first resume.
		if (isFirstResume() && loadingTip != null) {
			loadingTip.setVisibility(View.VISIBLE);
		}
       ((MultipleModeMapViewWithBotton) mapView).updateHisPointButton();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.osm_bottom:
			if (areaOverlay != null) {
				Stack<LatLng> geoPoints = areaOverlay.getPoints();
				// An area needs at least three points; with two or fewer only a toast is shown.
				if (geoPoints != null && geoPoints.size() > 2) {
					if (!isSelfIntersecting()) {
						OsmNewTaskNameActivity.start(this,
								tileSourceName,
								areaOverlay.getBounds(),
								areaOverlay.getPoints(),
								mapView.getCurZoomLevel(),
								nameResultListener);
					} else {
						ToastUtils.showToast("不可绘制相交的线段，请重新绘制。", 2000);
					}
				} else {
					ToastUtils.showToast("请至少点击3个点，确定下载区域。", 2000);
				}
			}
			break;
		case R.id.btnUndo:
			if (areaOverlay != null) {
				areaOverlay.undo();
			}
			break;
		case R.id.btnReset:
			if (areaOverlay != null) {
				// Reset asks for confirmation only when three or more points exist; with fewer the
				// tap does nothing.
				if (areaOverlay.clickedPoints.size() >= 3) {
					new ConfirmDialog(this, getString(R.string.prompt),
							getString(R.string.reset_tip),
							new ResetConfirmListener(this)).show();
				}
			}
			break;
		case R.id.lyMenu:
			menuView.setVisibility(View.INVISIBLE);
			break;
		case R.id.tvInput:
			// Starts coordinate input at the map center when that point is valid and otherwise
			// without a start point; the menu is hidden in both cases.
			LatLng gpsPoint = mapView.getCenterGpsPoint();
			if (GeoUtils.isValid(gpsPoint)) {
				InputJinweiduActivity.startForResult(this, gpsPoint.latitude,
						gpsPoint.longitude, true, REQUEST_INPUT_LOCATION);
			} else {
				InputJinweiduActivity.startForResult(this, true, REQUEST_INPUT_LOCATION);
			}
			menuView.setVisibility(View.INVISIBLE);
			break;
		case R.id.tvInterestPoint:
			InterestPointSearchActivity.startForResult(this, true, REQUEST_INTEREST_POINT);
			menuView.setVisibility(View.INVISIBLE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (requestCode == REQUEST_INTEREST_POINT) {
				InterestPoint point = (InterestPoint) data
						.getSerializableExtra("result_return_interest_point");
				if (point != null) {
					mapView.moveTo(point.getGpsLatLng());
				}
			} else if (requestCode == REQUEST_INPUT_LOCATION) {
				// A missing extra reads as 0, and only a result with both latitude and longitude
				// above zero moves the map.
				double lat = data.getDoubleExtra("result_lat", 0);
				double lon = data.getDoubleExtra("result_lon", 0);
				if (lat > 0 && lon > 0) {
					mapView.setCenter(new LatLng(lat, lon));
				}
			}
		}
	}

	final void clearSelection() {
		if (areaOverlay != null) {
			areaOverlay.clear();
		}
	}

	private OsmNewTaskNameActivity.TaskNameCallback nameResultListener = new NameResultListener(
			this);

	/**
	 * Tests only the closing edge, from the last point back to the first, against edges i to i+1
	 * for i from 1 to size-3, so the two edges that share an endpoint with it are left out. With
	 * five points it tests 4-0 against 1-2 and 2-3; with three points it tests nothing and returns
	 * false. Longitude serves as x and latitude as y, and the method returns at the first
	 * crossing.
	 */
	private boolean isIntersect(Stack<LatLng> tmpGeoPoints){
		boolean intersect = false;
      if(tmpGeoPoints != null && tmpGeoPoints.size()> 2){
			// 首尾连线与中间各线段逐一判断是否相交
			for(int i = 1; i<tmpGeoPoints.size()-2;i++){
				intersect = GeometryUtils.segmentsIntersect(
						new PlanarPoint(tmpGeoPoints.get(tmpGeoPoints.size()- 1).longitude, tmpGeoPoints.get(tmpGeoPoints.size()- 1).latitude),
						new PlanarPoint(tmpGeoPoints.get(0).longitude, tmpGeoPoints.get(0).latitude),
						new PlanarPoint(tmpGeoPoints.get(i).longitude, tmpGeoPoints.get(i).latitude),
						new PlanarPoint(tmpGeoPoints.get(i+1).longitude, tmpGeoPoints.get(i+1).latitude));
				if(intersect){
					return intersect;
				}
			}
		}
		return intersect;
	}

	/**
	 * 是否线段自相交
	 * @return
	 */
	private boolean isSelfIntersecting() {
		// Without an overlay there is nothing to test, so the area counts as not crossing.
		if (areaOverlay == null) {
			return false;
		}
		Stack<LatLng> tmpGeoPoints = areaOverlay.getPoints();
		return isIntersect(tmpGeoPoints);
	}
}
