/*
 * Wraps a Baidu MapView in a RelativeLayout and serves it through MapViewContract, converting
 * between the GPS coordinates callers use and the map's Baidu coordinates with GeoUtils. Every
 * camera change (centering, zooming, rotating, fitting bounds) goes through setMapStatus.
 * setMapStatus queues changes in pendingUpdates until mapReady is true, then replays them in order
 * before applying the new one. Most geometry queries read the map's Projection and fall back to 0,
 * 1 or default values when the map or projection is missing. Lifecycle calls are forwarded to the
 * MapView, and their exceptions are printed rather than thrown.
 */
package com.pelbevik.evrorel.baidumap.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.pelbevik.evrorel.AppConfig;
import com.pelbevik.evrorel.baidumap.api.MapViewContract;
import com.pelbevik.evrorel.map.view.ZoomListener;
import com.pelbevik.evrorel.tools.R;
import app.util.AppContext;
import com.pelbevik.evrorel.tools.business.managers.LocationManager;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog;
import app.util.GeoUtils;
import com.pelbevik.evrorel.tools.utils.GpsRect;
import app.util.NetworkUtils;
import com.pelbevik.evrorel.tools.utils.ToastUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 百度地图组件类
 */
public class BaiduMapView extends RelativeLayout implements MapViewContract {

    /**
     * The single Baidu map this layout wraps; created in initMap and used by nearly every other
     * member.
     */
    private MapView mapView;
    /**地图是否加载完成标志*/
    volatile boolean mapReady=false;

    /**
     * Map type id last applied by setMapType2; a first call with Integer.MAX_VALUE changes
     * nothing.
     */
    private int mapTypeId = Integer.MAX_VALUE;
    ZoomListener zoomListener;

    /**
     * Camera updates requested before the map is ready, kept in request order and emptied by
     * flushPendingUpdates.
     */
    private final LinkedList<MapStatusUpdate> pendingUpdates = new LinkedList<>();

    public BaiduMapView(Context context) {
        super(context);
        initMap(context);
    }

