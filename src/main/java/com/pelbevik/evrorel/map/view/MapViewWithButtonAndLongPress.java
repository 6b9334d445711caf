/*
 * Wraps a map view in a frame that reacts to map events posted on the event bus. A long press, or
 * a tap on the centre marker, shows a long-press panel and a marker at the pressed point. When the
 * current fix is at least 5 m from that point, it also draws a line and an azimuth marker at the
 * fix. A request to see an interest or history point stores the point data and dispatches status
 * 8, and the map's status listener then swaps in the point info panel. Overlays are created lazily
 * and kept in fields; the clear methods remove them and set the fields to null, so the next show
 * builds them again.
 */
package com.pelbevik.evrorel.map.view;

import com.pelbevik.evrorel.tools.utils.LocationUtils;
import app.map.location.overlay.PointMarker;
import app.util.DensityUtils;
import app.util.GeoUtils;
import app.util.MainHandler;
import app.util.ViewDrawUtils;
import app.toast.ToastManager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.location.Location;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.events.EventHideMapLongView;
import com.pelbevik.evrorel.domain.events.EventInterestOrHisPointChanged;
import com.pelbevik.evrorel.domain.events.EventMapClick;
import com.pelbevik.evrorel.domain.events.EventMapLongClick;
import com.pelbevik.evrorel.domain.events.EventMapMove;
import com.pelbevik.evrorel.domain.events.EventMapSeeInterestOrHisPoint;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.competition.ui.views.SeeMapPointInfoView;
import com.pelbevik.evrorel.tools.drawable.shape.PaintDrawable;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.widget.MapLongPressView;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.evrorel.map.graphic.line.GraphicLine;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class MapViewWithButtonAndLongPress extends FrameLayout{
    /**
     * Index passed through to the info panel's setPoints; it is set together with the other point
     * fields from EventMapSeeInterestOrHisPoint.
     */
    private int position;
    public ParentTouchableMapView mapView;
    /**
     * Line from the current fix to the pressed point; null whenever cleared, and onMapMove
     * refreshes it only while it exists.
     */
    private GraphicLine routeLine;
    /**
     * Marker placed by the info panel's centre callback; it is removed when the panel hides, or,
     * for dataType 0, when status 8 is entered again.
     */
    private PointMarker pointRouteHelper;
    private AbstractMarkerItem longPressMarker;
    private AbstractMarkerItem locationMarker;
    /**
     * Last long-pressed point; read by onMapMove and by AngleIndicatorDrawable, so it must be set
     * before either of them runs.
     */
    private LatLng pressLatLng;
    /**是否处于跨屏模式*/
    private boolean crossScreen = false;
    /**是否是是跨屏界面的主地图*/
    private boolean mainMap=false;

    private MapLongPressView mapLongPressView;

    public SeeMapPointInfoView matchPointInfoView = null;

    /**
     * Point data, its kind (0 selects the interest-point path) and track details, all filled by
     * EventMapSeeInterestOrHisPoint and handed to the info panel.
     */
    private List<Object> data;
    private int dataType;
    private String trackName;
    private boolean isServer;
    private int serverTrackId;

    private LongPressVisibleListener longPressVisibleListener;

    public MapViewWithButtonAndLongPress(Context context) {
        this(context, null);
    }

    public MapViewWithButtonAndLongPress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapViewWithButtonAndLongPress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    public void init(Context context) {
        // Inflates into this frame with attachToRoot true, so the children belong to this view and
        // bmapView can be found right afterwards.
        LayoutInflater.from(context).inflate(R.layout.view_map_view_with_botton_and_long_press,this,true);
        mapView = (ParentTouchableMapView) findViewById(R.id.bmapView);
        mapView.setTifOverlayVisible(true);
        ImageView centerPointView = mapView.getCenterPointView();
        if(centerPointView != null){
            // Tapping the centre marker posts the same long-click event a press would, so
            // onEventMainThread(EventMapLongClick) does the showing; nothing is posted if the
            // centre has no GPS point.
            centerPointView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    LatLng pt= getMapView().getCenterGpsPoint();
                    if(pt!=null){
                        EventUtil.post(new EventMapLongClick(getMapView(),pt));
                    }
                }
            });
        }
        mapView.addMapStatusListener(new ArcgisMapView.MapStatusListener() {
            @Override
            public void onMapStatusChanged(int newStatus) {
                // Status 2 and 6 are the ones dispatched after a long click (6 in cross-screen
                // mode); both put the long-press panel on top.
                if (newStatus == 2 || newStatus == 6) {
                    mapView.addTopFullWidthView(getMapLongPress());
                } else if (newStatus == 8) {
                    clearAll();
                    mapView.addTopFullWidthView(getMatchPointInfoView());
                    showPointInfo();

                    //清除路线
                    if (dataType == 0 && pointRouteHelper != null) {
                        pointRouteHelper.remove();
                        pointRouteHelper = null;
                    }
                }
            }
        });
    }

    public void hidePointInfo() {
        getMatchPointInfoView().setVisibility(View.GONE);
        if (pointRouteHelper != null){
            pointRouteHelper.remove();
            pointRouteHelper=null;
        }
    }

    /**
     * Returns 0 unless an interest point (dataType 0) is being shown; then it returns the id of
     * the first element, so data must not be empty in that case.
     */
    public int getInterestPointId() {
        int interestPointId = 0;
        if(dataType == 0 && data != null){
            interestPointId = ((InterestPoint)data.get(0)).id;
        }
        return interestPointId;
    }

    private void showPointInfo(){

        // Each callback first clears the map's flag for centring on my location, then either
        // places a named marker or recentres the map.
        getMatchPointInfoView().setCenterListener(new SeeMapPointInfoView.CenterListener() {
            @Override
            public void onCenterChangedWithType(@NotNull String name, @NotNull LatLng mappoint, @NotNull PointAttachType type) {
                getMapView().setMyLocationNeedCenter(false);

                // One helper marker is reused for every point chosen; it is created and attached
                // only on first use.
                if(pointRouteHelper == null){
                    pointRouteHelper = new PointMarker();
                    pointRouteHelper.attachToMapView(mapView);
                }

                pointRouteHelper.setPoint(name, mappoint, type);

                // Bringing the marker to front is deferred through MainHandler and checks the
                // field again, since hidePointInfo can set it to null before the runnable runs.
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(pointRouteHelper != null){
                            pointRouteHelper.bringToFront();
                        }
                    }
                });
            }

            @Override
            public void onCenterChanged(@NotNull LatLng center) {
                getMapView().setMyLocationNeedCenter(false);
                mapView.setCenter(center);
            }
        });
        // Maps dataType to the panel's mode: 0 gives 2, 1 gives 3, and any other value gives 4.
        getMatchPointInfoView().setPoints(dataType == 0 ? 2 : (dataType == 1 ? 3 : 4), data, position, mapView, trackName, isServer, serverTrackId);
    }

    public void setLongPressViewVisibleListener(LongPressVisibleListener longPressVisibleListener) {
        this.longPressVisibleListener = longPressVisibleListener;
    }

    public interface LongPressVisibleListener {
        /**
         * 长按显示非显示改变
         * @param visibility     true：显示，false：隐藏
         */
        void onVisibilityChanged(boolean visibility);
    }

    /**
     * Created lazily once and bound to mapView; the same instance is reused for the life of this
     * view.
     */
    public MapLongPressView getMapLongPress() {
        if (mapLongPressView == null) {
            mapLongPressView = new MapLongPressView(getContext());
            mapLongPressView.setMapView(mapView);
        }
        return mapLongPressView;
    }

    public ParentTouchableMapView getMapView() {
        return mapView;
    }


    /**
     * Created lazily; hidePointInfo only hides it, so it keeps its contents until setPoints is
     * called again.
     */
    public SeeMapPointInfoView getMatchPointInfoView() {
        if (matchPointInfoView == null) {
            matchPointInfoView = new SeeMapPointInfoView(getContext(),null);
        }
        return matchPointInfoView;
    }

    /**
     * 设置当前View是否能够跨屏
     */
    public void setCrossScreen(boolean crossScreen) {
        this.crossScreen = crossScreen;
    }

    /**
     *
     * @param mainMap　是跨屏界面的主地图
     */
    public void setMainMap(boolean mainMap) {
        this.mainMap = mainMap;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while the view is attached, so events posted while it is
        // detached are not seen by this view.
        EventUtil.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapClick event) {
    	
        // Events reach every registered wrapper, so only the one whose map matches acts on them.
        if (event.mapView == getMapView()) {
        	// On the main map a tap does nothing; elsewhere it hides the info panel when the
        	// status is 8, and otherwise clears the long-press items.
        	if(mainMap){
        		return;
        	}
            if(mapView.getmTopMapStatus() == 8){
                hidePointInfo();
            }else{
                clearAll();
            }
            if(mainMap){
                if(crossScreen){
                    mapView.dispatchMapStatus(4);
                }else{
                    mapView.dispatchMapStatus(0);
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapSeeInterestOrHisPoint event) {
        // All point fields are copied before status 8 is dispatched, because the status listener
        // reads them in showPointInfo; reversing the order would show stale data.
        if (event.getMapView() == mapView) {
            //设置内容
            data = event.getData();
            dataType = event.getDataType();
            position = event.getPosition();
            trackName = event.getTrackName();
            isServer = event.isServer();
            serverTrackId = event.getServerTrackId();

            //显示界面
            getMatchPointInfoView().setVisibility(View.VISIBLE);

            mapView.dispatchMapStatus(8);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestOrHisPointChanged event) {
        // Hides the panel when the changed item is the interest point on show (type 0 with a
        // matching id), or on any history-point change; on the main map it also dispatches 4 or 0,
        // depending on crossScreen.
        if ((event.getDataType() == 0 && event.getDataId() == getInterestPointId())||event.isHisPoint()) {
            if(mainMap){
                if(crossScreen){
                    getMapView().dispatchMapStatus(4);
                }else{
                    getMapView().dispatchMapStatus(0);
                }
            }
        	hidePointInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapMove event) {
    	// Only move type 2 matters, and the overlay is turned back on only when the map is not
    	// measuring distance and the long-press icon is enabled.
    	if(event != null && event.type == 2){
    		if(mapView != null && !mapView.getMeasureDistanceMod() && mapView.isShowLongPressIcon()){
                mapView.setTifOverlayVisible(true);
            }
    	}
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapLongClick event) {
        // The press is drawn before the status is dispatched; the status listener then adds the
        // panel to the top of the map.
        if (event.mapView == mapView) {
            onLongPress(event.clickPoint);
            if(crossScreen){
                mapView.dispatchMapStatus(6);
            }else{
                mapView.dispatchMapStatus(2);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHideMapLongView event) {
        if (event.mapView == mapView) {
            // On the main map the status returns to 4 in cross-screen mode or to 0 otherwise; in
            // every case all long-press items are removed.
            if(mainMap){
                if(crossScreen){
                    mapView.dispatchMapStatus(4);
                }else{
                    mapView.dispatchMapStatus(0);
                }

            }
            clearAll();
        }
    }

    /**
     * 长按时添加到当前地图,5米内不显示
     *
     * @param latLng
     */
    public void onLongPress(LatLng latLng) {
        // Stored first, because the azimuth drawable built in showLocationMarker reads it.
        pressLatLng = latLng;
        //显示按钮
        showLongPressView(latLng);

        //长按标志
        showLongPressMarker(latLng);

        //当天位置小于5米则不显示到位置距离信息
        LatLng location = LocationManager2.getInstance().getAccurateLatLng();
        // Example: a press 3 m from the fix clears the line and the azimuth marker and stops. At 5
        // m or more both are drawn. With no fix, drawLineToLocation clears the line and
        // showLocationMarker shows a toast instead.
        if (location != null && GeoUtils.distanceBetween(latLng, location) < 5) {
            clearRouteLine();
            clearLocationMarker();
            return;
        }

        //定位信息标志
        drawLineToLocation(latLng);
        showLocationMarker();
    }

    /*
     * 显示长按界面
     * @param latLng
     */
    public void showLongPressView(LatLng latLng) {
        //显示长按菜单
        getMapLongPress().setVisibility(View.VISIBLE);
        // The listener hears true on every show, even if the panel was already visible.
        if (longPressVisibleListener != null) {
            longPressVisibleListener.onVisibilityChanged(true);
        }

        getMapLongPress().setLocation(latLng, true);
    }
    public void hideLongPressView() {
        getMapLongPress().setVisibility(View.GONE);
        if (longPressVisibleListener != null) {
            longPressVisibleListener.onVisibilityChanged(false);
        }
    }

    /**
     * 显示长按标志
     */
    private void showLongPressMarker(LatLng latLng) {
        if (longPressMarker == null) {
            // Icon is 30 dp and anchored at its centre (0.5, 0.5); the marker is built once and
            // afterwards only moved.
            longPressMarker = new AbstractMarkerItem(latLng,new MarkerIconInfo(R.drawable.point_longpress,(int)DensityUtils.dpToPx(30),0),"","",0.5f,0.5f) {
                @Override
                public MarkerClickListener createInfoAdapter() {
                    return null;
                }
            };
            longPressMarker.attachToMapView(getMapView());
        } else {
            longPressMarker.setPosition(latLng);
        }
    }

    private void clearLongPressMarker() {
        if (longPressMarker != null) {
            longPressMarker.remove();
            longPressMarker = null;
        }
    }

    /**
     * 显示定位点标志
     */
    private void showLocationMarker() {
        LatLng ptFrom = LocationManager2.getInstance().getAccurateLatLng();
        if(ptFrom == null){
        	ToastManager.showText("当前未定位到位置信息", false);
        	return;
        }
        // Any old marker is replaced rather than moved, so the icon is rebuilt from a new
        // AngleIndicatorDrawable using the current rotation and press point.
        if (locationMarker != null) {
            locationMarker.remove();
            locationMarker = null;
        }
        locationMarker = new AbstractMarkerItem(ptFrom,new MarkerIconInfo(BitmapUtils.getFromDrawable(new AngleIndicatorDrawable()),0),"","",0.5f,0.5f) {
            @Override
            public MarkerClickListener createInfoAdapter() {
                return null;
            }
        };
        locationMarker.attachToMapView(getMapView());
    }

    /**
     * 清除定位点标志
     */
    public void clearLocationMarker() {
        if (locationMarker != null) {
            locationMarker.remove();
            locationMarker = null;
        }
    }

    /**
     * 显示定位线
     */
    private void drawLineToLocation(LatLng to) {
    	LatLng ptFrom = LocationManager2.getInstance().getAccurateLatLng();
    	// With no fix the line is removed rather than kept.
    	if(ptFrom == null){
    		clearRouteLine();
    		return;
    	}
    	// Created once with a translucent red colour and the stored stroke width; later calls only
    	// replace its two points.
    	if(routeLine == null){
        	routeLine = new GraphicLine(0x88FF0000, SpUtils.getLineStrokeWidth());
            routeLine.attachToMapView(getMapView());
            routeLine.setArrowType(0);
    	}
        // Two points, fix first and then the target, passed as GPS coordinates.
        List<LatLng> geoPoints = new ArrayList<LatLng>(2);
        geoPoints.add(ptFrom);
        geoPoints.add(to);
        routeLine.updatePoints(geoPoints,CoordinateCorrectType.gps);
    }

    /**
     * 清除定位线
     */
    private void clearRouteLine() {
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
    }

    /**
     * 旋转点到定位点的指针
     */
    private class AngleIndicatorDrawable extends PaintDrawable {
        /**
         * Sizes, with 1 px per dp: width 75 and bar 20 give height 115. The arc square runs from
         * 15 to 60 across and from 35 to 80 down, centred between the two bar strips.
         */
        private final int width = (int) DensityUtils.dpToPx(75);
        private final int textBarHeight = (int) DensityUtils.dpToPx(20);
        /** 指针高度，由圆形指针高度和文本条高度组成 */
        private final int height = width + textBarHeight * 2;

        private final RectF arcRect = new RectF(0.2f * width, textBarHeight + 0.2f * width, 0.8f * width, height
                - textBarHeight - 0.2f * width);
        /**
         * The bar spans width/7 to 6*width/7 across the top strip: 10 to 64 for width 75, using
         * integer division.
         */
        private final Rect barRect = new Rect(width / 7, 0, width * 6 / 7, textBarHeight);
        private final Paint arcPaint;
        private final Paint textPaint;

        public AngleIndicatorDrawable() {
            arcPaint = new Paint();
            textPaint = new Paint();
            arcPaint.setAntiAlias(true);
            arcPaint.setShader(new LinearGradient(0, 0, 100, 100, new int[] { -1714331658,
                    -1714331658 }, null, Shader.TileMode.REPEAT));
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(DensityUtils.dpToPx(10));
            textPaint.setAntiAlias(true);
        }

        /**
         * @return 角度
         */
        public float getDistance() {
            LatLng from  = LocationManager2.getInstance().getAccurateLatLng();
            if(from == null){
            	ToastManager.showText("当前未定位到位置信息", false);
            	return 0;
            }
            double distance = LocationUtils.computeAzimuth(from.latitude,from.longitude,pressLatLng.latitude,pressLatLng.longitude);
            return (float) distance;
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.setDrawFilter(antiAliasFilter);
            
            // Start angle, worked: with map rotation 0 the angle is (0 - 90 + 360) % 360 = 270,
            // which Canvas draws from straight up; with rotation 30 it is 240.
            float rotateDegree = -getMapView().getRotateDegree();
            
            //到目的地的角度
        	float angle = rotateDegree- 90 + 360;
            angle = angle % 360;
            float distance = getDistance();
            
            // useCenter true closes the sweep into a wedge from the centre of arcRect.
            canvas.drawArc(arcRect, angle, distance, true, arcPaint);

            textPaint.setColor(Color.WHITE);

            // One paint draws the white bar and then the red text, so its colour is set again on
            // each draw.
            canvas.drawRect(barRect, textPaint);
            textPaint.setColor(Color.RED);

            // The label is the azimuth truncated to whole degrees, centred in the top bar.
            ViewDrawUtils.drawTextAlignCenter(canvas, textPaint, (int) distance + "°", width / 2, textBarHeight / 2);
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

    }


    /**
     * Runs only while the long-press panel is visible and a line exists, and compares the press
     * point with latLng, the new position. For example, 4 m apart hides the line and marker and
     * reports no distance; after that, later calls do nothing until a new press draws the line
     * again.
     */
    public void onMapMove(LatLng latLng) {
        if(getMapLongPress().getVisibility()== View.VISIBLE){
            if (routeLine != null) {
                //当天位置小于5米则不显示到位置距离信息
                LatLng location = LocationManager2.getInstance().getAccurateLatLng();
                if (location != null && GeoUtils.distanceBetween(pressLatLng, latLng) < 5) {
                    clearRouteLine();
                    clearLocationMarker();
                    getMapLongPress().setDistance(false,latLng);
                } else {
                    drawLineToLocation(pressLatLng);
                    showLocationMarker();
                    getMapLongPress().setDistance(true,latLng);
                }
            }
        }
    }

    /**
     * 定位变化监听
     */
    public LocationManager2.LocationListener2 locationListener = new LocationManager2.LocationListener2() {

        @Override
        public void onLatestBetterLocationChanged(Location location) {

        }

        @Override
        public void onAccurateLocationChanged(Location location) {
            // The new accurate fix is handed to onMapMove through MainHandler, so view updates run
            // from its queue rather than on the calling thread.
            MainHandler.post(new Runnable() {

                @Override
                public void run() {
                    onMapMove(GeoUtils.toLatLng(location));
                }
            });
        }

        @Override
        public void onRecordLocationChanged(Location location) {

        }

    };

    /**
     * Hides the panel (notifying the listener with false) and removes the press marker, the
     * azimuth marker and the line; each clear step tolerates null fields, so it can be called
     * repeatedly.
     */
    public void clearAll() {
        hideLongPressView();
        clearLongPressMarker();
        clearLocationMarker();
        clearRouteLine();
    }
}
