/*
 * Wraps an AMap map in a base view that converts between the app's GPS coordinates and the map's
 * own coordinate system, fans map events out to registered listener lists, and manages tile layers
 * and the render frame rate. Construction creates every listener list, sets zoom 15 and adds a
 * large world polygon. registerMapListeners then wires the AMap callbacks, which convert each
 * tapped or viewed point to GPS before notifying the matching list under that list's lock. Camera
 * moves go the other way: GPS input is converted into the type that the current TileAttribute
 * reports, and getTileAttribute() returns null until setTileAttribute receives a non-null value.
 * Camera-change callbacks set deadlines that the custom renderer reads on each frame to step the
 * frame rate down after the map settles, and runWhenMapReady can queue camera tasks that
 * runPendingTasks later drains on the view's message queue.
 */
package com.pelbevik.evrorel.map.view;

import android.content.Context;
import android.graphics.Point;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.amap.api.mapcore.util.c;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CustomRenderer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.Arc;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.NavigateArrow;
import com.amap.api.maps.model.NavigateArrowOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.pelbevik.evrorel.map.layer.overlay.BuildingLayer;
import com.pelbevik.evrorel.map.layer.overlay.TileLayer;
import com.pelbevik.evrorel.map.model.TileAttribute;
import com.pelbevik.evrorel.map.model.interfaces.CorrectTypeListener;
import com.pelbevik.evrorel.map.model.interfaces.IPosition;
import com.pelbevik.evrorel.map.model.interfaces.ITile;
import com.pelbevik.evrorel.map.model.interfaces.MapDoubleTapListener;
import com.pelbevik.evrorel.map.model.interfaces.MapLongClickListener;
import com.pelbevik.evrorel.map.model.interfaces.MapRotateListener;
import com.pelbevik.evrorel.map.model.interfaces.MapScrollListener;
import com.pelbevik.evrorel.map.model.interfaces.MapSingleTapListener;
import com.pelbevik.evrorel.map.model.interfaces.MapTiltListener;
import com.pelbevik.evrorel.map.model.interfaces.MapZoomListener;
import com.pelbevik.evrorel.map.model.interfaces.MarkerClicker;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.pelbevik.evrorel.tools.model.GeoSpan;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.LocationUtils;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.PxUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Relies on the inherited mapView for its AMap. Every listener list is a LinkedList that is
 * guarded by synchronizing on the list object itself, both when a listener is added or removed and
 * when the list is notified.
 */
public abstract class BaseMapView extends IMapView {
    /**
     * 地图加载监听器
     */
    protected List<AMap.OnMapLoadedListener> mapLoadedListeners = null;
    
    /**
     * 坐标纠偏方式改变监听器
     */
    protected List<CorrectTypeListener> correctTypeListeners = null;
    
    /**
     * 缩放监听器
     */
    protected List<MapZoomListener> zoomListeners = null;
    
    /**
     * 单点监听器
     */
    protected List<MapSingleTapListener> singleTapListeners = null;
    
    /**
     * 长按监听
     */
    protected List<MapLongClickListener> longClickListeners = null;
    
    /**
     * 双击监听器
     */
    protected List<MapDoubleTapListener> doubleTapListeners = null;
    
    /**
     * 多个点回掉监听
     */
    protected List<AMap.OnMultiPointClickListener> multiPointClickListeners = null;
    
    /**
     * 旋转监听器
     */
    protected List<MapRotateListener> rotateListeners = null;
    
    /**
     * 滑动监听器
     */
    protected List<MapScrollListener> scrollListeners = null;
    
    /**
     * 俯视角变换监听器
     */
    protected List<MapTiltListener> tiltListeners = null;
    
    /** 地图是否就绪 */
    protected volatile boolean mapReady = false;
    
    /**
     * Custom tile layer, used while the tile attribute id is at or below 2147483639. It is null
     * while a built-in map type is shown and before the first setTileAttribute.
     */
    protected TileLayer tileLayer;
    
    /**
     * Current tile source. getCorrectType dereferences it through getTileAttribute(), so every
     * coordinate conversion needs it set first.
     */
    protected TileAttribute tileAttribute;
    
    /**
     * 流量网络下是否可以下载地图,默认可以下载
     */
    private boolean mapDownload3g = true;
    
    /**
     * 楼块图层
     */
    protected BuildingLayer buildingLayer;
    
    /**
     * Filled rectangle from latitude -85 to 85 and longitude -170 to 170 at z-index 1, below the
     * map labels at z-index 3. It is shown with custom tiles and hidden for built-in map types.
     */
    protected Polygon worldPolygon;
    
    /**
     * Per-marker click handlers keyed by Marker.getId(); markerClickListener checks this map
     * before anything else.
     */
    private HashMap<String,MarkerClicker> markerClickers = new HashMap<>();
    
