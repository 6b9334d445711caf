/*
 * Hosts a map control inside a FrameLayout, building either a BaiduMapView or an OsmMapView from
 * the current tile source id, and forwards zoom, centre, snapshot and lifecycle calls to whichever
 * control is live. Overlays, marker layers and view overlays are kept in this view's own
 * collections, so refreshMap can detach them from a discarded control and attach them to a newly
 * built one while carrying over centre, zoom and rotation. While attached to a window it listens
 * for GPS fixes and EventBus events. These drive the location layer, the Normal/Follow locate
 * mode, the centred-location flag and compass- or bearing-based map rotation.
 */
package com.pelbevik.evrorel.baidumap.view;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.evrorel.map.model.interfaces.MapOverlay;
import com.pelbevik.evrorel.baidumap.base.MapViewContract;
import com.pelbevik.evrorel.map.view.ZoomListener;
import com.pelbevik.evrorel.baidumap.osm.OsmMapView;
import com.pelbevik.evrorel.baidumap.overlay.ViewOverlay;
import com.pelbevik.evrorel.baidumap.overlay.line.DrawPolygonLine;
import com.pelbevik.evrorel.baidumap.overlay.line.MeasureDistanceLine;
import com.pelbevik.evrorel.baidumap.overlay.line.TrackLayer;
import app.map.cluster.marker.InterestPointLayer;
import com.pelbevik.evrorel.baidumap.overlay.marker.MarkerLayer;
import com.pelbevik.evrorel.baidumap.overlay.point.HisPointGroupOverlay;
import com.pelbevik.evrorel.baidumap.overlay.point.HisPointOverlay;
import com.pelbevik.evrorel.baidumap.overlay.point.LocationLayer;
import com.pelbevik.evrorel.baidumap.overlay.point.MarkerInfo;
import com.pelbevik.evrorel.tools.R;
import app.util.AppContext;
import com.pelbevik.evrorel.tools.business.managers.LocationManager;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.business.models.events.EventCompassDegreeChanged;
import com.pelbevik.evrorel.tools.business.models.events.EventInterestPointLoadInMapChanged;
import com.pelbevik.evrorel.tools.business.models.events.EventMapAutoLockChanged;
import com.pelbevik.evrorel.domain.events.EventMapLocateModeChanged;
import com.pelbevik.evrorel.tools.business.models.events.EventMapMotionTouch;
import com.pelbevik.evrorel.tools.business.models.events.EventMapScrollChanged;
import com.pelbevik.evrorel.domain.events.EventMapZoomChanged;
import com.pelbevik.evrorel.domain.events.EventTrackLoadInMapChanged;
import com.pelbevik.evrorel.tools.config.AppConstants;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.io.file.TrackLoadManager;
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs;
import com.pelbevik.evrorel.tools.ui.widget.CurLocationView;
import com.pelbevik.evrorel.tools.utils.CompassManager;
import app.util.DensityUtils;
import com.pelbevik.evrorel.tools.utils.ToastUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 支持百度、Osmdroid两种地图的View
 *
 */
public class MultipleModeMapView extends FrameLayout {
    /**
     * The live map control; it is null only until the first refreshMap, and refreshMap may replace
     * it when the tile source needs the other framework.
     */
    private MapViewContract mapView;
    public LocationLayer locationLayer;
    private CurLocationView curLocView;
    private ZoomListener zoomListener = new MapZoomListener(this);
    private HisPointNumListener hisPointNumListener;
    public LatLngCallback mapCallback = new MapLatLngCallback(this);

    public LatLngListener latLngListener = new MapLatLngListener(this);
    // 定位回调
    private LocationManager.GpsListener locationListener = new MapGpsListener(this);
    // 空则使用AppSettings中保存的TileSource
    protected TileSource tileSource = null;
    private MapModeChangeListener modeChangeListener;
    // 当前地图模式
    private int curTileSourceId = 0;
    private boolean paused = false;
    /**
     * Set to 2 by zoomIn and zoomOut and reset to 0 on each onResume.
     */
    int zoomMode = 0;
    /**
     * Lets onResume tell the first resume, which schedules FirstResumeTask, from later ones, which
     * schedule ResumeTask.
     */
    private boolean firstPause = true;
    protected boolean touching = false;
    // 历史点覆盖物数量
    public volatile int overlayCount = 0;
    public HashMap<Marker, MarkerInfo> markerMap = new HashMap<Marker, MarkerInfo>();