    public BaiduMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMap(context);
    }

    /**
     * Both constructors run this: it builds the map, hides zoom controls, compass and extra child
     * views, and turns off the my-location layer. It then installs the click, long-click, status
     * and load listeners and applies the saved rotate-gesture preference.
     */
    private void initMap(Context context) {
        mapView = new MapView(context);
        addView(mapView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hideZoomControls(mapView);
        getMap().getUiSettings().setCompassEnabled(false);
        //隐藏除地图外的其他子控件
        int count = mapView.getChildCount();
        // Index 0 stays visible; every later child of the MapView is hidden.
        for (int i = 1; i < count; i++) {
            View child = mapView.getChildAt(i);
            child.setVisibility(View.GONE);
        }
        getMap().setMyLocationEnabled(false);
        getMap().setOnMarkerClickListener(new MarkerClickListener(this));
        getMap().setOnMapClickListener(new MapClickListener(this));
        getMap().setOnMapLongClickListener(new MapLongClickListener(this));
        getMap().setOnMapStatusChangeListener(new MapStatusListener(this));
        mapView.getMap().setOnMapLoadedCallback(new MapLoadedListener(this));
        // Defaults to false when the preference was never stored.
        setTouchRotateEnable(SpUtils.getBoolean("KEY_MAP_ROTATE_ENABLE", false));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resume on attach pairs with pause on detach; neither destroys the map, which only
        // destroyMap does.
        resumeMap();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            mapView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 地图暂停
     */
    @Override
    public void pauseMap() {
        try {
            mapView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 地图恢复
     */
    @Override
    public void resumeMap() {
        try {
            mapView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 地图销毁
     */
    @Override
    public void destroyMap() {
        try {
            mapView.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 地图加载完成
     */
    @Override
    public void onReady() {
    }
    /**
     * 当前地图中心点经纬度坐标
     */
    @Override
    public LatLng getCenterGpsPoint() {
        if (mapView.getMap() != null && mapView.getMap().getProjection() != null) {
            // Converts the Baidu coordinate under the view's centre pixel to GPS; a 1080x1920 view
            // uses pixel (540, 960).
            return GeoUtils.baiduToGps(mapView.getMap().getProjection().fromScreenLocation(new Point(mapView.getWidth() / 2, mapView.getHeight() / 2)));
        }
        // Without a projection the user's known position stands in, and that may be null.
        LatLng myLatLng = LocationManager.getInstance().getMyLatLng();
        return myLatLng;
    }

    /**
     * 设置地图类型
     *
     * @param mapType 地图类型
     */
    @Override
    public void setMapType2(final int mapType) {
        if (mapTypeId != mapType && getMap() != null) {
            mapTypeId = mapType;
            // Integer.MAX_VALUE selects the normal map; any other id selects satellite. The id
            // starts at Integer.MAX_VALUE, matching the normal map shown at first.
            if (mapTypeId == Integer.MAX_VALUE) {
                getMap().setMapType(BaiduMap.MAP_TYPE_NORMAL);
            } else {
                getMap().setMapType(BaiduMap.MAP_TYPE_SATELLITE);
            }
        }
    }

    /**
     * 得到当前地图类型
     * @return 地图类型
     */
    private int getCurTileSourceId() {
        // Inverts setMapType2: normal maps to Integer.MAX_VALUE, satellite to 2147483646 (which
        // setMapType2 also reads as satellite), and any other type or no map gives 0.
        if (getMap() != null) {
            if (getMap().getMapType() == BaiduMap.MAP_TYPE_NORMAL) {
                return Integer.MAX_VALUE;
            } else if (getMap().getMapType() == BaiduMap.MAP_TYPE_SATELLITE) {
                return 2147483646;
            }
        }
        return 0;
    }

    /**
     * 得到当前地图缩放级别
     * @return 地图缩放级别
     */
    @Override
    public int getCurZoomLevel() {
        // Returns 1 when there is no map; the float zoom is truncated, so 15.8 reports 15.
        return getMap() == null ? 1 : (int) getMap().getMapStatus().zoom;
    }
    /**
     * 获取地图最小缩放级别
     */
    @Override
    public int getMinZoomLevel() {
        return getMap() == null ? 1 : (int) getMap().getMinZoomLevel();
    }
    /**
     * 获取地图最大缩放级别
     */
    @Override
    public int getMaxZoomLevel() {
        return getMap() == null ? 1 : (int) getMap().getMaxZoomLevel();
    }

    /**
     * 设置缩放监听
     *
     * @param l ZoomListener
     */
    @Override
    public void setZoomListener(ZoomListener l) {
        zoomListener = l;
        if (zoomListener != null) {
            // The new listener gets the current level at once rather than waiting for the next
            // change.
            zoomListener.onZoomChanged(getCurZoomLevel());
        }
    }

    /**
     * 得出屏幕100像素的距离
     * @return 屏幕100像素的距离
     */
    @Override
    public double getDistancePer100px() {
        double currentDistancePer100px = 0;
        if (getMap() != null && getMap().getProjection() != null) {
            try {
                // Projects two pixels 100 px apart on one row, (1,1) and (101,1), and measures the
                // ground distance between them; stays 0 without a projection or if conversion
                // throws.
                LatLng startPoint = getMap().getProjection().fromScreenLocation(new Point(1, 1));
                LatLng endPoint = getMap().getProjection().fromScreenLocation(new Point(101, 1));
                currentDistancePer100px = GeoUtils.distanceBetween(startPoint, endPoint);
            } catch (Exception e) {

            }
        }
        return currentDistancePer100px;
    }

    /**
     * 获取当前地图区域纬度跨度
     */
    @Override
    public double getLatSpan() {
        double latSpan = 0;
        if (getMap() != null && getMap().getProjection() != null) {
            Projection projection = getMap().getProjection();
            LatLng p1 = projection.fromScreenLocation(new Point(0, 0));
            LatLng p2 = projection.fromScreenLocation(new Point(getMeasuredWidth(), getMeasuredHeight()));
            // Opposite corners give the visible range; abs keeps it positive whichever corner is
            // further north, e.g. 39.95 and 39.90 give 0.05.
            latSpan = Math.abs(p2.latitude - p1.latitude);
        }
        return latSpan;
    }

    /**
     * 获取每像素对应的纬度跨度
     */
    @Override
    public double getLatPerPx() {
        double latSpan = getLatSpan();
        // Divides by the measured height; before layout that is 0, so double division yields
        // infinity, or NaN when the span is also 0.
        return latSpan / this.getMeasuredHeight();
    }
    /**
     * 获取当前地图区域经度跨度
     */
    @Override
    public double getLonSpan() {
        double lonSpan = 0;
        if (getMap() != null && getMap().getProjection() != null) {
            Projection projection = getMap().getProjection();
            LatLng p1 = projection.fromScreenLocation(new Point(0, 0));
            LatLng p2 = projection.fromScreenLocation(new Point(getMeasuredWidth(), getMeasuredHeight()));
            lonSpan = Math.abs(p2.longitude - p1.longitude);
        }
        return lonSpan;
    }
    /**
     * 获取每像素对应的经度跨度
     */
    @Override
    public double getLonPerPx() {
        double lonSpan = getLonSpan();
        // Same as getLatPerPx along the width, e.g. a 0.03 degree span over 600 px gives 0.00005
        // per pixel.
        return lonSpan / this.getMeasuredWidth();
    }

    /**
     * 获取当前地图可视区域的GPS坐标范围
     */
    @Override
    public GpsRect getLatLngGpsRect() {
        GpsRect gpsRect;
        if (getMap() != null && getMap().getProjection() != null) {
            Projection projection = getMap().getProjection();
            // Both corners are converted to GPS before building the rectangle; without a
            // projection a default-constructed GpsRect is returned.
            LatLng p1 = GeoUtils.baiduToGps(projection.fromScreenLocation(new Point(0, 0)));
            LatLng p2 = GeoUtils.baiduToGps(projection.fromScreenLocation(new Point(getMeasuredWidth(), getMeasuredHeight())));
            gpsRect = new GpsRect(p1.longitude, p1.latitude, p2.longitude, p2.latitude);
        } else {
            gpsRect = new GpsRect();
        }
        return gpsRect;
    }

    /**设置是否允许手势旋转地图*/
    @Override
    public void setTouchRotateEnable(boolean b) {
        if (getMap() != null) {
            getMap().getUiSettings().setRotateGesturesEnabled(b);
        }
    }

    /***
     * 旋转地图 度数0,为北面
     */
    @Override
    public void setRotateDegree(float degree) {
        // The angle is negated here and again in getRotateDegree, so setting 30 stores a map
        // rotation of -30 and reads back as 30.
        setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .rotate(-degree)
                .build()));
    }

    /**
     * 获取地图旋转度数
     */
    @Override
    public float getRotateDegree() {
        return -this.getMapView().getMap().getMapStatus().rotate;
    }

    @Override
    public void addOverlayView(View view, LatLng position,float x, float y) {
        MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
        builder.height(MapViewLayoutParams.WRAP_CONTENT);
        builder.width(MapViewLayoutParams.WRAP_CONTENT);
        builder.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);
        // Fractions pick the anchor: x 0 is left, 1 right, anything else centred; y 0 is top, 0.5
        // centred, anything else bottom, so (0.5, 1) means centre and bottom.
        int hAlign=x==0?MapViewLayoutParams.ALIGN_LEFT:(x==1? MapViewLayoutParams.ALIGN_RIGHT: MapViewLayoutParams.ALIGN_CENTER_HORIZONTAL);
        int vAlign=y==0?MapViewLayoutParams.ALIGN_TOP:(y==0.5? MapViewLayoutParams.ALIGN_CENTER_VERTICAL: MapViewLayoutParams.ALIGN_BOTTOM);
        builder.align(hAlign,vAlign);
        // The position arrives in GPS and is converted to Baidu; mapMode ties the view to that map
        // position rather than to a screen point.
        builder.position(GeoUtils.gpsToBaidu(position));
        getMapView().addView(view,builder.build());
    }

    @Override
    public void takeSnapshot(final BaiduMap.SnapshotReadyCallback snapshotReadyCallback) {
        if (getMap() != null) {
            // With no map the request is dropped and the callback is never invoked.
            getMap().snapshot(snapshotReadyCallback);
        }
    }

    /**
     * 判断经纬度是否在当前地图中心点范围
     * @param point 经纬度坐标
     */
    @Override
    public boolean isInView(LatLng point) {
        // Missing point or map, and below a missing centre, both return true, so uncertain cases
        // count as visible.
        if (point == null || mapView == null) {
            return true;
        }

        int mapTileSize = AppConfig.MAP_TILE_SIZE;
        double latPerPx = getLatPerPx();
        double lonPerPx = getLonPerPx();
        // Half-sizes of the test box are tile size in pixels times degrees per pixel, e.g. a 256
        // px tile at 0.0001 degrees per pixel gives 0.0256 degrees each side of the centre.
        double minLat = mapTileSize * latPerPx;
        double minLon = mapTileSize * lonPerPx;
        LatLng gpsLatLng = getCenterGpsPoint();
        if (gpsLatLng == null) {
            return true;
        }
        // The box is in (longitude, latitude) order around the GPS centre; the float casts keep
        // about seven significant digits.
        RectF rect = new RectF((float) (gpsLatLng.longitude - minLon), (float) (gpsLatLng.latitude - minLat), (float) (gpsLatLng.longitude + minLon), (float) (gpsLatLng.latitude + minLat));
        return rect.contains((float) point.longitude, (float) point.latitude);
    }

    /**
     * 定位到我的位置
     **/
    @Override
    public void locateToMyLocation() {
        LatLng myLatLng = LocationManager.getInstance().getMyLatLng();
        if (myLatLng != null) {
            moveToCenter(myLatLng);
        } else {
            ToastUtils.show(AppContext.appContext.getString(R.string.location_toast_text), false);
        }
        //没有定位记录且网络不可用时提示
        if (LocationManager.getInstance().getLastLatLng() == null && !NetworkUtils.isNetworkAvailable(getContext())) {
            // This check is independent of the branch above, so when there is no previous fix and
            // no network both the toast and this dialog can appear.
            ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), AppContext.appContext.getString(R.string.prompt), AppContext.appContext.getString(R.string.gps_toast_text), new GpsPromptCallback(this));
            confirmDialog.show();
        }
    }



    /**
     * 以指定经纬度为中心点移动地图
     * @param latlng 经纬度
     **/
    @Override
    public void moveToCenter(LatLng latlng) {
        if (latlng != null) {
            // Null is ignored; the GPS point is converted to Baidu, and the move is queued if the
            // map is not ready.
            setMapStatus(MapStatusUpdateFactory.newLatLng(GeoUtils.gpsToBaidu(latlng)));
        }
    }


    /**
     * 根据经纬度列表以最合适的缩放等级显示当前地图
     **/
    @Override
    public void zoomToFit(List<LatLng> gpsPoints) {
        // Fewer than two points does nothing.
        if (gpsPoints == null || gpsPoints.size() < 2) {
            return;
        }

        //取出最大最小经纬度
        LatLng latLng = gpsPoints.get(0);
        double maxLatitude = latLng.latitude;
        double minLatitude = latLng.latitude;
        double maxLongitude = latLng.longitude;
        double minLongitude = latLng.longitude;
        int size = gpsPoints.size();
        for (int i = 1; i < size; i++) {
            LatLng point = gpsPoints.get(i);
            if (point.latitude > maxLatitude) {
                maxLatitude = point.latitude;
            }
            if (point.latitude < minLatitude) {
                minLatitude = point.latitude;
            }
            if (point.longitude > maxLongitude) {
                maxLongitude = point.longitude;
            }
            if (point.longitude < minLongitude) {
                minLongitude = point.longitude;
            }
        }
        //构造边界对象
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Bounding-box corners, e.g. points (30, 120) and (31, 119) give (31, 120) and (30, 119);
        // each is converted to Baidu separately before the bounds are built.
        LatLng pt1 = new LatLng(maxLatitude, maxLongitude);
        LatLng pt2 = new LatLng(minLatitude, minLongitude);
        builder.include(GeoUtils.gpsToBaidu(pt1));
        builder.include(GeoUtils.gpsToBaidu(pt2));
        setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    @Override
    public void onMapReset() {

    }

    /**
     * 刷新之前的Update状态
     */
    final void flushPendingUpdates() {
        // Replays queued updates in request order; a failing one is printed and skipped so the
        // rest still apply, and the queue is cleared afterwards.
        if (!pendingUpdates.isEmpty()) {
            for (MapStatusUpdate pendingUpdate : pendingUpdates) {
                try {
                    mapView.getMap().setMapStatus(pendingUpdate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            pendingUpdates.clear();
        }
    }

    /**
     * 设置地图状态
     * @param update MapStatusUpdate
     */
    private void setMapStatus(MapStatusUpdate update) {
        // Before the map is ready the update is only queued; afterwards queued updates run first
        // so this newer one is applied last and wins.
        if (!mapReady) {
            pendingUpdates.add(update);
        } else {
            flushPendingUpdates();
            try {
                mapView.getMap().setMapStatus(update);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public BaiduMap getMap() {
        return mapView.getMap();
    }

    public MapView getMapView() {
        return mapView;
    }

    /**
     * 若是多个MapView,则返回上一级的MultipleModeMapView
     */
    public MultipleModeMapView getMultipleModeMapView() {
        // With no parent this returns null; a parent of any other type makes the cast throw
        // ClassCastException.
        return (MultipleModeMapView) ((getParent() == null) ? null : getParent());
    }

    /**
     * 放大地图
     */
    @Override
    public void zoomIn() {
        setMapStatus(MapStatusUpdateFactory.zoomIn());
    }

    /**
     * 缩小地图
     */
    @Override
    public void zoomOut() {
        setMapStatus(MapStatusUpdateFactory.zoomOut());
    }

    /**
     * 指定地图缩放级别
     * @param zoomlevel 地图的缩放级别
     */
    @Override
    public void zoomTo(int zoomlevel) {
        setMapStatus(MapStatusUpdateFactory.zoomTo(zoomlevel));
    }

    /**
     * 由经纬度坐标转换为屏幕上的点
     * @param pl 经纬度坐标
     * @return 屏幕上的点
     */
    @Override
    public Point toScreenPoint(LatLng pl) {
        if (pl != null && getMap() != null && getMap().getProjection() != null) {
            // Converts GPS to Baidu, then to pixels; (0, 0) comes back when the point or
            // projection is missing.
            return getMap().getProjection().toScreenLocation(GeoUtils.gpsToBaidu(pl));
        }
        return new Point(0, 0);
    }

    /**
     * 由屏幕上点坐标转换为经纬度坐标
     * @param mapView MapView
     * @param x x坐标
     * @param y y坐标
     * @return 经纬度坐标
     */
    public LatLng fromScreenPoint(MapView mapView, int x, int y) {
        // Uses the passed MapView rather than the field and returns the Baidu coordinate without
        // GPS conversion, or null without a projection.
        if (mapView.getMap() != null && mapView.getMap().getProjection() != null) {
            return mapView.getMap().getProjection().fromScreenLocation(new Point(x, y));
        }
        return null;
    }

    /**
     * 隐藏百度地图的缩放调节控件
     * @param mapView MapView
     */
    public void hideZoomControls(MapView mapView) {
        int count = mapView.getChildCount();
        // Stops at the first ZoomControls child found.
        for (int i = 0; i < count; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                child.setVisibility(View.GONE);
                break;
            }
        }
    }
}
