/*
 * Shows a map screen that plans a walking, driving or riding route between start and end
 * coordinates passed as float intent extras, then lets the user save that plan and move to track
 * recording. onCreate reads the extras and builds the title bar and mode tabs. onFirstStart runs
 * initData, which adds map controls and the start button, requests a route and creates the
 * destination overlays. requestRoute checks the coordinates and the network, then calls the
 * LocationManager2 planner for the current travelMode; its callback stores routePlanResult, draws
 * it in a RoutePlanLayer, sets routeReady and enables the start button. Tab clicks reset this
 * state through clearRoutePlan and request again, and a network-restored event retries while no
 * result is held.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import com.pelbevik.evrorel.tools.utils.LocationUtils;
import app.config.AppConfig;
import app.map.track.layer.RoutePlanLayer;
import app.toast.ToastManager;
import app.util.DensityUtils;
import app.util.GeoUtils;
import app.util.NetworkUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.domain.events.EventNetworkUseableChanged;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.models.Destination;
import com.pelbevik.evrorel.tools.business.models.RoutePlanResult;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity;
import com.pelbevik.evrorel.tools.ui.views.MapAddButtonView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.evrorel.map.graphic.line.GraphicLine;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.model.interfaces.SlideListener;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预规划线路
 */
public class TrackPlanMapActivity extends BaseMapActivity
{
	/**
	 * Keys for the intent extras. launch writes them as floats and onCreate reads them back with a
	 * default of 0, which requestRoute rejects as a missing position.
	 */
	public static final String EXTRA_PLAN_START_LAT = "extre_plan_start_lat";
    public static final String EXTRA_PLAN_START_LON = "extre_plan_start_lon";
    public static final String EXTRA_PLAN_END_LAT = "extre_plan_end_lat";
    public static final String EXTRA_PLAN_END_LON = "extre_plan_end_lon";
    
    private TextView statusText;
    private View closeButton;
    private TextView walkingTab;
    private TextView drivingTab;
    private TextView ridingTab;
    private TextView typeTitleView;
    private MapAddButtonView startButton;
    
    /**
     * Both overlays are created once by createOverlays and removed and nulled by releaseOverlays
     * in onDestroy.
     */
    private AbstractMarkerItem destMarker = null;
    /**
     * Holds the two-point line from the current accurate location to the destination drawn by
     * updateRouteOverlay; while it is null, updateDistanceLabel removes the label and returns.
     */
    private GraphicLine destRadiusCircle = null;
    