    private List<MapOverlay> overlays = new LinkedList<MapOverlay>();
    private List<MarkerLayer> markerLayers = new LinkedList<MarkerLayer>();
    /**
     * Keyed by the overlay's view, so refreshMap can detach each view from the old control and add
     * it to the new one.
     */
    private HashMap<View, ViewOverlay> viewOverlays = new HashMap();
    /**
     * Starting camera state: refreshMap copies these from the old control before swapping and
     * applies them to the new one; on the first build they are these defaults.
     */
    private int zoomLevel = 15;
    private LatLng center = LocationManager.getInstance().getLastLatLng();
    private float rotateDegree = 0;
    private boolean measureEnabled = true;
    private InterestPointLayer interestLayer = null;
    private TrackLayer trackLayer = null;
    private MeasureDistanceLine measureDistanceLine;
    private DrawPolygonLine drawPolygonLine;
    // 地图定位跟随模式
    private MapLocateMode mapLocateMode = MapLocateMode.Normal;
    // 定位点是否在地图中心
    private boolean locationCentered = false;

    public MultipleModeMapView(Context context) {
        super(context);
        initViews(context);
    }

    public MultipleModeMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    public MultipleModeMapView(Context context, TileSource tileSource) {
        super(context);
        // tileSource must be set before initViews. Otherwise the first map is built from the id
        // stored in SpUtils.
        this.tileSource = tileSource;
        initViews(context);
    }

    protected void updateLocation(final Location result) {
        // Location results may come from another thread, so the update runs later on the UI thread
        // through post; it is skipped if no location layer exists.
        if (locationLayer != null) {
            // 在UI线程中更新定位
            post(new LocationUpdateTask(this, result));
        }
    }

    private void initViews(Context context) {
        // The location layer and the location widget must exist before refreshMap, because
        // refreshMap resets curLocView.
        locationLayer = new LocationLayer(this);
        curLocView = new CurLocationView(getContext(), this);
        refreshMap();
    }


    public void onPause() {
        if (mapView != null)
            mapView.onPause();
        paused = true;
        // The location layer is paused even when no map control exists.
        locationLayer.onPause();
    }

    public void onResume() {
        if (mapView != null)
            mapView.onResume();
        paused = false;
        zoomMode = 0;
        if (firstPause) {
            firstPause = false;
            this.postDelayed(new FirstResumeTask(this), 300);
        } else {
            this.postDelayed(new ResumeTask(this), 300);
        }
        locationLayer.onResume();
    }