    /**
     * Both constructors run initMap2 right after the superclass constructor. That constructor must
     * already have set mapView, because initMap2 calls getAMap() with no null check.
     */
    public BaseMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMap2();
    }
    
    public BaseMapView(Context context) {
        super(context);
        initMap2();
    }
    
    /**
     * 执行地图初始化需要的操作
     */
    private void initMap2() {
        // Each list is created once here. All access synchronizes on the list object, so these
        // fields must not be reassigned later.
        mapLoadedListeners = new LinkedList<>();
        correctTypeListeners = new LinkedList<>();
        zoomListeners = new LinkedList<>();
        singleTapListeners = new LinkedList<>();
        longClickListeners = new LinkedList<>();
        doubleTapListeners = new LinkedList<>();
        multiPointClickListeners = new LinkedList<>();
        rotateListeners = new LinkedList<>();
        scrollListeners = new LinkedList<>();
        tiltListeners = new LinkedList<>();
        // Marked ready immediately, before the zoom, label z-index and world polygon are set up
        // below.
        mapReady = true;
        // Starts at zoom 15 with no animation; setZoomLevel does nothing if getAMap() returns
        // null.
        setZoomLevel(15f);
        synchronized (mapLoadedListeners) {
            for (int i = 0; i < mapLoadedListeners.size(); i++) {
                mapLoadedListeners.get(i).onMapLoaded();
            }
        }
        // Map labels go on z-index 3, above the world polygon at z-index 1, so the labels stay
        // visible over it.
        getAMap().setMapTextZIndex(3);
        //显示世界图
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.zIndex(1);
        polygonOptions.visible(true);
        polygonOptions.fillColor(0xFFFBF8F3);
        polygonOptions.strokeWidth(0f);
        polygonOptions.add(new LatLng(-85, -170, false));
        polygonOptions.add(new LatLng(-85, 170, false));
        polygonOptions.add(new LatLng(85, 170, false));
        polygonOptions.add(new LatLng(85, -170, false));
        worldPolygon = getAMap().addPolygon(polygonOptions);
    }
    
    /**
     * 注册地图监听并设置地图界面参数和渲染回调
     */
    protected void registerMapListeners() {
        // Binds the listener fields declared below, so map events reach the listener lists only
        // after this method has been called on an existing AMap.
        getAMap().setOnCameraChangeListener(cameraChangeListener);
        getAMap().setOnMapClickListener(mapClickListener);
        getAMap().setOnMapLongClickListener(mapLongClickListener);
        getAMap().setAMapGestureListener(gestureListener);
        getAMap().setOnMarkerClickListener(markerClickListener);
        getAMap().setOnMultiPointClickListener(multiPointClickListener);
        // Traffic, the location button, scale and zoom controls and tilt gestures are all turned
        // off. Zoom controls are disabled twice, the second time through the settings object.
        getAMap().setTrafficEnabled(false);
        getAMap().getUiSettings().setMyLocationButtonEnabled(false);
        getAMap().getUiSettings().setScaleControlsEnabled(false);
        getAMap().getUiSettings().setZoomControlsEnabled(false);
        UiSettings settings = getAMap().getUiSettings();
        settings.setLogoBottomMargin(-50);
        settings.setZoomControlsEnabled(false);
        getAMap().getUiSettings().setTiltGesturesEnabled(false);
        // Only onDrawFrame does work; the three surface callbacks are left empty.
        getAMap().setCustomRenderer(new CustomRenderer() {
            @Override
            public void OnMapReferencechanged() {

            }

            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                
            }
            
            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                
            }
            
            // Time of the previous frame in ms; 0 means no frame has been drawn yet.
            long lastFrameTime = 0;
            
            @Override
            public void onDrawFrame(GL10 gl) {
                long curTime = System.currentTimeMillis();
                // Runs only in debug mode and only when an earlier frame exists. The curTime >
                // lastFrameTime check keeps the divisor above zero; for example, frames 16 ms
                // apart give 1000 / 16 = 62.
                if (debugFpsEnabled && lastFrameTime > 0 && curTime > lastFrameTime) {//debug时计算帧率
                    final String fps = "fps = " + 1000 / (curTime - lastFrameTime);
                }
                lastFrameTime = curTime;
                // Full speed while the camera moves, because the deadlines are then 0, and also
                // for 1 s after it stops. Example: the camera stops at t. Frames up to t+1000 use
                // the default rate -1, frames up to t+4000 use 20, frames up to t+9000 use 15, and
                // later frames use 10.
                if (fullFpsUntil <= 0 || curTime - fullFpsUntil <= 0) {
                    //全速阶段使用默认帧率
                    if (renderFps != -1) {
                        renderFps = -1;
                        setRenderFpsAnyValue(renderFps);
                    }
                } else {
                    // The stepped rate starts at 20 and is lowered by the later deadlines.
                    // fps10Until is tested first because it is the latest of the two.
                    int fps = 20;
                    if(curTime - fps10Until > 0){
                        fps = 10;
                    }else if(curTime - fps15Until > 0){
                        fps = 15;
                    }
                    if (renderFps != fps) {
                        renderFps = fps;
                        setRenderFpsAnyValue(renderFps);
                    }
                }
            }
        });
    }
    
    /** 等待执行的多个任务 */
    private final List<Runnable> pendingTasks = new LinkedList<Runnable>();
    
    /**
     * 执行所有等待的任务
     */
    public void runPendingTasks() {
        // Drains the queue later on the view's message queue, not during this call. Tasks run in
        // insertion order while the lock is held, and the list is cleared only after all of them
        // have run.
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (pendingTasks) {
                    for (Runnable runnable : pendingTasks) {
                        runnable.run();
                    }
                    pendingTasks.clear();
                }
            }
        });
    }
    
    /**
     * Deadlines in epoch ms, set by onCameraChangeFinish and zeroed by onCameraChange. A value of
     * 0 means the camera is moving and the renderer stays at full speed.
     */
    private long fullFpsUntil = 0;//全速帧率截止时间
    /**
     * Frames drawn after this deadline drop from 20 to 15 fps.
     */
    private long fps15Until = 0;//15帧率截止时间
    /**
     * Frames drawn after this deadline drop to 10 fps.
     */
    private long fps10Until = 0;//10帧率截止时间
    /**
     * Compares each finished camera position with the previous one and notifies the zoom, rotate
     * and tilt listeners with the old and new values.
     */
    private AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {

        // Null until the first finished move, so that first move notifies all three listener
        // groups with 0 as the old value.
        private CameraPosition lastPosition;

        @Override
        public void onCameraChangeFinish(CameraPosition position) {
            //当缩放等级改变时，通知监听者
            if(lastPosition == null || lastPosition.zoom != position.zoom){
                synchronized (zoomListeners) {
                    for(int i = 0;i < zoomListeners.size();i++){
                        // For example, zooming from 14.0 to 15.5 calls changed(14.0, 15.5); on the
                        // very first finish the call is changed(0, 15.5).
                        zoomListeners.get(i).changed((lastPosition == null? 0 : lastPosition.zoom),position.zoom);
                    }
                }
            }
            //旋转的角度改变时，通知监听者
            if(lastPosition == null || lastPosition.bearing != position.bearing){
                synchronized (rotateListeners) {
                    for(int i = 0;i < rotateListeners.size();i++){
                        rotateListeners.get(i).changed(lastPosition == null ? 0 : lastPosition.bearing,position.bearing);
                    }
                }
            }
            //俯视角度改变时，通知监听者
            if(lastPosition == null || lastPosition.tilt != position.tilt){
                synchronized (tiltListeners) {
                    for(int i = 0;i < tiltListeners.size();i++){
                        tiltListeners.get(i).changed(lastPosition == null?0:lastPosition.tilt,position.tilt);
                    }
                }
            }
            lastPosition = position;
            //相机停止变化后，依次设置各帧率阶段的截止时间
            fullFpsUntil = System.currentTimeMillis() + 1000;
            fps15Until = fullFpsUntil + 3000;
            fps10Until = fps15Until + 5000;
        }

        @Override
        public void onCameraChange(CameraPosition position) {
            // Any camera movement zeroes all three deadlines, which the renderer reads as full
            // speed.
            fullFpsUntil = 0;
            fps15Until = 0;
            fps10Until = 0;
        }
    };
    
    private AMap.OnMapClickListener mapClickListener = new AMap.OnMapClickListener() {
        
        @Override
        public void onMapClick(LatLng latLng) {
            // When mapView reports single taps as intercepted, the tap is dropped and no listener
            // hears of it. The long-click, double-tap, marker and multi-point handlers make the
            // same check.
            if (mapView.isInterceptSingleTap()) {
                return;
            }
            // Converts the map coordinate to GPS. The source type is the tile attribute's type for
            // this point, falling back to its default type from getCorrectType(null, null).
            final LatLng point = LocationUtils.correctLocation(latLng, getCorrectType(latLng, getCorrectType(null, null)), CoordinateCorrectType.gps);
            synchronized (singleTapListeners) {
                for (int i = 0; i < singleTapListeners.size(); i++) {
                    singleTapListeners.get(i).onSingleTap(point);
                }
            }
            
        }
    };
    
    /**
     * Delegates to the current TileAttribute with the point and the fallback type. A null
     * attribute makes this call throw NullPointerException, so every conversion path depends on
     * setTileAttribute.
     */
    public CoordinateCorrectType getCorrectType(@Nullable LatLng latLng, @Nullable CoordinateCorrectType defCorrectType) {
        return getTileAttribute().getCoordinateCorrectType(latLng, defCorrectType);
    }
    
    private AMap.OnMapLongClickListener mapLongClickListener = new AMap.OnMapLongClickListener() {
        
        @Override
        public void onMapLongClick(LatLng latLng) {
            if (mapView.isInterceptSingleTap()) {
                return;
            }
            // Uses the same conversion to GPS as single taps, so long-click listeners receive GPS
            // coordinates.
            final LatLng point = LocationUtils.correctLocation(latLng, getCorrectType(latLng, getCorrectType(null, null)), CoordinateCorrectType.gps);
            synchronized (longClickListeners) {
                for (int i = 0; i < longClickListeners.size(); i++) {
                    longClickListeners.get(i).onMapLongClick(point);
                }
            }
            
        }
    };
    
    /**
     * Set by the scroll and fling callbacks and cleared only by onMapStable, so it stays true
     * through a fling until the map settles.
     */
    private boolean scrolling = false;
    
    /**
     * 判断地图是否在滑动中
     *
     * @return true 在滑动，false 不在滑动
     */
    public boolean isScrolling() {
        return scrolling;
    }
    
    /**
     * Forwards finger down, finger up, scroll, fling and map-stable events to the scroll listeners
     * in screen pixels. Single tap and long press are left empty here; taps reach listeners
     * through mapClickListener and mapLongClickListener instead.
     */
    private AMapGestureListener gestureListener = new AMapGestureListener() {
        
        @Override
        public void onUp(float x, float y) {
            synchronized (scrollListeners) {
                for(int i = 0;i < scrollListeners.size();i++){
                    scrollListeners.get(i).onFingerUp(x, y);
                }
            }
        }
        
        @Override
        public void onSingleTap(float x, float y) {
        
        }
        
        @Override
        public void onScroll(float distanceX, float distanceY) {
            scrolling = true;
            synchronized (scrollListeners) {
                for(int i = 0;i < scrollListeners.size();i++){
                    scrollListeners.get(i).onScroll(distanceX, distanceY);
                }
            }
        }
        
        @Override
        public void onMapStable() {
            scrolling = false;
            synchronized (scrollListeners) {
                for(int i = 0;i < scrollListeners.size();i++){
                    scrollListeners.get(i).onMapStable();
                }
            }
        }
        
        @Override
        public void onLongPress(float x, float y) {
        
        }
        
        @Override
        public void onFling(float velocityX, float velocityY) {
            scrolling = true;
            synchronized (scrollListeners) {
                for(int i = 0;i < scrollListeners.size();i++){
                    scrollListeners.get(i).onFling(velocityX, velocityY);
                }
            }
        }
        
        @Override
        public void onDown(float x, float y) {
            synchronized (scrollListeners) {
                for(int i = 0;i < scrollListeners.size();i++){
                    scrollListeners.get(i).onFingerDown(x, y);
                }
            }
        }
        
        @Override
        public void onDoubleTap(float x, float y) {
            if (mapView.isInterceptSingleTap()) {
                return;
            }
            synchronized (doubleTapListeners) {
                for(int i = 0;i < doubleTapListeners.size();i++){
                    // Unlike single taps, double taps arrive in screen pixels and are converted
                    // with fromScreenLocation2, which passes null to listeners when the projection
                    // is unavailable.
                    doubleTapListeners.get(i).onDoubleTap(fromScreenLocation2(x, y));
                }
            }
        }
    };
    
    /**
     * Returning true consumes the click; returning false leaves AMap to apply its default marker
     * handling.
     */
    private AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        
        @Override
        public boolean onMarkerClick(Marker marker) {
            if (mapView.isInterceptSingleTap()) {
                return true;
            }
            // A registered MarkerClicker takes precedence. Otherwise a marker with no object,
            // title or snippet is consumed silently, and only markers that carry at least one of
            // these fall through to AMap.
            MarkerClicker markerClicker = getMarkerClicker(marker);
            if(markerClicker!=null){
                markerClicker.onClick(marker);
                return true;
            }else if(marker.getObject()== null && TextUtils.isEmpty(marker.getTitle()) && TextUtils.isEmpty(marker.getSnippet())){
                return true;
            }else {
                return false;
            }
        }
    };
    
    /**
     * Always consumes the click, whether or not any listener is registered.
     */
    private AMap.OnMultiPointClickListener multiPointClickListener = new AMap.OnMultiPointClickListener() {
        @Override
        public boolean onPointClick(MultiPointItem multiPointItem) {
            if (mapView.isInterceptSingleTap()) {
                return true;
            }
            synchronized (multiPointClickListeners) {
                for (int i = 0; i < multiPointClickListeners.size(); i++) {
                    multiPointClickListeners.get(i).onPointClick(multiPointItem);
                }
            }
            return true;
        }
    };
    
    /**
     * 无动画缩小一个层级
     */
    @Override
    public void onDestroy() {
        setScrollEnabledFlag(false);
    }
    
    /**
     * 设置最小和最大的缩放级别
     *
     * @param zoom 最小的缩放级别
     * @param maxZoom 最大的缩放级别
     */
    @Override public void setViewOffset(float zoom, float maxZoom) {
        // Does nothing without a map. setTileAttribute calls this with the tile source's minZoom
        // and maxZoom, and onResume clears those limits.
        if (getAMap() != null) {
            getAMap().setMinZoomLevel(zoom);
            getAMap().setMaxZoomLevel(maxZoom);
        }
    }
    
    /**
     * 缩小一个层级
     *
     * @param flag 是否显示动画
     */
    @Override public void setScrollEnabledFlag(boolean flag) {
        if (getAMap() == null) {
            return;
        }
        // Stops any running animation first, so the zoom level read next is where the camera
        // actually is now.
        getAMap().stopAnimation();
        float zoomLevel = getZoomLevel();
        int intLevel = (int) zoomLevel;
        float mod = zoomLevel - intLevel;
        // Fractional levels snap to a whole level: 12.3 has mod 0.3 < 0.5 and goes to 11, while
        // 12.7 goes to 12. The target is raised to the map's minimum zoom if it falls below it.
        if (mod > 0) {//地图当前缩放级数存在小数点，即级数是浮点类型
            if (mod < 0.5f) {//小数部分小于0.5时退到下一个整数层级，否则退到当前整数层级
                intLevel--;
            }
            float zoomTo = intLevel < getAMap().getMinZoomLevel() ? getAMap().getMinZoomLevel(): intLevel;
            zoomTo(zoomTo, flag);
        } else {//地图缩放级数没有小数点时，退一个等级
            // Whole levels such as 12.0 step out by exactly one through
            // CameraUpdateFactory.zoomOut(), animated or not according to flag.
            if (flag) {
                getAMap().animateCamera(CameraUpdateFactory.zoomOut());
            } else {
                getAMap().moveCamera(CameraUpdateFactory.zoomOut());
            }
        }
    }
    
    /**
     * 放大一个层级
     *
     * @param flag 是否显示动画
     */
    @Override public void setGesturesEnabled(boolean flag) {
        if (getAMap() != null) {
            getAMap().stopAnimation();
            float zoomLevel = getZoomLevel();
            int intLevel = (int) zoomLevel;//整数级别
            float mod = zoomLevel - intLevel;//对应的小数
            // Fractional levels round up: 12.3 becomes 13, and 12.7 becomes 14 because a mod above
            // 0.5 adds one more. Exactly 12.5 becomes 13. The target is capped at the map's
            // maximum zoom.
            if (mod > 0) {//地图当前缩放级数存在小数点，即级数是浮点类型
                intLevel++;
                float zoomTo = intLevel;
                if (mod > 0.5f) {
                    zoomTo += 1;
                }
                zoomTo = zoomTo > getAMap().getMaxZoomLevel() ? getAMap().getMaxZoomLevel() : zoomTo;
                zoomTo(zoomTo, flag);
            } else {//地图缩放级数没有小数点时，进一个等级
                // Whole levels step in by exactly one through CameraUpdateFactory.zoomIn().
                if (flag) {
                    getAMap().animateCamera(CameraUpdateFactory.zoomIn());
                } else {
                    getAMap().moveCamera(CameraUpdateFactory.zoomIn());
                }
            }
        }
    }
    
    /**
     * Absolute zoom with or without animation. Both stepping methods use it once they have picked
     * a whole target level.
     */
    public void zoomTo(float zoomTo, boolean anim) {
        if (getAMap() != null) {
            if (anim) {
                getAMap().animateCamera(CameraUpdateFactory.zoomTo(zoomTo));
            } else {
                getAMap().moveCamera(CameraUpdateFactory.zoomTo(zoomTo));
            }
        }
    }
    
    /**
     * 无动画放大一个层级
     */
    @Override
    public void onPause() {
        setGesturesEnabled(false);
    }
    
    /**
     * 重置最小和最大缩放级别
     */
    @Override
    public void onResume() {
        // setTileAttribute calls this when it switches to a built-in map type, undoing limits set
        // through setViewOffset.
        if (getAMap() != null) {
            getAMap().resetMinMaxZoomPreference();
        }
    }
    
    public AMap getAMap() {
        return mapView.getMap();
    }
    
    public MyMapView getMapView() {
        return mapView;
    }
    
    /**
     * 获取屏幕对应的坐标，自动把地图坐标转换为gps坐标
     *
     * @param x x轴以左上角为原点，坐标单位为像素。(范围从零至屏幕像素宽度)
     * @param y y轴以左上角为原点，坐标单位为像素（范围从零至屏幕像素高度）
     * @return gps坐标
     */
    @Override public LatLng fromScreenLocation2(float x, float y) {
        // Returns null when there is no map or projection, or when the projection gives no point.
        // Float pixels are truncated to int before projecting.
        if (getAMap() != null && getAMap().getProjection() != null) {
            LatLng gcjLocation = getAMap().getProjection().fromScreenLocation(new Point((int) x, (int) y));
            if (gcjLocation != null) {
                // The projected point is in map coordinates. It is converted to GPS using the type
                // for that point, falling back to gcj.
                return LocationUtils.correctLocation(gcjLocation, getCorrectType(gcjLocation, CoordinateCorrectType.gcj), CoordinateCorrectType.gps);
            }
        }
        return null;
    }
    
    @Override public void setCenter(final LatLng latLng) {
        // Deferred through runWhenMapReady, so while shouldDeferTasks() is true the move waits for
        // runPendingTasks.
        runWhenMapReady(new Runnable() {
            @Override
            public void run() {
                moveCameraToLatLng(latLng);
            }
        });
    }
    
    private void moveCameraToLatLng(LatLng latLng) {
        if (getAMap() != null) {
            // Reverse of the tap conversion: the GPS input is converted into the type the tile
            // attribute uses at that point, defaulting to gps, before the camera moves.
            getAMap().moveCamera(CameraUpdateFactory.changeLatLng(LocationUtils.correctLocation(latLng, CoordinateCorrectType.gps, getCorrectType(latLng, CoordinateCorrectType.gps))));
        }
    }
    
    @Override public void setZoomLevel(float zoomLevel) {
        if (getAMap() != null) {
            // Immediate, non-animated zoom; unlike setCenter it is not deferred.
            getAMap().moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
        }
    }
    
    @Override public float getZoomLevel() {
        if (getAMap() != null) {
            return getAMap().getCameraPosition().zoom;
        }
        return 0;
    }
    
    /**
     * 设置地图中心点对应的屏幕坐标
     *
     * @param x 屏幕x坐标
     * @param y 屏幕y坐标
     */
    @Override public void setPointToCenter(int x, int y) {
        if (getAMap() != null) {
            getAMap().setPointToCenter(x, y);
        }
    }
    
    @Override public float getTilt() {
        if (getAMap() != null) {
            return getAMap().getCameraPosition().tilt;
        }
        return 0;
    }
    
    @Override public void setTilt(float tilt) {
        if (getAMap() != null) {
            // Moves the camera directly, so it changes the tilt even though registerMapListeners
            // disables tilt gestures.
            getAMap().moveCamera(CameraUpdateFactory.changeTilt(tilt));
        }
    }
    
    @Override public float getRotateDegree() {
        if (getAMap() != null) {
            return getAMap().getCameraPosition().bearing;
        }
        return 0;
    }
    
    @Override public void setRotateDegree(final float degree) {
        // Deferred like setCenter; the null check runs when the task executes, not when it is
        // queued.
        runWhenMapReady(new Runnable() {
            @Override
            public void run() {
                if (getAMap() != null) {
                    getAMap().moveCamera(CameraUpdateFactory.changeBearing(degree));
                }
            }
        });
    }
    
    /**
     * 获取地图坐标中心点
     *
     * @return 坐标点
     */
    @Override public LatLng getCenterGpsPoint() {
        if (getAMap() != null) {
            // Uses this view's size halved with integer division, plus the GPS conversion of
            // fromScreenLocation2; returns null when there is no map.
            return fromScreenLocation2(getWidth() / 2, getHeight() / 2);
        }
        return null;
    }
    
    /**
     * 获取当前显示屏幕的地图跨度（四个角的坐标点）<br/>
     * 返回结果为gps坐标
     *
     * @return geoSpan
     */
    public GeoSpan getGpsGeoSpan() {
        if (getAMap() != null) {
            // Projects the four corners of mapView, not of this view, into map coordinates. If any
            // corner is null, the whole span is null.
            LatLng topLeftLatLng = getAMap().getProjection().fromScreenLocation(new Point(0, 0));
            LatLng topRightLatLng = getAMap().getProjection().fromScreenLocation(new Point(mapView.getWidth(), 0));
            LatLng bottomLeftLatLng = getAMap().getProjection().fromScreenLocation(new Point(0, mapView.getHeight()));
            LatLng bottomRightLatLng = getAMap().getProjection().fromScreenLocation(new Point(mapView.getWidth(), mapView.getHeight()));
            if (topLeftLatLng == null || bottomRightLatLng == null || topRightLatLng == null || bottomLeftLatLng == null) {
                return null;
            }
            // Each corner is converted to GPS with the correction type for that corner, falling
            // back to the tile's default type.
            topLeftLatLng = LocationUtils.correctLocation(topLeftLatLng, getCorrectType(topLeftLatLng, getCorrectType(null, null)), CoordinateCorrectType.gps);
            topRightLatLng = LocationUtils.correctLocation(topRightLatLng, getCorrectType(topRightLatLng, getCorrectType(null, null)), CoordinateCorrectType.gps);
            bottomLeftLatLng = LocationUtils.correctLocation(bottomLeftLatLng, getCorrectType(bottomLeftLatLng, getCorrectType(null, null)), CoordinateCorrectType.gps);
            bottomRightLatLng = LocationUtils.correctLocation(bottomRightLatLng, getCorrectType(bottomRightLatLng, getCorrectType(null, null)), CoordinateCorrectType.gps);
            // Corners are passed in the order top-left, top-right, bottom-left, bottom-right.
            return new GeoSpan(new LatLng[]{topLeftLatLng, topRightLatLng, bottomLeftLatLng, bottomRightLatLng});
        }
        return null;
    }
    
    @Override
    public List<Marker> getMapScreenMarkers() {
        if (getAMap() != null) {
            return getAMap().getMapScreenMarkers();
        }
        // Without a map this returns a new empty list rather than null.
        return new LinkedList<>();
    }
    
    @Override
    public void zoomToPoints(List<LatLng> latLngs) {
        // A null list is ignored. A single point only recenters and keeps the current zoom, while
        // any other size is fitted with zoomToSpan.
        if (latLngs == null) {
            return;
        }
        if (latLngs.size() == 1) {
            setCenter(latLngs.get(0));
        } else {
            GeoSpan geospan = new GeoSpan(latLngs);
            zoomToSpan(geospan);
        }
    }
    
    @Override
    public void zoomToSpan(GeoSpan span) {
        //跨度全为0时不移动
        if (span.maxLat == 0 && span.minLat == 0 && span.maxLon == 0 && span.minLon == 0) {
            return;
        }
        // Passed to zoomToBounds in max-then-min order, which defers the move the same way
        // setCenter does.
        zoomToBounds(span.maxLat, span.minLat, span.maxLon, span.minLon);
    }
    
    @Override public void zoomToBounds(final double maxLat, final double minLat, final double maxLon, final double minLon) {
        runWhenMapReady(new Runnable() {
            @Override
            public void run() {
                moveToBounds(maxLat, minLat, maxLon, minLon);
            }
        });
    }
    
    private void moveToBounds(double maxLat, double minLat, double maxLon, double minLon) {
        if (getAMap() != null) {
            // Builds the bounds from the south-west and north-east corners, each converted from
            // GPS into the tile's type at that corner.
            LatLng southwest = new LatLng(minLat, minLon, false);
            LatLng northeast = new LatLng(maxLat, maxLon, false);
            LatLngBounds bounds = LatLngBounds.builder()
                    .include(LocationUtils.correctLocation(southwest, CoordinateCorrectType.gps, getCorrectType(southwest, CoordinateCorrectType.gps)))
                    .include(LocationUtils.correctLocation(northeast, CoordinateCorrectType.gps, getCorrectType(northeast, CoordinateCorrectType.gps)))
                    .build();
            // PxUtil.dip2px(10) gives a base p. Padding becomes 5p when both sides exceed 20p and
            // 2p otherwise. With p = 20, a 1080×1920 view gets 100 px and a 300×300 view gets 40
            // px.
            int pading = (int) PxUtil.dip2px(10);//如果不加扩展的边距会发和传入的点最边缘对其
            if (getWidth() > pading * 20 && getHeight() > pading * 20) {
                pading = pading * 5;
            } else {
                pading = pading * 2;
            }
            getAMap().moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, pading));
        }
    }
    
    @Override public void setCenterAndZoom(final LatLng latLng, final float zoomLevel) {
        runWhenMapReady(new Runnable() {
            @Override
            public void run() {
                // Deferred like setCenter; the position and zoom are applied together in a single
                // camera move.
                moveToLatLngZoom(latLng, zoomLevel);
            }
        });
    }
    
    private void moveToLatLngZoom(LatLng latLng, float zoomLevel) {
        if (getAMap() != null) {
            // The GPS point is converted into the tile's type for that point before newLatLngZoom,
            // with gps as the fallback.
            getAMap().moveCamera(CameraUpdateFactory.newLatLngZoom(LocationUtils.correctLocation(latLng, CoordinateCorrectType.gps, getCorrectType(latLng, CoordinateCorrectType.gps)), zoomLevel));
        }
    }
    
    /**
     * 根据给出的gps坐标点，自动根据地图纠偏方式计算屏幕坐标
     *
     * @param latLng gps坐标点
     * @return 相对于屏幕的坐标点
     */
    @Override public Point toScreenLocation(LatLng latLng) {
        if (getAMap() != null && getAMap().getProjection() != null) {
            // Converts GPS into the tile's type before projecting. Returns null when there is no
            // map or projection.
            return getAMap().getProjection().toScreenLocation(LocationUtils.correctLocation(latLng, CoordinateCorrectType.gps, getCorrectType(latLng, CoordinateCorrectType.gps)));
        }
        return null;
    }
    
    /**
     * 获取地图范围
     *
     * @return 地图范围
     */
    public LatLngBounds getGpsLatLngBounds() {
        if (getAMap() != null) {
            // Uses the same corner projection and GPS conversion as getGpsGeoSpan, but returns the
            // smallest LatLngBounds that holds all four corners.
            LatLng topLeftLatLng = getAMap().getProjection().fromScreenLocation(new Point(0, 0));
            LatLng topRightLatLng = getAMap().getProjection().fromScreenLocation(new Point(mapView.getWidth(), 0));
            LatLng bottomLeftLatLng = getAMap().getProjection().fromScreenLocation(new Point(0, mapView.getHeight()));
            LatLng bottomRightLatLng = getAMap().getProjection().fromScreenLocation(new Point(mapView.getWidth(), mapView.getHeight()));
            if (topLeftLatLng == null || bottomRightLatLng == null || topRightLatLng == null || bottomLeftLatLng == null) {
                return null;
            }
            topLeftLatLng = LocationUtils.correctLocation(topLeftLatLng, getCorrectType(topLeftLatLng, getCorrectType(null, null)), CoordinateCorrectType.gps);
            topRightLatLng = LocationUtils.correctLocation(topRightLatLng, getCorrectType(topRightLatLng, getCorrectType(null, null)), CoordinateCorrectType.gps);
            bottomLeftLatLng = LocationUtils.correctLocation(bottomLeftLatLng, getCorrectType(bottomLeftLatLng, getCorrectType(null, null)), CoordinateCorrectType.gps);
            bottomRightLatLng = LocationUtils.correctLocation(bottomRightLatLng, getCorrectType(bottomRightLatLng, getCorrectType(null, null)), CoordinateCorrectType.gps);
            return LatLngBounds.builder()
                    .include(topLeftLatLng)
                    .include(topRightLatLng)
                    .include(bottomLeftLatLng)
                    .include(bottomRightLatLng).build();
        }
        return null;
    }
    
    @Override public void setMapStatusLimits(LatLngBounds latLngBounds) {
        if (getAMap() != null) {
            // Both corners are converted with the tile's default type from getCorrectType(null,
            // null), not a per-point type as in moveToBounds.
            getAMap().setMapStatusLimits(LatLngBounds.builder().include(LocationUtils.correctLocation(latLngBounds.northeast, CoordinateCorrectType.gps, getCorrectType(null, null)))
                    .include(LocationUtils.correctLocation(latLngBounds.southwest, CoordinateCorrectType.gps, getCorrectType(null, null))).build());
        }
    }
    
    @Override public void setOnScreenShotListener(AMap.OnMapScreenShotListener screenShotListener) {
        if (getAMap() != null) {
            getAMap().getMapScreenShot(screenShotListener);
        } else {
            // Without a map the listener still gets a callback, with a null bitmap and 1 as the
            // second argument.
            screenShotListener.onMapScreenShot(null, 1);
        }
    }
    
    /**
     * 添加点
     *
     * @param markerOptions 这个点的信息
     * @return 返回点在地图上的Marker
     */
    @Override public Marker addMarker2(MarkerOptions markerOptions) {
        // There is no null check here or in the other addX2 methods, so they need getAMap() to be
        // non-null.
        return getAMap().addMarker(markerOptions);
    }
    
    /**
     * 在地图上面添加导航箭头
     *
     * @param navigateArrowOptions 箭头选项
     * @return 添加的箭头
     */
    @Override public NavigateArrow addNavigateArrow2(NavigateArrowOptions navigateArrowOptions) {
        return getAMap().addNavigateArrow(navigateArrowOptions);
    }
    
    /**
     * 添加线段
     *
     * @param polylineOptions 线段配置项
     * @return 返回地图上绘制的线段
     */
    @Override public Polyline addPolyline2(PolylineOptions polylineOptions) {
        return getAMap().addPolyline(polylineOptions);
    }
    
    /**
     * 添加多边形
     *
     * @param polygonOptions 多边形配置项
     * @return 返回地图上绘制的多边形
     */
    @Override public Polygon addPolygon2(PolygonOptions polygonOptions) {
        return getAMap().addPolygon(polygonOptions);
    }
    
    /**
     * 添加弧线
     *
     * @param arcOptions 弧线配置项
     * @return 返回地图上绘制的弧线
     */
    @Override public Arc addArc2(ArcOptions arcOptions) {
        return getAMap().addArc(arcOptions);
    }
    
    /**
     * 添加区域覆盖物图层
     *
     * @param groundOverlayOptions groundOverlay配置项
     * @return 返回添加的覆盖物
     */
    @Override public GroundOverlay addGroundOverlay2(GroundOverlayOptions groundOverlayOptions) {
        return getAMap().addGroundOverlay(groundOverlayOptions);
    }
    
    /**
     * 添加文字覆盖物
     *
     * @param textOptions 文本配置项
     * @return 添加文本内容
     */
    @Override public Text addText2(TextOptions textOptions) {
        return getAMap().addText(textOptions);
    }
    
    /**
     * 添加圆
     *
     * @param circleOptions 圆的可配置项
     * @return 地图上的圆
     */
    @Override public Circle addCircle2(CircleOptions circleOptions) {
        return getAMap().addCircle(circleOptions);
    }
    
    /**
     * 添加多个marker
     *
     * @param markerOptionlst 存放了这些地点的信息
     * @return 返回地图上的Marker
     */
    @Override public ArrayList<Marker> addMarkers2(ArrayList<MarkerOptions> markerOptionlst, boolean moveToCenter) {
        // moveToCenter is passed to AMap.addMarkers unchanged.
        return getAMap().addMarkers(markerOptionlst, moveToCenter);
    }
    
    @Override public float getMaxZoomLevel() {
        if (getAMap() != null) {
            return getAMap().getMaxZoomLevel();
        }
        return 0;
    }
    
    @Override public float getMinZoomLevel() {
        if (getAMap() != null) {
            return getAMap().getMinZoomLevel();
        }
        return 0;
    }
    
    @Override public TileOverlay addTileOverlay2(TileOverlayOptions tileOverlayOptions) {
        return getAMap().addTileOverlay(tileOverlayOptions);
    }
    
    @Override public float getScalePerPixel() {
        if (getAMap() != null) {
            return getAMap().getScalePerPixel();
        }
        return 0;
    }
    
    /**
     * 把地图移动到显示这些坐标点的范围
     *
     * @param items 坐标点的集合
     */
    @Override public <E extends IPosition> void addPositions(List<E> items) {
        // Null items give an empty point list, which is still passed on to zoomToPoints.
        List<LatLng> points = new ArrayList<>();
        if (items != null) {
            for (E e : items) {
                points.add(e.getLatLng());
            }
        }
        zoomToPoints(points);
    }
    
    public boolean isMapReady() {
        return mapReady;
    }
    
    /**
     * Listeners are appended with no duplicate check, so a listener added twice is notified twice;
     * LinkedList.remove drops only the first copy. The other add and remove pairs below behave the
     * same way.
     */
    @Override public void setSingleTapListener(MapSingleTapListener singleTapListener) {
        synchronized (singleTapListeners) {
            singleTapListeners.add(singleTapListener);
        }
    }
    
    @Override public void removeSingleTapListener(MapSingleTapListener singleTapListener) {
        synchronized (singleTapListeners) {
            singleTapListeners.remove(singleTapListener);
        }
    }
    
    @Override public void setLongClickListener(MapLongClickListener longClickListener) {
        synchronized (longClickListeners) {
            longClickListeners.add(longClickListener);
        }
    }
    
    @Override public void removeLongClickListener(MapLongClickListener longClickListener) {
        synchronized (longClickListeners) {
            longClickListeners.remove(longClickListener);
        }
    }
    
    @Override public void setDoubleTapListener(MapDoubleTapListener doubleTapListener) {
        synchronized (doubleTapListeners) {
            doubleTapListeners.add(doubleTapListener);
        }
    }
    
    @Override public void removeDoubleTapListener(MapDoubleTapListener doubleTapListener) {
        synchronized (doubleTapListeners) {
            doubleTapListeners.remove(doubleTapListener);
        }
    }
    
    @Override public void setScrollListener(MapScrollListener scrollListener) {
        synchronized (scrollListeners) {
            scrollListeners.add(scrollListener);
        }
    }
    
    @Override public void removeScrollListener(MapScrollListener scrollListener) {
        synchronized (scrollListeners) {
            scrollListeners.remove(scrollListener);
        }
    }
    
    @Override public void setZoomListener(MapZoomListener zoomListener) {
        synchronized (zoomListeners) {
            zoomListeners.add(zoomListener);
        }
    }
    
    @Override public void removeZoomListener(MapZoomListener zoomListener) {
        synchronized (zoomListeners) {
            zoomListeners.remove(zoomListener);
        }
    }
    
    @Override public void setTiltListener(MapTiltListener tiltListener) {
        synchronized (tiltListeners) {
            tiltListeners.add(tiltListener);
        }
    }
    
    @Override public void removeTiltListener(MapTiltListener tiltListener) {
        synchronized (tiltListeners) {
            tiltListeners.remove(tiltListener);
        }
    }
    
    @Override public void setRotateListener(MapRotateListener rotateListener) {
        synchronized (rotateListeners) {
            rotateListeners.add(rotateListener);
        }
    }
    
    @Override public void removeRotateListener(MapRotateListener rotateListener) {
        synchronized (rotateListeners) {
            rotateListeners.remove(rotateListener);
        }
    }
    
    /** 设置地图加载监听 */
    @Override
    public void setOnMapLoadedListener(AMap.OnMapLoadedListener mapLoadedListener) {
        synchronized (mapLoadedListeners) {
            mapLoadedListeners.add(mapLoadedListener);
        }
    }
    
    /** 移除地图加载监听 */
    @Override
    public void removeOnMapLoadedListener(AMap.OnMapLoadedListener mapLoadedListener) {
        synchronized (mapLoadedListeners) {
            mapLoadedListeners.remove(mapLoadedListener);
        }
    }
    
    /**
     * These listeners are notified by setTileAttribute when the correction type or the
     * Google-source flag changes.
     */
    @Override public void setCorrectTypeListener(CorrectTypeListener correctTypeListener) {
        synchronized (correctTypeListeners) {
            correctTypeListeners.add(correctTypeListener);
        }
    }
    
    @Override public void removeCorrectTypeListener(CorrectTypeListener correctTypeListener) {
        synchronized (correctTypeListeners) {
            correctTypeListeners.remove(correctTypeListener);
        }
    }
    
    /**
     * Listeners here are called for every multi-point click that passes the interception check.
     * Their return values are ignored, because the map-side handler always returns true.
     */
    public void addMultiPointClickListener(AMap.OnMultiPointClickListener listener) {
        synchronized (multiPointClickListeners) {
            multiPointClickListeners.add(listener);
        }
    }
    
    public void removeMultiPointClickListener(AMap.OnMultiPointClickListener listener) {
        synchronized (multiPointClickListeners) {
            multiPointClickListeners.remove(listener);
        }
    }
    
    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only height changes trigger a reload, 200 ms later. The layer is re-read when the task
        // runs, because setTileAttribute may have removed it in the meantime.
        if (h != oldh && tileLayer != null) {//高度改变的时候，刷新的图的
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    ITile tile = tileLayer;
                    if (tile != null) {
                        tile.loadScreen();
                    }
                }
            }, 200);
        }
    }

    public void refreshTile(String tileName) {
        // Refreshes only when the name matches the current attribute's name. equals is called on
        // tileAttribute.name, so that field must be non-null.
        if (tileLayer != null && tileAttribute != null && tileAttribute.name.equals(tileName)) {
            tileLayer.refresh();
        }
    }
    
    public void setTileSize(int tileSize) {
        // Ignored without a tile attribute or when the size is unchanged. The stored attribute is
        // updated before the layer, so both hold the same size.
        if(tileAttribute !=null && tileAttribute.getTileSize() != tileSize){
            tileAttribute.setTileSize(tileSize);
            if(tileLayer!=null){
                tileLayer.changeTileSize(tileSize);
            }
        }
    }

    public void removeMarkerClicker(Marker marker){
        if(marker != null){
            // Null markers are ignored; removal is by id, so it works with any Marker object that
            // has the same id.
            markerClickers.remove(marker.getId());
        }
    }

    public void setMarkerClicker(Marker marker, MarkerClicker markerClicker){
        if(marker != null){
            // Replaces any earlier clicker for the same marker id. A null clicker stored here
            // makes getMarkerClicker return null, as if none were set.
            markerClickers.put(marker.getId(), markerClicker);
        }
    }
    
    public MarkerClicker getMarkerClicker(Marker marker) {
        if(marker != null){
            return markerClickers.get(marker.getId());
        }else {
            return null;
        }
    }

    /** 设置瓦片属性 */
    @Override
    public synchronized void setTileAttribute(TileAttribute tileAttribute) {
        // Null input is ignored and keeps the current source; the method is synchronized on this
        // view.
        if (tileAttribute == null) {
            return;
        }
        // A change is detected by id only, so a new attribute with the same id keeps the existing
        // TileLayer.
        boolean tileChanged = this.tileAttribute == null || this.tileAttribute.id != tileAttribute.id;
        // The old center and zoom are captured before switching, because afterwards the
        // conversions use the new attribute. No center is kept on the first call.
        LatLng center = this.tileAttribute == null ? null : getCenterGpsPoint();
        float zoomLevel = getZoomLevel();
        CoordinateCorrectType oldType = null;
        boolean oldGoogle = false;

        if (this.tileAttribute != null) {
            // The old correction type and Google-source flag are saved to decide below whether
            // correction-type listeners need a notice.
            oldType = this.tileAttribute.getCoordinateCorrectType(null, null);
            oldGoogle = this.tileAttribute.isGoogleTileSource();
        }

        this.tileAttribute = tileAttribute;


        // Ids above 2147483639 select a built-in AMap map type. The custom tile and building
        // layers are removed, the world polygon is hidden, AMap buildings and indoor maps are
        // turned on, and the zoom limits are reset.
        if (tileAttribute.id > 2147483639) {
            if (tileLayer != null) {
                tileLayer.removeFromMap();
                tileLayer = null;
            }
            worldPolygon.setVisible(false);
            if (buildingLayer != null) {
                buildingLayer.removeFromMap();
                buildingLayer = null;
            }
            getAMap().showBuildings(true);
            getAMap().showIndoorMap(true);
            onResume();

            // Only three ids pick a type here: Integer.MAX_VALUE picks normal, 2147483646 picks
            // satellite and 2147483645 picks type 3. Other ids in this range keep the current map
            // type.
            if (tileAttribute.id == Integer.MAX_VALUE) {
                getAMap().setMapType(AMap.MAP_TYPE_NORMAL);
            } else if (tileAttribute.id == 2147483646) {//卫星地图
                getAMap().setMapType(AMap.MAP_TYPE_SATELLITE);
            }
            if (tileAttribute.id == 2147483645) {
                getAMap().setMapType(3);
            }
        } else {
            // Custom-tile branch: the world polygon is shown beneath the tiles, and the building
            // layer is created only if absent. The tile layer is rebuilt only when the id changed,
            // AMap buildings and indoor maps are hidden, and the zoom limits come from the
            // attribute.
            worldPolygon.setVisible(true);
            if (buildingLayer == null) {
                buildingLayer = new BuildingLayer(mapDownload3g);
                buildingLayer.addToMap(this);
            }
            if (tileChanged && tileLayer != null) {
                tileLayer.removeFromMap();
                tileLayer = null;
            }
            if (tileLayer == null) {
                tileLayer = new TileLayer(tileAttribute, 20);
                tileLayer.addToMap(this);
            }
            getAMap().showBuildings(false);
            getAMap().showIndoorMap(false);
            setViewOffset(this.tileAttribute.minZoom, this.tileAttribute.maxZoom);
            getAMap().setMapType(AMap.MAP_TYPE_NORMAL);
        }
        // Listeners hear only of a real change from a previous type, meaning a different enum
        // ordinal or a different Google-source flag. Nothing is sent when there was no previous
        // type.
        if (oldType != null) {
            CoordinateCorrectType newType = tileAttribute.getCoordinateCorrectType(null, null);
            if (newType != null && (oldType.ordinal() != newType.ordinal() || this.tileAttribute.isGoogleTileSource() != oldGoogle)) {
                synchronized (correctTypeListeners) {
                    // Iterates backwards with a bounds check, so a listener that removes itself
                    // during its callback causes neither a skipped entry nor an out-of-range
                    // index.
                    for (int i = correctTypeListeners.size() - 1; i >= 0; i--) {
                        if (i < correctTypeListeners.size()) {
                            correctTypeListeners.get(i).correctTypeChanged(oldType, tileAttribute.getCoordinateCorrectType(null, null));
                        }
                    }
                }
                // Re-centers on the saved GPS center, so the same place stays in view under the
                // new correction type.
                if (center != null && LocationUtils.isValidLatLng(center)) {
                    setCenter(center);
                }
            }
        }
        // Clamps the zoom when the old zoom exceeds the new source's maxZoom; for example, 19
        // under a source with maxZoom 18 becomes 18. This is skipped when no center was captured.
        if (center != null && this.tileAttribute.maxZoom < zoomLevel) {
            setZoomLevel(this.tileAttribute.maxZoom);
        }
    }
    
    @Override
    public TileAttribute getTileAttribute() {
        return tileAttribute;
    }
    
    /**
     * Prefers the tile source's limit, then the map's, then 0. getTileMinZoomLevel follows the
     * same order.
     */
    public float getTileMaxZoomLevel() {
        if (tileAttribute != null) {
            return tileAttribute.maxZoom;
        } else if (getAMap() != null) {
            return getAMap().getMaxZoomLevel();
        } else {
            return 0;
        }
    }
    
    public float getTileMinZoomLevel() {
        if (tileAttribute != null) {
            return tileAttribute.minZoom;
        } else if (getAMap() != null) {
            return getAMap().getMinZoomLevel();
        } else {
            return 0;
        }
    }

    /**
     * -1 means the default rate. Only onDrawFrame changes this value, through
     * setRenderFpsAnyValue.
     */
    private int renderFps = -1;//当前设置的渲染帧率，-1为默认
    private boolean continuousChanging = false;//地图是否正在连续性改变

    /**
     * Read by onDrawFrame on each frame.
     */
    private boolean debugFpsEnabled = false;

    /**
     * Debug模式下，主要是为了获取FPS
     * @param enabled
     */
    public void setDebugFps(boolean enabled){
        debugFpsEnabled = enabled;
    }
    
    /**
     * 设置地图在流量模式下是否可以下载地图
     *
     * @param mapDownload3g mapDownload3g
     */
    public void setMapDownload3g(boolean mapDownload3g) {
        // An existing building layer is rebuilt so the new setting takes effect. If none exists,
        // the value is used when setTileAttribute next creates one.
        this.mapDownload3g = mapDownload3g;
        if (buildingLayer != null) {
            buildingLayer.removeFromMap();
            buildingLayer = new BuildingLayer(mapDownload3g);
            buildingLayer.addToMap(this);
        }
    }

    public void runWhenMapReady(Runnable runnable) {
        // shouldDeferTasks() decides between queuing the task for runPendingTasks and running it
        // at once on the caller's thread.
        if (shouldDeferTasks()) {
            synchronized (pendingTasks) {
                pendingTasks.add(runnable);
            }
        } else {
            runnable.run();
        }
    }
    
    public boolean isContinuousChanging() {
        return continuousChanging;
    }
    
    public void setContinuousChanging(boolean continuousChanging) {
        this.continuousChanging = continuousChanging;
    }
    
    /**
     * 设置fps
     *
     * @param fps 帧率
     */
    public void setRenderFpsAnyValue(int fps){
        // Applies the rate twice: once on a background thread through BoltsUtil and once
        // immediately on the calling thread.
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override public void run() {
                setRenderFpsAnyValueIn(fps);
            }
        });
        setRenderFpsAnyValueIn(fps);
    }
    
    /**
     * Cached after the first successful lookup, so reflection runs once. A failed lookup leaves at
     * least one of them null, and the lookup is retried on the next out-of-range call.
     */
    private Field renderFpsField = null;
    private Object renderFpsTarget = null;
    
    public void setRenderFpsAnyValueIn(int fps) {
        //原始API只支持修改范围在[10,40]的值
        if (fps < 10 || fps > 40) {
            // Values outside the range, including the default -1, skip setRenderFps: the value is
            // written directly, by reflection, into a field of an object that AMap holds.
            if (renderFpsField == null || renderFpsTarget == null) {
                try {
                    Field declaredField = AMap.class.getDeclaredField("a");
                    declaredField.setAccessible(true);
                    Object renderTarget = declaredField.get(getAMap());
                    this.renderFpsTarget = renderTarget;
                    // If the AMap field holds null, no inner field is looked up, and the call
                    // falls back to setRenderFps below.
                    if(renderTarget!=null){
                        Field renderFpsField = c.class.getDeclaredField("az");
                        renderFpsField.setAccessible(true);
                        this.renderFpsField = renderFpsField;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Lookup failures are printed and shown as a toast, and then the fallback
                    // below handles the call.
                    ToastUtil.showToastInfo(e.toString(), true);
                }
            }
            if (this.renderFpsField != null && renderFpsTarget != null) {
                try {
                    this.renderFpsField.set(renderFpsTarget, fps);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    // If writing the field fails, the public setRenderFps is used instead.
                    getAMap().setRenderFps(fps);
                    ToastUtil.showToastInfo(e.toString(), true);
                }
            } else {
                getAMap().setRenderFps(fps);
            }
        } else {
            getAMap().setRenderFps(fps);
        }
        LogUtil.e("地图帧率=" + fps);
    }
    
    public int getRenderFps(){
        return renderFps;
    }
}