    /**
     * Picks which LocationManager2 planner requestRoute calls; the tabs in onClick set it, and the
     * start button saves it with SpUtils.saveTravelMode.
     */
    private int travelMode = 0;//0-步行,1-驾车, 2-骑行
    /**
     * Non-null only after a successful plan. Each tab click sets it back to null, and the network
     * event retries only while it is null.
     */
    private RoutePlanResult routePlanResult = null;
    private float startLat = 0, startLon = 0;
    private float endLat = 0, endLon = 0;
    /**
     * Gates the start button's save path; only a successful planner callback sets it true and
     * clearRoutePlan sets it false.
     */
    private boolean routeReady = false;
    /**
     * Created on the first successful plan and removed and nulled by clearRoutePlan, so a new
     * request draws into a fresh layer.
     */
    private RoutePlanLayer routeDrawer = null;
    /**
     * Added in onResume and removed in onPause, so the label only follows level changes while the
     * screen is in front; equal old and new levels skip the update.
     */
    private SlideListener mapChangeListener = new SlideListener() {
		@Override
		public void onSlide(float oldLevel, float newLevel) {
			if (oldLevel!=newLevel)
			{
				updateDistanceLabel();
			}
		}
	};
    /**
     * Created by the first updateDistanceLabel that has all its inputs, then moved and retexted in
     * place until its inputs go missing or the screen is destroyed.
     */
    private Text distanceLabel = null;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_dest_guide);
		
		// Coordinates must be read before anything uses them; map controls, overlays and the first
		// route request wait for onFirstStart.
		startLat = getIntentFloat(EXTRA_PLAN_START_LAT, 0);
        startLon = getIntentFloat(EXTRA_PLAN_START_LON, 0);
        endLat = getIntentFloat(EXTRA_PLAN_END_LAT, 0);
        endLon = getIntentFloat(EXTRA_PLAN_END_LON, 0);
        
        setupViews();
        
        getMapView().setMapAutoCenterType(ArcgisMapView.MapAutoCenterType.TypeNavigationTrack);
	}
	
	/**
	 * Binds the tab views and the title bar. The right-hand title text toggles the btnTypeClose
	 * view between VISIBLE and GONE, and a tab selection hides it again.
	 */
	private void setupViews()
	{
        closeButton = getViewById(R.id.btnTypeClose);
        walkingTab = getViewById(R.id.tvWalking);
        drivingTab = getViewById(R.id.tvDriving);
        ridingTab = getViewById(R.id.tvRiding);
        statusText = getViewById(R.id.tvPlanStatus);

        TitleBar titleBar = findViewById(R.id.TitleBar);
        titleBar.addBackButton(this);
        typeTitleView = titleBar.addRightText(getString(R.string.track_type_0),
                new View.OnClickListener()
		        {
					@Override
					public void onClick(View v)
					{
						if (closeButton.getVisibility() == View.VISIBLE)
						{
							closeButton.setVisibility(View.GONE);
						}
						else
						{
							closeButton.setVisibility(View.VISIBLE);
						}
					}
		        });
		{
            Drawable drawTmp = getResources()
                    .getDrawable(R.drawable.title_arrow);
            // The arrow icon is 80% of the medium-small text dimension; a 20px dimension gives a
            // 16px square icon.
            int size = (int) (getResources()
                    .getDimension(R.dimen.com_textsize_medium_small) * 0.8f);
            drawTmp.setBounds(0, 0, size, size);
            typeTitleView.setCompoundDrawables(null, null, drawTmp, null);
            typeTitleView
                    .setCompoundDrawablePadding((int) DensityUtils.dpToPx(5f));
			typeTitleView.setText(R.string.track_type_0);

			// Initial tab colours and title match the default travelMode of 0, walking.
			walkingTab.setTextColor(getResources().getColor(R.color.classify_green));
			drivingTab.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
			ridingTab.setTextColor(getResources().getColor(R.color.text_color_gray_nor));

		}
        titleBar.setTitle(getString(R.string.plan_track_text_0));
	}
	
	/**
	 * Runs from onFirstStart. startButton must exist before requestRoute, because every failure
	 * branch and each successful callback call setEnabled on it; the route is requested before the
	 * overlays are created.
	 */
	private void initData()
	{
        MapViewWithButton map = (MapViewWithButton)getMapView();
		map.addCompassView();
		map.addScaleView();
		map.addMyLocationButton(6);
		map.addHisPointButton(6);
		map.addZoomButtons(true);
		map.createButtonGroup(1);
		map.addTopDataView(false);
		map.addTopTipView(false);
		startButton = new MapAddButtonView(this, 0,
                new MapAddButtonView.ClickListener()
		{
			@Override
			public void onButtonClick(int id, int tag)
			{
				// The checks run in order: a GPS module or an external GPS, GPS switched on, then
				// a ready route. Only when all pass are the mode and a Destination with the
				// current routePlanResult saved before this screen closes and TabTrackActivity
				// opens with record state 2.
				if (id == 0)
				{
					if (!EvrorelApplication.getInstance().isHasGPSDevice()&&!LocateBroadcastUtil.isExtraGpsConnected())
					{
						ToastManager.showText("您的设备没有gps模块，无法进行定位以及导航", false);
						return;
					}
					if (!EvrorelApplication.getInstance().isGPSOpen())
					{
						MessageDialog.showGpsTipDialog(TrackPlanMapActivity.this);
						return;
					}
					if (!routeReady)
					{
						ToastManager.showText("规划失败", false);
						return;
					}
					SpUtils.saveTravelMode(travelMode);
					SpUtils.saveDestination(new Destination(startLat, startLon, endLat, endLon, 0), null, routePlanResult);
					finish();
					TabTrackActivity.startWithRecordState(mActivity, 2);
				}
			}
		});
		startButton.setBtnText(getString(R.string.B_navigation_start_1));
		// Stays disabled until a planner callback returns a non-empty route.
		startButton.setEnabled(false);
        map.addTopFullWidthView(startButton);

		requestRoute();

		createOverlays();
	}
	
	/**
	 * Each tab case follows the same steps: set travelMode (walking 0, riding 2, driving 1), drop
	 * the old result, recolour the tabs, retitle, hide the btnTypeClose view, then clearRoutePlan
	 * and requestRoute. The click is logged before any case runs.
	 */
	public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
		switch (v.getId()) {
		case R.id.btnTypeClose:
			closeButton.setVisibility(View.GONE);
			break;
		case R.id.tvWalking:
			travelMode = 0;
			routePlanResult = null;

			walkingTab.setTextColor(getResources().getColor(R.color.classify_green));
			drivingTab.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
			ridingTab.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
			typeTitleView.setText(R.string.track_type_0);
			closeButton.setVisibility(View.GONE);
			
			clearRoutePlan();
			requestRoute();
			break;
			
		case R.id.tvRiding:
			travelMode = 2;
			routePlanResult = null;
			
			walkingTab.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
			drivingTab.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
			ridingTab.setTextColor(getResources().getColor(R.color.classify_green));
			typeTitleView.setText(R.string.track_type_2);
			closeButton.setVisibility(View.GONE);
			
			clearRoutePlan();
			requestRoute();
			break;
			
		case R.id.tvDriving:
			travelMode = 1;
			routePlanResult = null;
			
			walkingTab.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
			drivingTab.setTextColor(getResources().getColor(R.color.classify_green));
			ridingTab.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
			typeTitleView.setText(R.string.track_type_1);
			closeButton.setVisibility(View.GONE);
			
			clearRoutePlan();
			requestRoute();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Overlays are released after the base teardown; each is nulled so nothing is removed
		// twice.
		releaseOverlays();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNetworkUseableChanged event) {
        // Retrying only while routePlanResult is null keeps a route that already succeeded from
        // being planned again on every reconnect.
        if (event.currentNetworkUseable && routePlanResult==null) {
            //网络已恢复
            requestRoute();
        }
    }
	
	@Override
	protected void onFirstStart() {
		super.onFirstStart();
		// Map setup is deferred to the first start instead of onCreate.
		initData();
	}
	
	@Override
    public void onPause() {
		super.onPause();
        // Paired with onResume so the listener is registered at most once at a time.
        getMapView().removeOnDataLoadListener(mapChangeListener);
    }
	
	@Override
    public void onResume() {
		super.onResume();
        getMapView().addOnDataLoadListener(mapChangeListener);
    }
	
	private void createOverlays()
	{
		// The null guards make this idempotent: each overlay is built and attached only once until
		// releaseOverlays clears it.
		if (destMarker==null)
		{
			// The marker sits on the end coordinate with a centred anchor (0.5, 0.5), and
			// createInfoAdapter returns null.
			destMarker = new AbstractMarkerItem(new LatLng(endLat, endLon, false), 
					new MarkerIconInfo(R.mipmap.point_cur_dest, AppConfig.ICON_SIZE_SMALL, 0), 
					"", getString(R.string.navigation_text_4), 0.5f,0.5f) {
                        @Override
                        public MarkerClickListener createInfoAdapter() {
                            return null;
                        }
                    };
			destMarker.attachToMapView(createMapView());
		}
		
		if (destRadiusCircle==null)
		{
			// Same green as the distance label background; the width is 80% of the saved stroke
			// width, so a width of 10 gives 8.
			destRadiusCircle = new GraphicLine(0xFF55BA5C, (int) (SpUtils.getLineStrokeWidth() * 0.8f));
			destRadiusCircle.attachToMapView(createMapView());
			destRadiusCircle.setVisible2(true);
			destRadiusCircle.setArrowType(0);
			// Draws the line and the distance label for the first time once the line exists.
			updateRouteOverlay();
		}
	}
	
	private void clearRoutePlan()
	{
        // Leaves routePlanResult as it is; the tab cases in onClick null it themselves before
        // calling here.
        routeReady = false;
        startButton.setEnabled(false);
        if (routeDrawer != null)
        {
            routeDrawer.remove();
            routeDrawer = null;
        }
	}
	
	private void requestRoute()
	{
		statusText.setVisibility(View.VISIBLE);
		// Start is checked, then end, then the network, and the first failure stops the request.
		// Any coordinate below 1, including the 0 default and every negative value, counts as
		// missing.
		if (startLat < 1 || startLon < 1)
		{
			// The {a} and {b} placeholders in the message take the latitude and longitude.
			ToastManager.showText(getString(R.string.plan_track_text_1)
                    .replace("{a}", "" + startLat).replace("{b}", "" + startLon),
                    false);
			statusText.setText("线路规划失败，无法获取您的位置！");
			startButton.setEnabled(false);
			return;
		}
		if (endLat < 1 || endLon < 1)
		{
			ToastManager.showText(getString(R.string.plan_track_text_2)
                    .replace("{a}", "" + endLat).replace("{b}", "" + endLon),
                    false);
			statusText.setText("线路规划失败，无法获取目的地！");
			startButton.setEnabled(false);
			return;
		}
		if (!NetworkUtils.isUseable())
		{
			ToastManager.showText(getString(R.string.network_anomaly), false);
			statusText.setText("线路规划失败，请检查网络连接是否正常！");
			startButton.setEnabled(false);
			return;
		}
		// Each callback below dismisses this loading view on both success and failure.
		showLoading("线路规划中,请稍候.....");
		statusText.setText("线路规划中......");
		// The three branches differ only in the planner they call. Each passes the map view's
		// correction type, and each callback treats a null result or one with no points as a
		// failure that shows errorMsg and leaves routeReady unchanged.
		if (travelMode == 0) {// 步行
            CoordinateCorrectType correctType = getMapView().getCorrectType(null, null);
            LocationManager2.getInstance().planWalkingRoute(new LatLng(startLat, startLon, false), new LatLng(endLat, endLon, false),correctType, new OnResultTListener<RoutePlanResult>() {
                @Override
                public void onResponse(short type, int tag, String errorMsg, RoutePlanResult content) {
                    if (content==null || content.allPoints.isEmpty())
                    {
                        statusText.setVisibility(View.VISIBLE);
                        statusText.setText(errorMsg);
                    }
                    else
                    {
                        // On success the result is kept for the start button, drawn into the
                        // layer, and the button is enabled.
                        routePlanResult = content;
                        if (routeDrawer==null)
                        {
                            routeDrawer = new RoutePlanLayer();
                            routeDrawer.attachToMapView(getMapView());
                        }
                        routeDrawer.setRouteResult(content);
                        routeReady = true;
                        statusText.setVisibility(View.GONE);
                        startButton.setEnabled(true);
                    }
                    dismissLoading();
                }
            });
		} else if (travelMode == 1) {// 驾车
            // Driving branch; same callback handling as walking.
            CoordinateCorrectType correctType = getMapView().getCorrectType(null, null);
            LocationManager2.getInstance().planDrivingRoute(new LatLng(startLat, startLon, false), new LatLng(endLat, endLon, false),correctType, new OnResultTListener<RoutePlanResult>() {
                @Override
                public void onResponse(short type, int tag, String errorMsg, RoutePlanResult content) {
                    if (content==null || content.allPoints.isEmpty())
                    {
                        statusText.setVisibility(View.VISIBLE);
                        statusText.setText(errorMsg);
                    }
                    else
                    {
                        routePlanResult = content;
                        if (routeDrawer==null)
                        {
                            routeDrawer = new RoutePlanLayer();
                            routeDrawer.attachToMapView(getMapView());
                        }
                        routeDrawer.setRouteResult(content);
                        routeReady = true;
                        statusText.setVisibility(View.GONE);
                        startButton.setEnabled(true);
                    }
                    dismissLoading();
                }
            });
		}else if (travelMode == 2) {// 骑行
            // Riding branch; same callback handling as walking.
            CoordinateCorrectType correctType = getMapView().getCorrectType(null, null);
            LocationManager2.getInstance().planBikingRoute(new LatLng(startLat, startLon, false), new LatLng(endLat, endLon, false),correctType, new OnResultTListener<RoutePlanResult>() {
                @Override
                public void onResponse(short type, int tag, String errorMsg, RoutePlanResult content) {
                    if (content==null || content.allPoints.isEmpty())
                    {
                        statusText.setVisibility(View.VISIBLE);
                        statusText.setText(errorMsg);
                    }
                    else
                    {
                        routePlanResult = content;
                        if (routeDrawer==null)
                        {
                            routeDrawer = new RoutePlanLayer();
                            routeDrawer.attachToMapView(getMapView());
                        }
                        routeDrawer.setRouteResult(content);
                        routeReady = true;
                        statusText.setVisibility(View.GONE);
                        startButton.setEnabled(true);
                    }
                    dismissLoading();
                }
            });

		}
	}
	
	/**
	 * Each overlay is removed and nulled, so a later createOverlays would rebuild it.
	 */
	private void releaseOverlays()
	{
		if (destMarker!=null)
		{
			destMarker.remove();
			destMarker = null;
		}
		if (destRadiusCircle!=null)
		{
			destRadiusCircle.remove();
			destRadiusCircle = null;
		}
		if (distanceLabel!=null)
		{
			distanceLabel.remove();
			distanceLabel = null;
		}
	}
	
	private void updateDistanceLabel()
	{
		// Uses the destination saved in SpUtils, not the activity's endLat and endLon, and the
		// current accurate location; if either is missing or the line does not exist, the label is
		// removed.
		Destination dest = SpUtils.getDestination();
		LatLng destGPS = LocationManager2.getInstance().getAccurateLatLng();
		if (destRadiusCircle==null 
				|| dest==null 
				|| destGPS==null)
		{
			if (distanceLabel!=null)
			{
				distanceLabel.remove();
				distanceLabel = null;
			}
			return;
		}else {
			// The distance is truncated to whole units before formatting.
			String distanceString = StringUtils.getFormatDistance((int) GeoUtils.distanceBetween(dest.getEnd(), destGPS));
			// The azimuth from the current location to the saved end is truncated to whole degrees
			// and then converted to radians.
			double rotate = (int) LocationUtils.computeAzimuth(destGPS.latitude, destGPS.longitude, dest.endLat, dest.endLon);
			rotate = rotate * Math.PI / 180.f;
			int distance = DensityUtils.dpToPxInt(40);
			Point view = getMapView().toScreenPoint(destGPS);
			// 标签放在当前位置朝目的地方向偏移40dp处
			final Point view1 = new Point((int) ((double) view.x + distance * Math.sin(rotate)), (int) ((double) view.y - distance * Math.cos(rotate)));
			// The offset screen point is converted back to a map coordinate, because the label is
			// positioned in map coordinates.
			LatLng latlng1 = getMapView().getAMap().getProjection().fromScreenLocation(view1);
			if (distanceLabel==null)
			{
				TextOptions opts = new TextOptions().position(latlng1)
	                    .text(distanceString)
	                    .fontColor(Color.WHITE)
	                    .backgroundColor(0xFF55BA5C)
	                    .fontSize(DensityUtils.dpToPxInt(10))
	                    .align(4, 32)
	                    .zIndex(60);
				// The label is created once; later calls only update its text and position.
				distanceLabel = getMapView().addText2(opts);
			}else {
				distanceLabel.setText(distanceString);
				distanceLabel.setPosition(latlng1);
			}
		}
	}
	
	private void updateRouteOverlay()
	{
		if (destRadiusCircle!=null)
		{
			// When no accurate location is available, the list stays empty and is still passed to
			// updatePoints.
			List<LatLng> lines = new ArrayList<LatLng>(2);
			LatLng destGPS = LocationManager2.getInstance().getAccurateLatLng();
			if (destGPS!=null)
			{
				lines.add(destGPS);
                lines.add(new LatLng(endLat, endLon, false));
			}
			// Both points are tagged as gps coordinates for the line.
			destRadiusCircle.updatePoints(lines, CoordinateCorrectType.gps);
		}
		updateDistanceLabel();
	}
	
	@Override
    protected ArcgisMapView createMapView() {
        // createOverlays calls this each time it attaches an overlay, so the marker and the line
        // attach to the layout's mapView.
        return findViewById(R.id.mapView);
    }
	
	/**
     * 启动本窗体的方法
     * 
     * @param from 启动此窗体使用的源窗体，不能为null
     */
	public static void launch(Activity from, float startLat, float startLon, float endLat, float endLon)
	{
		Intent intent = new Intent();
        intent.setClass(from, TrackPlanMapActivity.class);
        // Each extra is written as a float to match the getIntentFloat reads in onCreate.
        intent.putExtra(EXTRA_PLAN_START_LAT, startLat);
        intent.putExtra(EXTRA_PLAN_START_LON, startLon);
        intent.putExtra(EXTRA_PLAN_END_LAT, endLat);
        intent.putExtra(EXTRA_PLAN_END_LON, endLon);
        from.startActivity(intent);
	}
}