    public void onStop() {
        if (mapView != null)
            mapView.onStop();
        paused = true;
        // Stopping also clears every layer, so each overlay has to be added again after a restart.
        clearAll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Shows the last known position at once, before the next GPS callback.
        LatLng point = LocationManager.getInstance().getLastLatLng();
        if (point != null) {
            locationLayer.updateLocation(point);
        }
        LocationManager.getInstance().addListener(locationListener);
        // The isRegistered guard avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Mirrors onAttachedToWindow, so the GPS listener and event subscriptions live only while
        // the view is attached.
        LocationManager.getInstance().removeListener(locationListener);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch event is posted to the bus before the children get it, so listeners see each
        // gesture step even if the map control consumes it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touching = false;
            // On finger lift in Follow mode, if the user has dragged the location more than the
            // isCenteredOnScreen tolerance away from the centre, following stops and the mode
            // drops to Normal.
            if (getMapLocateMode() == MapLocateMode.Follow && locationLayer.getLocation() != null && !isCenteredOnScreen(locationLayer.getLocation())) {
                setMapLocateMode(MapLocateMode.Normal);
            }
        }
        EventBus.getDefault().post(new EventMapMotionTouch(event, this));
        return super.dispatchTouchEvent(event);
    }

    public void onStart() {
        if (mapView != null)
            mapView.onStart();
    }

    /**
     * 重绘所有历史点覆盖物
     */
    public void redrawOverlays() {
        // Only history point overlays are redrawn; other overlay types in the list are skipped.
        synchronized (overlays) {
            if (!overlays.isEmpty()) {
                for (MapOverlay overlay : overlays) {
                    if (overlay instanceof HisPointOverlay) {
                        ((HisPointOverlay) overlay).redraw();
                    } else if (overlay instanceof HisPointGroupOverlay) {
                        ((HisPointGroupOverlay) overlay).redraw();
                    }

                }
            }
        }
    }

    public void addOverlay(MapOverlay overlay) {
        synchronized (overlays) {
            overlays.add(overlay);
        }
        // Only the two history point types change overlayCount, and the listener receives the new
        // count after each add.
        if (overlay instanceof HisPointOverlay || overlay instanceof HisPointGroupOverlay) {
            overlayCount++;
            if (hisPointNumListener != null) {
                hisPointNumListener.onPointNumChanged(overlayCount);
            }
        }
    }

    public void removeOverlay(MapOverlay overlay) {
        synchronized (overlays) {
            overlays.remove(overlay);
        }
        if (overlay instanceof HisPointOverlay || overlay instanceof HisPointGroupOverlay) {
            // Decrements even if the overlay was not in the list.
            overlayCount--;
            if (hisPointNumListener != null) {
                hisPointNumListener.onPointNumChanged(overlayCount);
            }
        }
    }

    public void sortOverlays() {
        synchronized (overlays) {
            if (!overlays.isEmpty()) {
                // Sorts by the overlays' natural order, so every MapOverlay stored here must be
                // mutually Comparable; refreshMap sorts before attaching, so this order is the
                // attach order.
                Collections.sort(overlays);
            }
        }
    }

    public void addMarkerLayer(MarkerLayer markerLayer) {
        synchronized (markerLayers) {
            markerLayers.add(markerLayer);
        }
    }

    public void removeMarkerLayer(MarkerLayer markerLayer) {
        synchronized (markerLayers) {
            markerLayers.remove(markerLayer);
        }
    }

    public boolean containsMarkerLayer(MarkerLayer markerLayer) {
        synchronized (markerLayers) {
            return markerLayers.contains(markerLayer);
        }
    }

    /**
     * 清除所有地图信息
     */
    public void clearAll() {
        if (locationLayer != null) {
            locationLayer.clear();
        }
        if (interestLayer != null) {
            interestLayer.clear();
            interestLayer = null;
        }
        // The loop ends only when each remove() call takes its item out of this list; it removes
        // from the tail so the list shrinks by one per pass.
        while (!markerLayers.isEmpty()) {
            markerLayers.get(markerLayers.size() - 1).remove();
        }
        while (!overlays.isEmpty()) {
            overlays.get(overlays.size() - 1).remove();
        }
    }

    public CurLocationView getCurLocView() {
        return curLocView;
    }

    public void addMapView(View view, LatLng center, float offsetX, float offsetY) {
        // A View can have only one parent, so it is detached from any current parent before being
        // added to the map control.
        removeFromParent(view);
        // With no map control yet, the view is only detached and not added anywhere.
        if (mapView != null) {
            mapView.addOverlayView(view, center, offsetX, offsetY);
        }
    }

    public void addViewOverlay(ViewOverlay viewOverlay) {
        addMapView(viewOverlay.view, viewOverlay.position, viewOverlay.offsetX, viewOverlay.offsetY);

    }

    public void removeFromParent(View view) {
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
    }

    public void putViewOverlay(ViewOverlay viewOverlay) {
        synchronized (viewOverlays) {
            // The overlay is recorded only when a map control exists; if it is not recorded,
            // refreshMap will not restore it after a map swap.
            if (mapView != null) {
                viewOverlays.put(viewOverlay.view, viewOverlay);
            }
        }
    }

    public void removeViewOverlay(View view) {
        synchronized (viewOverlays) {
            removeFromParent(view);
            viewOverlays.remove(view);
        }
    }

    public void setMearsureDistanceLine(MeasureDistanceLine measureDistanceLine) {
        this.measureDistanceLine = measureDistanceLine;
    }

    public void setDrawPolygonLine(DrawPolygonLine drawPolygonLine) {
        this.drawPolygonLine = drawPolygonLine;
    }

    public MeasureDistanceLine getMearsureDistanceLine() {
        return measureDistanceLine;
    }

    /**
     * 刷新地图
     */
    public synchronized void refreshMap() {

        // When a fixed tileSource was given and a control already exists, the call does nothing,
        // so a view built for one tile source stays on it; otherwise the map is rebuilt or
        // retuned.
        if (tileSource == null || mapView == null) {
            // Camera state is captured before the control may be discarded, so the new control
            // opens at the same place, zoom and rotation.
            center = resolveCenter(mapView);
            if (mapView != null) {
                zoomLevel = mapView.getCurZoomLevel();
                rotateDegree = mapView.getRotateDegree();
            }
            curLocView.reset();
            synchronized (viewOverlays) {
                // View overlays are detached from the current control now and added again further
                // down.
                for (Map.Entry<View, ViewOverlay> entry : viewOverlays.entrySet()) {
                    removeFromParent(entry.getKey());
                }
            }
            int newTileSourceId;
            TileSource curTileSource = null;
            if (tileSource == null) {
                // Without a fixed tile source, the id saved in SpUtils is used.
                newTileSourceId = SpUtils.getTileSourceId();
            } else {
                newTileSourceId = tileSource.id;
            }
            if (!TileSource.isBaiduTileSourceId(newTileSourceId)) {
                //判断，是否存在
                curTileSource = TileSourceDB.getInstace().queryByIdNotNullIfHaveRecord(newTileSourceId);
                if (curTileSource == null) {
                    newTileSourceId = Integer.MAX_VALUE;
                } else {
                    newTileSourceId = curTileSource.id;
                }
            }
            // 如果当前使用的地图类型与待载入的地图类型使用的底层控件不一致
            if (mapView != null && !TileSource.isSameMapFramwork(curTileSourceId, newTileSourceId)) {
                synchronized (overlays) {
                    for (MapOverlay overlay : overlays) {
                        overlay.detach();
                    }
                }
                removeView((View) mapView);
                mapView.setZoomListener(null);
                mapView = null;
            }
            boolean isNew = false;
            if (mapView == null) {
                if (TileSource.isBaiduTileSourceId(newTileSourceId)) {
                    mapView = new BaiduMapView(getContext());
                    // Added at index 0 so the map is drawn beneath every other child of this
                    // FrameLayout.
                    addView((View) mapView, 0);
                    org.osmdroid.d.a_2.a().c();
                } else {
                    mapView = new OsmMapView(getContext(), curTileSource.tileSize);
                    addView((View) mapView, 0);
                }
                isNew = true;
            }
            // Compares the old id with the new one before curTileSourceId is overwritten. For
            // example, going from a Baidu id to an osmdroid id rebuilds the control and notifies
            // the listener, while re-selecting the same id does neither.
            boolean mapSourceChanged = curTileSourceId != newTileSourceId ? true : false;
            curTileSourceId = newTileSourceId;

            mapView.setTileSourceId(curTileSourceId);
            // 如果类型改变则通知模式改变
            if (mapSourceChanged && modeChangeListener != null) {
                modeChangeListener.onModeChanged(curTileSourceId);
            }
            // 新建地图控件时重新添加所有覆盖物
            if (isNew) {
                // Only a fresh control gets the overlays attached again, in sorted order; an
                // existing control keeps its own.
                sortOverlays();
                for (MapOverlay overlay : overlays) {
                    overlay.attach();
                }
                // A control built while this view is paused or detached is paused at once, so it
                // does not run before onResume.
                if (paused || getParent() == null) {
                    mapView.onPause();
                }
            }
            synchronized (viewOverlays) {
                for (Map.Entry<View, ViewOverlay> entry : viewOverlays.entrySet()) {
                    addViewOverlay(entry.getValue());
                }
            }

            mapView.setZoomLevel(zoomLevel);
            mapView.setRotateDegree(rotateDegree);
            mapView.setCenter(center);
            mapView.setZoomListener(zoomListener);
            // Re-applies the current mode so the new control gets the right touch-rotate setting
            // and rotation.
            setMapLocateMode(getMapLocateMode());
        }
    }

    /**
     * 获取地图中心点，取不到时使用最后定位点或默认点
     */
    private LatLng resolveCenter(MapViewContract mapView) {
        LatLng center = null;
        // Fallback order is the control's centre, then the last GPS fix, then
        // AppConstants.DEFAULT_CENTER, so the result is never null.
        if (mapView != null) {
            center = mapView.getCenterGpsPoint();
        }
        if (center == null) {
            center = LocationManager.getInstance().getLastLatLng();
        }
        if (center == null) {
            center = AppConstants.DEFAULT_CENTER;
        }
        return center;
    }

    public void onMapReset() {
        if (paused)
            return;
        if (mapView != null)
            mapView.reset();
    }

    public void zoomIn() {
        if (mapView != null) {
            zoomMode = 2;
            if (TileSource.isBaiduTileSourceId(curTileSourceId)) {
                // Baidu is capped at 19: at the cap the call does not zoom, and the toast then
                // shows either the cap message or the new level read after the zoom.
                if (getCurZoomLevel() != 19) {
                    mapView.zoomIn();
                }
                if (getCurZoomLevel() == 19) {
                    ToastUtils.show(AppContext.instance.getString(R.string.cur_zoom_level), 300);
                } else {
                    ToastUtils.show(getCurZoomLevel() + AppContext.instance.getString(R.string.level), 300);
                }
            } else {
                // For other sources, zoom stops at 22 or at the tile source's maxZoom, whichever
                // comes first.
                if (getCurZoomLevel() < 22) {
                    if (getCurZoomLevel() == getCurTileSource().maxZoom) {
                        ToastUtils.show(AppContext.instance.getString(R.string.cur_zoom_level), 300);
                    } else {
                        mapView.zoomIn();
                    }

                } else {
                    ToastUtils.show(AppContext.instance.getString(R.string.cur_zoom_level), 300);
                }
            }
        }
    }

    public void zoomOut() {
        if (mapView != null) {
            zoomMode = 2;
            if (TileSource.isBaiduTileSourceId(curTileSourceId)) {
                // Baidu has a floor of 1; other sources stop at their tile source's minZoom.
                if (getCurZoomLevel() != 1) {
                    mapView.zoomOut();
                }
                if (getCurZoomLevel() == 1) {
                    ToastUtils.show(AppContext.instance.getString(R.string.cur_zoom_small), 300);
                } else {
                    ToastUtils.show(getCurZoomLevel() + AppContext.instance.getString(R.string.level), 300);
                }
            } else {
                if (getCurZoomLevel() == getCurTileSource().minZoom) {
                    ToastUtils.show(AppContext.instance.getString(R.string.cur_zoom_small), 300);
                } else {
                    mapView.zoomOut();
                }

            }
        }
    }

    public void setZoomLevel(int zoom) {
        if (mapView != null) {
            mapView.setZoomLevel(zoom);
        }
    }

    public LatLng getCenterGpsPoint() {
        if (mapView != null)
            return mapView.getCenterGpsPoint();
        return null;
    }

    public int getCurLevel() {
        if (mapView != null)
            return mapView.getCurZoomLevel();
        // Returns 2 when no control exists, while getCurZoomLevel returns 0 in the same case.
        return 2;
    }

    public void refreshLocation() {
        if (mapView != null) {
            mapView.refreshLocation();
            LatLng point = LocationManager.getInstance().getLastLatLng();
            if (point != null && locationLayer != null) {
                locationLayer.updateLocation(point);
            }
        }
    }

    /**
     * 将地图中心移至指定位置
     *
     * @param point 中心点
     */
    public void setCenter(LatLng point) {
        if (mapView != null)
            mapView.setCenter(point);
    }

    public void showPoints(List<LatLng> body) {
        if (mapView != null)
            mapView.showPoints(body);
    }

    /**
     * 启动定位
     */
    public void startLocate() {
        if (locationLayer != null) {
            locationLayer.startLocate();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocate() {
        if (locationLayer != null) {
            locationLayer.stopLocate();
        }
    }

    /**
     * 更新定位锁
     *
     * @param lock
     * @param useAnimation
     */
    public void updateLocationLock(boolean lock, boolean useAnimation) {
        // While the saved auto-lock preference is on (default true), requests to lock are ignored;
        // requests to unlock always go through.
        if (lock && SpUtils.getBoolean("KEY_MAP_AUTO_LOCK", true)) {
            return;
        }
        if (locationLayer != null) {
            locationLayer.setLocationLock(lock, useAnimation);
        }
    }

    public boolean isLocationActive() {
        if (locationLayer != null) {
            return locationLayer.isLocked();
        }
        return false;
    }

    public int getCurZoomLevel() {
        if (mapView != null)
            return mapView.getCurZoomLevel();
        return 0;
    }

    public int getMinZoomLevel() {
        if (mapView != null)
            return mapView.getMinZoomLevel();
        return 0;
    }

    public int getMaxZoomLevel() {
        if (mapView != null)
            return mapView.getMaxZoomLevel();
        return 0;
    }

    public double getLatSpan() {
        return mapView != null ? mapView.getLatSpan() : 0;
    }

    public double getLonSpan() {
        return mapView != null ? mapView.getLonSpan() : 0;
    }

    public int getCurTileSourceId() {
        return curTileSourceId;
    }

    public TileSource getCurTileSource() {
        // Baidu ids have no table row, so null is returned for them; other ids are read from
        // TileSourceDB on each call.
        return TileSource.isBaiduTileSourceId(curTileSourceId) ? null : TileSourceDB.getInstace().queryById(curTileSourceId);
    }

    public void takeSnapshot(BaiduMap.SnapshotReadyCallback snapshotReadyCallback) {
        if (mapView != null)
            mapView.snapshot(snapshotReadyCallback);
    }

    public boolean containsLatLng(LatLng latLng) {
        return mapView != null ? mapView.containsPoint(latLng) : false;
    }

    /**
     * 获取当前地图控件
     *
     * @return 当前地图控件
     */
    public synchronized MapViewContract getCurMapView() {
        return mapView;
    }

    /**
     * 设置地图切换回调
     *
     * @param modeChangeListener
     */
    public void setMapModeChangeListener(MapModeChangeListener modeChangeListener) {
        this.modeChangeListener = modeChangeListener;
    }

    /**
     * 设置历史点数量改变回调
     *
     * @param hisPointNumChangeListener
     */
    public void setHisPointNumChangeListener(HisPointNumListener hisPointNumChangeListener) {
        this.hisPointNumListener = hisPointNumChangeListener;
    }

    public void updateInterestPoints() {
        if (interestLayer == null) {
            interestLayer = new InterestPointLayer(this);
        }
        if (!MapOverlayPrefs.isInterestPointLoadEnabled()) {
            // When interest point loading is off, the layer is loaded with null instead of the
            // saved id set.
            interestLayer.load((HashSet) null);
        } else {
            interestLayer.load(MapOverlayPrefs.getInterestPointIds());
        }
    }

    public void updateTrackLayer() {
        // Once disableTrackLayer has cleared measureEnabled, this does nothing; nothing in this
        // class sets it back to true.
        if (measureEnabled) {
            if (trackLayer == null) {
                trackLayer = new TrackLayer(this);
            }
            if (!MapOverlayPrefs.isTrackLoadEnabled()) {
                trackLayer.load(null);
            } else {
                trackLayer.load(TrackLoadManager.getTrackIds());
            }
        }
    }

    /**
     * 关闭轨迹显示
     */
    public void disableTrackLayer() {
        measureEnabled = false;
        if (trackLayer != null) {
            trackLayer.clear();
        }
    }

    /**
     * Normal leaves the map under the user's control; Follow keeps it rotated and centred on the
     * user's position, and a drag away from the position in Follow mode drops back to Normal.
     */
    public static enum MapLocateMode {
        //普通模式
        Normal,
        //自动跟随我的位置
        Follow
    }

    /**
     * 设置当前地图跟随模式
     *
     * @param mode
     */
    public void setMapLocateMode(MapLocateMode mode) {
        this.mapLocateMode = mode;
        // Touch rotation is allowed only in Normal mode with the saved rotate preference on
        // (default false); Follow mode always turns it off because updateMapRotation sets the
        // angle.
        if (mapLocateMode == MapLocateMode.Normal && SpUtils.getBoolean("KEY_MAP_ROTATE_ENABLE", false)) {
            getCurMapView().setTouchRotateEnable(true);
        } else {
            getCurMapView().setTouchRotateEnable(false);
        }
        updateMapRotation();
        // The event carries the new mode together with the current centred flag.
        EventBus.getDefault().post(new EventMapLocateModeChanged(this, mode, locationCentered));
    }

    public MapLocateMode getMapLocateMode() {
        return mapLocateMode;
    }

    /**
     * 设置当前定位点是否在地图中心
     *
     * @param centered 是否中心
     */
    public void setIsMyLocationCenter(boolean centered) {
        this.locationCentered = centered;
        // Posts the current locate mode along with the new flag, so subscribers see both values in
        // one event.
        EventBus.getDefault().post(new EventMapLocateModeChanged(this, mapLocateMode, centered));
    }

    /**
     * 判断当前定位点是否在地图中心
     *
     * @return 是否在中心
     */
    public boolean isLocationCentered() {
        return locationCentered;
    }

    /**
     * 判断当前GPS定位点是否在地图中间
     *
     * @param currentLoc
     * @return 是否在中间
     */
    private boolean isCenteredOnScreen(LatLng currentLoc) {
        boolean isCentered = false;
        // The tolerance is 15 dp in pixels, compared on the larger axis offset. Example: at 2x
        // density it is 30 px; on a 1080x1920 view the centre is (540, 960), so a location at
        // (560, 950) gives offsets 20 and 10 and counts as centred.
        int zoom = (int) DensityUtils.dpToPx(15.0F);
        int w = getMeasuredWidth() / 2;
        int h = getMeasuredHeight() / 2;
        Point centerPoint = new Point(w, h);
        Point point = mapView.toScreenPoint(currentLoc);
        int xOffset = Math.abs(centerPoint.x - point.x);
        int yOffset = Math.abs(centerPoint.y - point.y);
        if (Math.max(xOffset, yOffset) <= zoom) {
            isCentered = true;
        }
        return isCentered;
    }

    /**
     * 当前手机方向改变时，时时更新地图方向
     *
     * @param eventCompassDegreeChanged
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCompassDegreeChanged eventCompassDegreeChanged) {
        updateMapRotation();
    }

    private void updateMapRotation() {
        if (getMapLocateMode() != MapLocateMode.Normal) {
            Location loc = LocationManager.getInstance().getLastLocation();
            float degree;
            // With no fix or a speed of zero or less, the GPS bearing is not used and the compass
            // degree is taken instead.
            if (loc == null || loc.getSpeed() <= 0) {
                degree = CompassManager.getInstance().getDegree();
            } else {
                degree = LocationManager.getInstance().getBearing();
            }
            // The heading is negated before it is applied, so the map turns opposite to the device
            // heading.
            getCurMapView().setRotateDegree(-degree);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(org.osmdroid.b.f event) {
        // On this event the map is rebuilt only while resumed and attached; otherwise the event is
        // ignored.
        if (paused || getParent() == null) {
            return;
        }
        refreshMap();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapZoomChanged eventMapZoomChanged) {
        // The default bus is shared by every map view, so only events for this view are acted on.
        if (eventMapZoomChanged.mMapView == MultipleModeMapView.this) {
            for (MarkerLayer markerLayer : markerLayers) {
                markerLayer.onZoomChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapScrollChanged event) {
        if (getCurMapView() == null || locationLayer.getLocation() == null || event.gpsCenter == null) {
            return;
        }
        // The flag is changed only when its value flips, so the locate mode event is posted on
        // transitions and not on every scroll.
        if (isCenteredOnScreen(locationLayer.getLocation())) {
            if (!isLocationCentered()) {
                setIsMyLocationCenter(true);
            }
        } else if (isLocationCentered()) {
            setIsMyLocationCenter(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackLoadInMapChanged event) {
        updateTrackLayer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestPointLoadInMapChanged event) {
        updateInterestPoints();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapAutoLockChanged event) {
        // When auto-lock is switched on while the location is locked, the lock is released.
        if (event.autoLock && isLocationActive()) {
            updateLocationLock(false, false);
        }
    }

    /**
     * 自定义手机地图控件切换接口
     *
     */
    public interface MapModeChangeListener {
        /**
         * Called by refreshMap with the new tile source id whenever that id changes.
         */
        public void onModeChanged(int curTileSourceId);
    }

    /**
     * 自定义历史点个数改变接口
     *
     */
    public interface HisPointNumListener {
        /**
         * Receives overlayCount after each history point overlay is added or removed.
         */
        public void onPointNumChanged(int pointNum);
    }

    public interface LatLngListener {
        public void onLatLng(LatLng point);
    }

    public interface LatLngCallback {
        public void onLatLng(LatLng point);
    }
}
