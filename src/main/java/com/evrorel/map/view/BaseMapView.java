/*
 * Wraps an AMap map in a view and keeps the caller's side in GPS coordinates. Points coming out of
 * the map (clicks, screen projections, visible bounds) are converted to GPS before callers get
 * them. Points going in (centers, bounds, limits) are converted from GPS to the type that the
 * current TileSource2 reports. The camera, gesture, click and marker handlers registered in
 * initMap pass AMap events on to listener lists, each guarded by its own lock. setTileAttribute
 * switches between AMap's built-in map types and a custom CachedTileLayer with a mask polygon,
 * while runOrQueue holds camera moves during pause and onResume replays them.
 */
package com.evrorel.map.view;

import app.util.DensityUtils;
import app.util.GeoUtils;
import app.toast.ToastManager;

import com.evrorel.map.path.BackgroundExecutor;
import com.evrorel.map.tile.CachedTileLayer;
import com.evrorel.map.tile.LoadingTileProvider;
import com.evrorel.map.overlay.TileSource2;
import com.evrorel.map.model.interfaces.CoordinateTypeListener;
import com.evrorel.map.model.interfaces.DragListener;
import com.evrorel.map.model.interfaces.HasLatLng;
import com.evrorel.map.model.interfaces.MapGestureListener;
import com.evrorel.map.model.interfaces.MapLongClickListener;
import com.evrorel.map.model.interfaces.MapPressListener;
import com.evrorel.map.model.interfaces.MapTouchListener;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.model.interfaces.PanListener;
import com.evrorel.map.model.interfaces.SlideListener;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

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
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.pelbevik.evrorel.tools.model.GeoSpan;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Abstract view implementing IMapView on AMap; initMap calls getAMap() without a null check during
 * construction, so the map must already be reachable when the constructor runs.
 */
public abstract class BaseMapView extends IMapView {
    /**
     * Current tile source; its correctCoordinate supplies the coordinate type for every conversion
     * in this class, and setTileAttribute replaces it.
     */
    protected TileSource2 tileAttribute;
    /**
     * Filled polygon added once in initMap, made visible while a custom tile source is active and
     * hidden for built-in map types.
     */
    protected Polygon maskPolygon;
    /**
     * Tile downloader, created by setTileAttribute for custom sources and removed, or rebuilt by
     * setMapDownload3g.
     */
    protected LoadingTileProvider mapDownloader;
    protected CachedTileLayer tileLayer;
    /**
     * Cache for the reflective path of setRenderFpsAnyValueIn; both stay null until a lookup
     * succeeds, so the lookup is retried on each such call until then.
     */
    private Field reflectedRenderField;
    private Object reflectedRenderTarget;
    /**
     * Notified from initMap; like every listener list below, guarded by synchronizing on the list
     * itself.
     */
    private List<AMap.OnMapLoadedListener> mapLoadedListeners = new LinkedList<>();

    /**
     * Notified by setTileAttribute when the new source's coordinate type or Google flag differs
     * from the old one.
     */
    private List<CoordinateTypeListener> tileChangeListeners = new LinkedList<>();
    /**
     * Receive (old zoom, new zoom) through onSlide when a camera move ends; filled by
     * addOnDataLoadListener and addSlideListener.
     */
    private List<SlideListener> zoomChangeListeners = new LinkedList<>();
    private List<MapPressListener> mapClickListeners = new LinkedList<>();
    private List<MapLongClickListener> mapLongClickListeners = new LinkedList<>();
    /**
     * Filled by addOnCameraChangeListener and called on double tap with the tapped point in GPS;
     * initMap adds one that zooms in.
     */
    private List<MapTouchListener> doubleTapListeners = new LinkedList<>();
    private List<AMap.OnMultiPointClickListener> multiPointClickListeners = new LinkedList<>();
    /**
     * Receive (old bearing, new bearing) through onDrag; filled by addOnInfoWindowListener and
     * addDragListener.
     */
    private List<DragListener> bearingChangeListeners = new LinkedList<>();
    /**
     * Receive raw screen gestures; filled by addOnPolylineClickListener, addGestureListener and
     * addGestureCallback.
     */
    private List<MapGestureListener> gestureCallbacks = new LinkedList<>();
    /**
     * Receive (old tilt, new tilt) through onPan; filled by addOnMapTouchListener.
     */
    private List<PanListener> tiltChangeListeners = new LinkedList<>();

    /**
     * Set true by initMap during construction and read by isMapLoaded2; volatile so other threads
     * see the write.
     */
    protected volatile boolean mapLoaded = false;
    /**
     * Passed to each new LoadingTileProvider; changed through setMapDownload3g.
     */
    private boolean mapDownload3gEnabled = true;

    /**
     * Per-marker click handlers keyed by Marker id; a second put for the same id replaces the
     * first.
     */
    private HashMap<String, MarkerClickListener> markerBindings = new HashMap<>();

    /**
     * Actions deferred by runOrQueue while paused; runPendingRunnables replays them on the UI
     * thread and clears the list.
     */
    private final List<Runnable> pendingRunnables = new LinkedList<>();
    /**
     * Three absolute times in milliseconds that the renderer uses to step the frame rate down;
     * zero means the camera is moving or has never settled.
     */
    private long renderTimeout1 = 0;
    private long renderTimeout2 = 0;
    private long renderTimeout3 = 0;
    private AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
        private CameraPosition lastPosition;

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // Any camera movement zeroes the deadlines, so onDrawFrame selects -1 until the move
            // finishes.
            renderTimeout1 = renderTimeout2 = renderTimeout3 = 0;
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // On the first finish there is no previous position, so listeners get 0 as the old
            // value; e.g. settling first at zoom 15 calls onSlide(0, 15). Each group is notified
            // only when its own value changed.
            if (lastPosition == null || lastPosition.zoom != cameraPosition.zoom)
                synchronized (zoomChangeListeners) {
                    for (int i = 0; i < zoomChangeListeners.size(); i++)
                        zoomChangeListeners.get(i).onSlide(lastPosition == null ? 0 : lastPosition.zoom, cameraPosition.zoom);
                }
            if (lastPosition == null || lastPosition.bearing != cameraPosition.bearing)
                synchronized (bearingChangeListeners) {
                    for (int i = 0; i < bearingChangeListeners.size(); i++)
                        bearingChangeListeners.get(i).onDrag(lastPosition == null ? 0 : lastPosition.bearing, cameraPosition.bearing);
                }
            if (lastPosition == null || lastPosition.tilt != cameraPosition.tilt)
                synchronized (tiltChangeListeners) {
                    for (int i = 0; i < tiltChangeListeners.size(); i++)
                        tiltChangeListeners.get(i).onPan(lastPosition == null ? 0 : lastPosition.tilt, cameraPosition.tilt);
                }
            // Kept so the next finish can compare against it.
            lastPosition = cameraPosition;
            // Finishing at time T gives deadlines T+1000, T+4000 and T+9000, which the renderer
            // turns into 20 fps after one second, 15 after four and 10 after nine.
            renderTimeout1 = System.currentTimeMillis() + 1000;
            renderTimeout2 = renderTimeout1 + 3000;
            renderTimeout3 = renderTimeout2 + 5000;
        }
    };

    private AMap.OnMapClickListener mapClickHandler = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // Clicks arriving during a scroll or fling are dropped.
            if (isMapMoving())
                return;

            // Converts from the display type for this point, with the source's default type as
            // hint, to GPS before any listener sees it.
            latLng = GeoUtils.convertCoord(latLng, getCorrectType(latLng, getCorrectType(null, null)), CoordinateCorrectType.gps);
            synchronized (mapClickListeners) {
                for (int i = 0; i < mapClickListeners.size(); i++)
                    mapClickListeners.get(i).onMapPress(latLng);
            }
        }
    };

    private AMap.OnMapLongClickListener mapLongClickHandler = new AMap.OnMapLongClickListener() {
        @Override
        public void onMapLongClick(LatLng latLng) {
            if (isMapMoving())
                return;
            latLng = GeoUtils.convertCoord(latLng, getCorrectType(latLng, getCorrectType(null, null)), CoordinateCorrectType.gps);
            synchronized (mapLongClickListeners) {
                for (int i = 0; i < mapLongClickListeners.size(); i++)
                    mapLongClickListeners.get(i).onMapLongClick(latLng);
            }
        }
    };

    /**
     * True from an onScroll or onFling until AMap reports onMapStable; while set, click,
     * long-click, double-tap, marker and multipoint handling is skipped.
     */
    private boolean mapMoving = false;
    private AMapGestureListener gestureHandler = new AMapGestureListener() {
        @Override
        public void onDoubleTap(float x, float y) {
            if (isMapMoving())
                return;

            synchronized (doubleTapListeners) {
                for (int i = 0; i < doubleTapListeners.size(); i++) {
                    // Converted once per listener through fromScreenPoint, so each gets GPS, or
                    // null when no projection exists.
                    LatLng latLng = fromScreenPoint(x, y);
                    doubleTapListeners.get(i).onMapTouch(latLng);
                }
            }
        }

        @Override
        public void onDown(float x, float y) {
            // Listeners receive AMap's onDown through their onUp method; the onUp handler below
            // calls their onDown.
            synchronized (gestureCallbacks) {
                for (int i = 0; i < gestureCallbacks.size(); i++) {
                    gestureCallbacks.get(i).onUp(x, y);
                }
            }
        }

        @Override
        public void onFling(float x, float y) {
            mapMoving = true;
            synchronized (gestureCallbacks) {
                for (int i = 0; i < gestureCallbacks.size(); i++) {
                    gestureCallbacks.get(i).onFling(x, y);
                }
            }
        }

        @Override
        public void onLongPress(float x, float y) {
        }

        @Override
        public void onMapStable() {
            // Clearing the flag here lets clicks through again once the map stops moving.
            mapMoving = false;
            synchronized (gestureCallbacks) {
                for (int i = 0; i < gestureCallbacks.size(); i++) {
                    gestureCallbacks.get(i).onMapStable();
                }
            }
        }

        @Override
        public void onScroll(float x, float y) {
            mapMoving = true;
            synchronized (gestureCallbacks) {
                for (int i = 0; i < gestureCallbacks.size(); i++) {
                    gestureCallbacks.get(i).onScroll(x, y);
                }
            }
        }

        @Override
        public void onSingleTap(float x, float y) {
        }

        @Override
        public void onUp(float x, float y) {
            synchronized (gestureCallbacks) {
                for (int i = 0; i < gestureCallbacks.size(); i++) {
                    gestureCallbacks.get(i).onDown(x, y);
                }
            }
        }
    };

    private AMap.OnMarkerClickListener markerClickHandler = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // While moving, the click is reported as handled without calling any binding.
            if (isMapMoving())
                return true;

            // A bound listener takes priority and the click is always reported handled.
            MarkerClickListener markerClick = getMarkerBinding(marker);
            if (markerClick != null) {
                markerClick.onMarkerClick(marker);
                return true;
            } else {
                // Without a binding, a marker carrying an object returns false; otherwise true
                // only when title and snippet are both empty, so a marker with any text returns
                // false.
                if (marker.getObject() != null)
                    return false;
                else
                    return TextUtils.isEmpty(marker.getTitle()) && TextUtils.isEmpty(marker.getSnippet());
            }
        }
    };

    private AMap.OnMultiPointClickListener multiPointClickHandler = new AMap.OnMultiPointClickListener() {

        @Override
        public boolean onPointClick(MultiPointItem pointItem) {
            // Every multipoint click returns true, whether or not a listener exists.
            if (isMapMoving())
                return true;

            synchronized (multiPointClickListeners) {
                for (int i = 0; i < multiPointClickListeners.size(); i++)
                    multiPointClickListeners.get(i).onPointClick(pointItem);
            }
            return true;
        }
    };
    /**
     * Read in onDrawFrame; changed by setDebugFps.
     */
    private boolean debugFpsEnabled = false;

    public BaseMapView(Context context) {
        this(context, null);
    }

    public BaseMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initMap runs after field initializers, so the handler objects and listener lists it uses
        // already exist.
        initMap();
    }


    /**
     * Both GPS corners are converted to the map's type for that point before the bounds are built,
     * and the camera moves without animation.
     */
    private void moveToBounds(double maxLat, double minLat, double maxLon, double minLon) {
        if (getAMap() != null) {
            LatLng minPt = new LatLng(minLat, minLon, false);
            LatLng maxPt = new LatLng(maxLat, maxLon, false);

            LatLngBounds bounds = LatLngBounds.builder()
                    .include(GeoUtils.convertCoord(minPt, CoordinateCorrectType.gps, getCorrectType(minPt, CoordinateCorrectType.gps)))
                    .include(GeoUtils.convertCoord(maxPt, CoordinateCorrectType.gps, getCorrectType(maxPt, CoordinateCorrectType.gps)))
                    .build();

            // Base padding is 10dp in pixels; views wider and taller than 20 times that (200dp)
            // get 50dp, smaller ones 20dp. E.g. at 3x density the base is 30px, a 1080x1920 view
            // exceeds 600px, so padding is 150px.
            int padding = (int) DensityUtils.dpToPx(10);
            if (getWidth() > padding * 20 && getHeight() > padding * 20)
                padding = padding * 5;
            else
                padding = padding * 2;

            getAMap().moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
        }
    }

    /**
     * Callers pass GPS; it is converted to the display type for that point and the camera jumps
     * there.
     */
    public void moveToLatLngZoom(LatLng latLng, float zoom) {
        if (getAMap() != null) {
            getAMap().moveCamera(CameraUpdateFactory.newLatLngZoom(GeoUtils.convertCoord(latLng, CoordinateCorrectType.gps, getCorrectType(latLng, CoordinateCorrectType.gps)), zoom));
        }
    }

    public void moveToLatLng(LatLng latLng) {
        if (getAMap() != null) {
            getAMap().moveCamera(CameraUpdateFactory.changeLatLng(GeoUtils.convertCoord(latLng, CoordinateCorrectType.gps, getCorrectType(latLng, CoordinateCorrectType.gps))));
        }
    }

    private void initMap() {
        // Marks the map loaded, sets zoom 15 and calls registered loaded listeners before the
        // configuration below.
        mapLoaded = true;
        setZoomLevel(15);

        synchronized (mapLoadedListeners) {
            for (int i = 0; i < mapLoadedListeners.size(); i++) {
                mapLoadedListeners.get(i).onMapLoaded();
            }
        }

        // Map text gets z-index 3 while the mask polygon below gets 1.
        getAMap().setMapTextZIndex(3);

        // Mask spanning latitudes -85 to 85 and longitudes -170 to 170 with solid fill and no
        // stroke; setTileAttribute toggles its visibility.
        PolygonOptions options = new PolygonOptions()
                .zIndex(1f)
                .visible(true)
                .fillColor(0xfffbf8f3)
                .strokeWidth(0)
                .add(new LatLng(-85, -170, false))
                .add(new LatLng(-85, 170, false))
                .add(new LatLng(85, 170, false))
                .add(new LatLng(85, -170, false));
        maskPolygon = getAMap().addPolygon(options);

        // Connects each AMap callback to the internal handler that passes it on to this view's
        // listener lists.
        getAMap().setOnCameraChangeListener(cameraChangeListener);
        getAMap().setOnMapClickListener(mapClickHandler);
        getAMap().setOnMapLongClickListener(mapLongClickHandler);
        getAMap().setAMapGestureListener(gestureHandler);
        getAMap().setOnMarkerClickListener(markerClickHandler);
        getAMap().setOnMultiPointClickListener(multiPointClickHandler);
        getAMap().setTrafficEnabled(false);

        getAMap().getUiSettings().setMyLocationButtonEnabled(false);
        getAMap().getUiSettings().setScaleControlsEnabled(false);
        getAMap().getUiSettings().setZoomControlsEnabled(false);
        // Zoom controls are turned off through both references; tilt gestures are disabled, so
        // tilt changes only through calls such as setTilt.
        UiSettings uiSettings = getAMap().getUiSettings();
        uiSettings.setLogoBottomMargin(-50);
        uiSettings.setZoomControlsEnabled(false);
        getAMap().getUiSettings().setTiltGesturesEnabled(false);

        // The custom renderer is used only to adjust the frame rate from onDrawFrame.
        getAMap().setCustomRenderer(new CustomRenderer() {
            @Override
            public void OnMapReferencechanged() {
            }

            long lastFrameTime = 0;

            @Override
            public void onDrawFrame(GL10 gl) {
                long now = System.currentTimeMillis();
                if (debugFpsEnabled && lastFrameTime > 0 && now > lastFrameTime) {
                    String msg = "fps = " + 1000L / (now - lastFrameTime);
                }
                lastFrameTime = now;

                // Picks a rate from the deadlines set in onCameraChangeFinish; -1 while moving, in
                // the first second after settling, or before any finish. E.g. five seconds after a
                // finish, T+4000 has passed but not T+9000, giving 15.
                int renderFps = -1;
                if (renderTimeout1 > 0 && now - renderTimeout1 > 0)
                    if (now - renderTimeout3 > 0)
                        renderFps = 10;
                    else if (now - renderTimeout2 > 0)
                        renderFps = 15;
                    else
                        renderFps = 20;
                else
                    renderFps = -1;

                // Sends a rate only when it differs from the last one sent, not on every frame.
                if (renderFps != BaseMapView.this.renderFps) {
                    BaseMapView.this.renderFps = renderFps;
                    setRenderFpsAnyValue(renderFps);
                }
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }
        });

        // Because this lands in doubleTapListeners, a double tap calls setInteractive(true), which
        // zooms in with animation.
        addOnCameraChangeListener(new MapTouchListener() {
            @Override
            public void onMapTouch(LatLng point) {
                setInteractive(true);
            }
        });

    }

    @Override
    public Point toScreenPoint(LatLng pt) {
        // Null when there is no map or projection; the GPS point is converted to the display type
        // first.
        return getAMap() != null && getAMap().getProjection() != null ? getAMap().getProjection().toScreenLocation(GeoUtils.convertCoord(pt, CoordinateCorrectType.gps, getCorrectType(pt, CoordinateCorrectType.gps))) : null;
    }

    @Override
    public Arc addArc2(ArcOptions arcOptions) {
        // Options go to AMap unchanged, with no coordinate conversion, as in the other add
        // methods.
        return getAMap().addArc(arcOptions);
    }

    @Override
    public Circle addCircle2(CircleOptions circleOptions) {
        return getAMap().addCircle(circleOptions);
    }

    @Override
    public GroundOverlay addGroundOverlay2(GroundOverlayOptions groundOverlayOptions) {
        return getAMap().addGroundOverlay(groundOverlayOptions);
    }

    @Override
    public LatLng fromScreenPoint(float x, float y) {
        // Null when no projection exists or the pixel cannot be mapped; the float coordinates are
        // truncated to ints.
        if (getAMap() != null && getAMap().getProjection() != null) {
            LatLng latLng = getAMap().getProjection().fromScreenLocation(new Point((int) x, (int) y));
            if (latLng != null) {
                // Passes gcj as the hint to correctCoordinate for this point, unlike the click
                // handlers, which pass the source's default type.
                return GeoUtils.convertCoord(latLng, getCorrectType(latLng, CoordinateCorrectType.gcj), CoordinateCorrectType.gps);
            }
        }
        return null;
    }

    @Override
    public Marker addMarker2(MarkerOptions markerOptions) {
        return getAMap().addMarker(markerOptions);
    }

    @Override
    public NavigateArrow addNavigateArrow2(NavigateArrowOptions navigateArrowOptions) {
        return getAMap().addNavigateArrow(navigateArrowOptions);
    }

    @Override
    public Polygon addPolygon2(PolygonOptions polygonOptions) {
        return getAMap().addPolygon(polygonOptions);
    }

    @Override
    public Polyline addPolyline2(PolylineOptions polylineOptions) {
        return getAMap().addPolyline(polylineOptions);
    }

    @Override
    public Text addText2(TextOptions textOptions) {
        return getAMap().addText(textOptions);
    }

    @Override
    public TileOverlay addTileOverlay2(TileOverlayOptions tileOverlayOptions) {
        return getAMap().addTileOverlay(tileOverlayOptions);
    }

    /**
     * Null for a null marker or when no binding exists for its id.
     */
    public MarkerClickListener getMarkerBinding(Marker marker) {
        if (marker != null)
            return markerBindings.get(marker.getId());
        else
            return null;
    }

    /**
     * Delegates to the current source, so tileAttribute must be set; a null pt asks for the
     * source's default type, with type passed through as the hint.
     */
    public CoordinateCorrectType getCorrectType(@Nullable LatLng pt, @Nullable CoordinateCorrectType type) {
        return getTileAttribute().correctCoordinate(pt, type);
    }

    @Override
    public ArrayList<Marker> addMarkers2(ArrayList<MarkerOptions> markerOptions, boolean b) {
        return getAMap().addMarkers(markerOptions, b);
    }

    @Override
    public void zoomToBounds(final double maxLat, final double minLat, final double maxLon, final double minLon) {
        // Goes through runOrQueue, so while paused the move waits for onResume.
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                moveToBounds(maxLat, minLat, maxLon, minLon);
            }
        });
    }

    @Override
    public void setZoomLevel(float zoom) {
        if (getAMap() != null) {
            getAMap().moveCamera(CameraUpdateFactory.zoomTo(zoom));
        }
    }

    /**
     * Animated uses animateCamera; otherwise the zoom changes at once.
     */
    public void setZoomAnimated(float zoom, boolean animated) {
        if (getAMap() != null) {
            if (animated)
                getAMap().animateCamera(CameraUpdateFactory.zoomTo(zoom));
            else
                getAMap().moveCamera(CameraUpdateFactory.zoomTo(zoom));
        }
    }


    /**
     * Acts only when the size changes, updating both the source and the live layer so they agree.
     */
    public void setTileType(int type) {
        if (tileAttribute != null) {
            if (tileAttribute.getTileSize() != type) {
                tileAttribute.setTileSize(type);
                if (tileLayer != null) {
                    tileLayer.setTileSize(type);
                }
            }
        }
    }

    @Override
    public void setMapInsets(int top, int bottom) {
        if (getAMap() != null) {
            getAMap().setPointToCenter(top, bottom);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void setOnMapLoadedListener(AMap.OnMapLoadedListener listener) {
        synchronized (mapLoadedListeners) {
            mapLoadedListeners.add(listener);
        }
    }

    @Override
    public void setOnMapScreenShotListener(AMap.OnMapScreenShotListener listener) {
        // With no map, the listener is called at once with a null image and status 1.
        if (getAMap() != null)
            getAMap().getMapScreenShot(listener);
        else
            listener.onMapScreenShot(null, 1);
    }

    public void addMultiPointClickListener(AMap.OnMultiPointClickListener multiPointClickListener) {
        synchronized (multiPointClickListeners) {
            multiPointClickListeners.add(multiPointClickListener);
        }
    }

    @Override
    public void setCenterAndZoom(final LatLng latLng, final float zoom) {
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                moveToLatLngZoom(latLng, zoom);
            }
        });
    }

    /**
     * Null markers are ignored; lookups and removal use the marker id as key.
     */
    public void putMarkerBinding(Marker marker, MarkerClickListener listener) {
        if (marker != null) {
            markerBindings.put(marker.getId(), listener);
        }
    }

    public void addOnMapLoadedListener(AMap.OnMapLoadedListener listener) {
        setOnMapLoadedListener(listener);
    }

    /**
     * addCoordinateListener and addCoordinateTypeListener both register into tileChangeListeners.
     */
    public void addCoordinateListener(CoordinateTypeListener listener) {
        addOnMapChangeListener(listener);
    }

    public void removeCoordinateListener(CoordinateTypeListener listener) {
        removeOnMapChangeListener(listener);
    }

    public void addCoordinateTypeListener(CoordinateTypeListener listener) {
        addOnMapChangeListener(listener);
    }

    public void removeCoordinateTypeListener(CoordinateTypeListener listener) {
        removeOnMapChangeListener(listener);
    }

    /**
     * Registers into zoomChangeListeners.
     */
    public void addSlideListener(SlideListener listener) {
        addOnDataLoadListener(listener);
    }

    public void removeSlideListener(SlideListener listener) {
        removeOnDataLoadListener(listener);
    }

    public void addGestureListener(MapGestureListener listener) {
        addOnPolylineClickListener(listener);
    }

    public void removeGestureListener(MapGestureListener listener) {
        removeOnPolylineClickListener(listener);
    }

    public void addGestureCallback(MapGestureListener listener) {
        addOnPolylineClickListener(listener);
    }

    public void removeGestureCallback(MapGestureListener listener) {
        removeOnPolylineClickListener(listener);
    }

    /**
     * Registers into bearingChangeListeners.
     */
    public void addDragListener(DragListener listener) {
        addOnInfoWindowListener(listener);
    }

    public void removeDragListener(DragListener listener) {
        removeOnInfoWindowListener(listener);
    }

    @Override
    public void addOnMapChangeListener(CoordinateTypeListener listener) {
        synchronized (tileChangeListeners) {
            tileChangeListeners.add(listener);
        }
    }

    @Override
    public void addOnCameraChangeListener(MapTouchListener listener) {
        synchronized (doubleTapListeners) {
            doubleTapListeners.add(listener);
        }
    }

    /**
     * Registers for map long clicks, which arrive converted to GPS.
     */
    @Override
    public void addOnMarkerDragListener(MapLongClickListener listener) {
        synchronized (mapLongClickListeners) {
            mapLongClickListeners.add(listener);
        }
    }

    @Override
    public void addOnInfoWindowListener(DragListener listener) {
        synchronized (bearingChangeListeners) {
            bearingChangeListeners.add(listener);
        }
    }

    /**
     * Registers for map clicks, which arrive converted to GPS.
     */
    @Override
    public void addOnMarkerClickListener(MapPressListener listener) {
        synchronized (mapClickListeners) {
            mapClickListeners.add(listener);
        }
    }

    @Override
    public void addOnPolylineClickListener(MapGestureListener listener) {
        synchronized (gestureCallbacks) {
            gestureCallbacks.add(listener);
        }
    }

    @Override
    public void addOnMapTouchListener(PanListener listener) {
        synchronized (tiltChangeListeners) {
            tiltChangeListeners.add(listener);
        }
    }

    @Override
    public void addOnDataLoadListener(SlideListener listener) {
        synchronized (zoomChangeListeners) {
            zoomChangeListeners.add(listener);
        }
    }

    @Override
    public void setSpan(final GeoSpan span) {
        // A span whose four bounds are all zero is treated as unset and ignored.
        if (span.maxLat == 0 && span.minLat == 0 && span.maxLon == 0 && span.minLon == 0)
            return;

        zoomToBounds(span.maxLat, span.minLat, span.maxLon, span.minLon);
    }

    /**
     * Queues while isMapLoaded() is true, which returns the paused flag; otherwise runs at once on
     * the caller's thread.
     */
    public void runOrQueue(Runnable runnable) {
        if (isMapLoaded()) {
            synchronized (pendingRunnables) {
                pendingRunnables.add(runnable);
            }
        } else {
            runnable.run();
        }
    }

    public void refreshTileLayer(String cacheName) {
        // Refreshes only when the given cache name belongs to the current source.
        if (tileLayer != null && tileAttribute != null && tileAttribute.cacheName.equals(cacheName)) {
            tileLayer.refresh2();
        }
    }

    @Override
    public void addPoints(List<LatLng> points) {
        if (points == null)
            return;

        // One point recenters without changing zoom; any other size, including empty, goes to
        // setSpan through a GeoSpan.
        if (points.size() == 1)
            setCenter(points.get(0));
        else {
            GeoSpan overlay = new GeoSpan(points);
            setSpan(overlay);
        }
    }

    @Override
    public void setInteractive(boolean animated) {
        if (getAMap() != null) {
            getAMap().stopAnimation();
            float zoomLevel = getZoomLevel();
            int zoom = (int) zoomLevel;
            float f = zoomLevel - zoom;
            if (f > 0) {
                zoom++;
                float targetZoom = zoom;
                if (f > 0.5f)
                    targetZoom += 1;

                setZoomAnimated(targetZoom > getAMap().getMaxZoomLevel() ? getAMap().getMaxZoomLevel() : targetZoom, animated);
            } else {
                if (animated) {
                    getAMap().animateCamera(CameraUpdateFactory.zoomIn());
                } else
                    getAMap().moveCamera(CameraUpdateFactory.zoomIn());
            }
        }
    }

    @Override
    public boolean isMapLoaded() {
        // Returns the paused flag: true after onPause or onMapReady, false after onResume.
        return paused;
    }

    /** Whether the map inside has been destroyed; nothing may be drawn on it then. */
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    protected void onMapReady() {
        // Removes the tile layer and destroys the inner map view; an exception from onDestroy is
        // printed and ignored so the flags below are still set.
        if (tileLayer != null) {
            tileLayer.remove();
            tileLayer = null;
        }

        try {
            mapView.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        destroyed = true;

        // With paused set, later runOrQueue calls are queued instead of touching the destroyed
        // map.
        paused = true;
    }

    @Override
    public void panBy(float minZoom, float maxZoom) {
        if (getAMap() != null) {
            getAMap().setMinZoomLevel(minZoom);
            getAMap().setMaxZoomLevel(maxZoom);
        }
    }

    @Override
    public void saveState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void removeOnMapLoadedListener(AMap.OnMapLoadedListener listener) {
        synchronized (mapLoadedListeners) {
            mapLoadedListeners.remove(listener);
        }
    }

    public void removeMultiPointClickListener(AMap.OnMultiPointClickListener multiPointClickListener) {
        synchronized (multiPointClickListeners) {
            multiPointClickListeners.remove(multiPointClickListener);
        }
    }

    @Override
    public void setCenter(final LatLng latLng) {
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                moveToLatLng(latLng);
            }
        });
    }

    public void removeMarkerBinding(Marker marker) {
        if (marker != null) {
            markerBindings.remove(marker.getId());
        }
    }

    @Override
    public void removeOnMapChangeListener(CoordinateTypeListener listener) {
        synchronized (tileChangeListeners) {
            tileChangeListeners.remove(listener);
        }
    }

    @Override
    public void removeOnCameraChangeListener(MapTouchListener mapTouchListener) {
        synchronized (doubleTapListeners) {
            doubleTapListeners.remove(mapTouchListener);
        }
    }

    @Override
    public void removeOnMarkerDragListener(MapLongClickListener listener) {
        synchronized (mapLongClickListeners) {
            mapLongClickListeners.remove(listener);
        }
    }

    @Override
    public void removeOnInfoWindowListener(DragListener listener) {
        synchronized (bearingChangeListeners) {
            bearingChangeListeners.remove(listener);
        }
    }

    @Override
    public void removeOnMarkerClickListener(MapPressListener listener) {
        synchronized (mapClickListeners) {
            mapClickListeners.remove(listener);
        }
    }

    @Override
    public void removeOnPolylineClickListener(MapGestureListener listener) {
        synchronized (gestureCallbacks) {
            gestureCallbacks.remove(listener);
        }
    }

    @Override
    public void removeOnMapTouchListener(PanListener listener) {
        synchronized (tiltChangeListeners) {
            tiltChangeListeners.remove(listener);
        }
    }

    @Override
    public void removeOnDataLoadListener(SlideListener listener) {
        synchronized (zoomChangeListeners) {
            zoomChangeListeners.remove(listener);
        }
    }

    @Override
    public <E extends HasLatLng> void removeOverlays(List<E> data) {
        // A null list becomes an empty one; the positions are then framed by addPoints.
        List<LatLng> list = new ArrayList<>();
        if (data != null)
            for (E aData : data) {
                list.add(aData.getLatLng());
            }
        addPoints(list);
    }

    @Override
    public void setTrafficEnabled2(boolean animated) {
        if (getAMap() != null) {
            getAMap().stopAnimation();
            float zoomLevel = getZoomLevel();
            float zoom = (int) zoomLevel;
            float f = zoomLevel - zoom;
            if (f > 0) {
                if (f < 0.5f)
                    zoom -= 1;

                setZoomAnimated(zoom < getAMap().getMinZoomLevel() ? getAMap().getMinZoomLevel() : zoom, animated);
            } else {
                if (animated) {
                    getAMap().animateCamera(CameraUpdateFactory.zoomOut());
                } else
                    getAMap().moveCamera(CameraUpdateFactory.zoomOut());
            }
        }
    }

    @Override
    protected void onResume() {
        // Clears paused before replaying, so new runOrQueue calls run directly; tile downloads are
        // switched back on.
        paused = false;
        if (tileLayer != null)
            tileLayer.setNetworkEnabled(true);
        mapView.onResume();
        runPendingRunnables();
        getAMap().getUiSettings().setZoomGesturesEnabled(true);
    }

    @Override
    protected void onPause() {
        // Sets paused before pausing the map so any request arriving from now on is queued; tile
        // downloads are switched off.
        paused = true;
        mapView.onPause();
        if (tileLayer != null) {
            tileLayer.setNetworkEnabled(false);
        }
    }

    @Override
    public void onStart() {
        if (getAMap() != null)
            getAMap().resetMinMaxZoomPreference();
    }

    @Override
    public void onStop() {
        setInteractive(false);
    }

    @Override
    public void onDestroy() {
        setTrafficEnabled2(false);
    }

    public boolean isContinuousChanging() {
        return continuousChanging;
    }


    public void runPendingRunnables() {
        post(new Runnable() {
            @Override
            public void run() {
                // Posted so the held actions run on the UI thread in queue order; the list is
                // cleared while the lock is still held.
                synchronized (pendingRunnables) {
                    for (Runnable runnable : pendingRunnables) {
                        runnable.run();
                    }
                    pendingRunnables.clear();
                }
            }
        });
    }

    public boolean isMapLoaded2() {
        return mapLoaded;
    }

    public boolean isMapMoving() {
        return mapMoving;
    }

    public AMap getAMap() {
        return mapView.getMap();
    }


    @Override
    public LatLng getCenterGpsPoint() {
        if (getAMap() != null) {
            // Uses this view's size, while getGpsGeoSpan uses mapView's size.
            return fromScreenPoint(getWidth() / 2, getHeight() / 2);
        } else {
            return null;
        }
    }

    /**
     * Projects the four mapView corners and converts each to GPS, since with rotation the corners
     * need not line up with latitude and longitude; null if there is no map or any corner fails to
     * project.
     */
    public GeoSpan getGpsGeoSpan() {
        if (getAMap() != null) {
            LatLng topLeft = getAMap().getProjection().fromScreenLocation(new Point(0, 0));
            LatLng topRight = getAMap().getProjection().fromScreenLocation(new Point(mapView.getWidth(), 0));
            LatLng bottomLeft = getAMap().getProjection().fromScreenLocation(new Point(0, mapView.getHeight()));
            LatLng bottomRight = getAMap().getProjection().fromScreenLocation(new Point(mapView.getWidth(), mapView.getHeight()));
            if (topLeft != null && bottomRight != null && topRight != null && bottomLeft != null) {
                return new GeoSpan(new LatLng[]{
                        GeoUtils.convertCoord(topLeft, getCorrectType(topLeft, getCorrectType(null, null)), CoordinateCorrectType.gps),
                        GeoUtils.convertCoord(topRight, getCorrectType(topRight, getCorrectType(null, null)), CoordinateCorrectType.gps),
                        GeoUtils.convertCoord(bottomLeft, getCorrectType(bottomLeft, getCorrectType(null, null)), CoordinateCorrectType.gps),
                        GeoUtils.convertCoord(bottomRight, getCorrectType(bottomRight, getCorrectType(null, null)), CoordinateCorrectType.gps)});
            }
        }
        return null;
    }

    /**
     * Same four corners as getGpsGeoSpan, folded into the smallest bounds containing them all.
     */
    public LatLngBounds getGpsLatLngBounds() {
        if (getAMap() != null) {
            LatLng topLeft = getAMap().getProjection().fromScreenLocation(new Point(0, 0));
            LatLng topRight = getAMap().getProjection().fromScreenLocation(new Point(mapView.getWidth(), 0));
            LatLng bottomLeft = getAMap().getProjection().fromScreenLocation(new Point(0, mapView.getHeight()));
            LatLng bottomRight = getAMap().getProjection().fromScreenLocation(new Point(mapView.getWidth(), mapView.getHeight()));
            if (topLeft != null && bottomRight != null && topRight != null && bottomLeft != null) {
                return LatLngBounds.builder()
                        .include(GeoUtils.convertCoord(topLeft, getCorrectType(topLeft, getCorrectType(null, null)), CoordinateCorrectType.gps))
                        .include(GeoUtils.convertCoord(topRight, getCorrectType(topRight, getCorrectType(null, null)), CoordinateCorrectType.gps))
                        .include(GeoUtils.convertCoord(bottomLeft, getCorrectType(bottomLeft, getCorrectType(null, null)), CoordinateCorrectType.gps))
                        .include(GeoUtils.convertCoord(bottomRight, getCorrectType(bottomRight, getCorrectType(null, null)), CoordinateCorrectType.gps))
                        .build();
            }
        }
        return null;
    }

    @Override
    public List<Marker> getMapScreenMarkers() {
        if (getAMap() != null) {
            return getAMap().getMapScreenMarkers();
        }
        // An empty list rather than null when there is no map.
        return new LinkedList<>();
    }

    public MyMapView getMapView() {
        return mapView;
    }

    @Override
    public float getMaxZoomLevel() {
        if (getAMap() != null) {
            return getAMap().getMaxZoomLevel();
        }
        return 0;
    }

    @Override
    public float getMinZoomLevel() {
        if (getAMap() != null) {
            return getAMap().getMinZoomLevel();
        }
        return 0;
    }

    public int getRenderFps() {
        return renderFps;
    }

    @Override
    public float getRotateDegree() {
        if (getAMap() != null) {
            return getAMap().getCameraPosition().bearing;
        }
        return 0;
    }

    @Override
    public float getScalePerPixel() {
        if (getAMap() != null) {
            return getAMap().getScalePerPixel();
        } else
            return 0;
    }

    @Override
    public TileSource2 getTileAttribute() {
        return tileAttribute;
    }

    /**
     * Prefers the source's maxZoom, then the map's, then 0.
     */
    public float getTileMaxZoomLevel() {
        if (tileAttribute != null) {
            return tileAttribute.maxZoom;
        }
        if (getAMap() != null) {
            return getAMap().getMaxZoomLevel();
        } else
            return 0;
    }

    public float getTileMinZoomLevel() {
        if (tileAttribute != null) {
            return tileAttribute.minZoom;
        }
        if (getAMap() != null) {
            return getAMap().getMinZoomLevel();
        } else
            return 0;
    }

    @Override
    public float getTilt() {
        if (getAMap() != null) {
            return getAMap().getCameraPosition().tilt;
        }
        return 0;
    }

    @Override
    public float getZoomLevel() {
        if (getAMap() != null) {
            return getAMap().getCameraPosition().zoom;
        } else
            return 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only height changes trigger a refresh, 200 ms later; tileLayer is reread inside the
        // runnable because it may be removed meanwhile.
        if (h != oldh && tileLayer != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    CachedTileLayer layer = tileLayer;
                    if (layer != null)
                        layer.requestRefresh();
                }
            }, 200);
        }
    }

    /**
     * paused is set by onPause and onMapReady, cleared by onResume, and read by isMapLoaded.
     */
    private boolean paused = false;
    private boolean destroyed = false;
    private boolean continuousChanging = false;

    public void setContinuousChanging(boolean continuousChanging) {
        this.continuousChanging = continuousChanging;
    }

    public void setDebugFps(boolean debugFps) {
        this.debugFpsEnabled = debugFps;
    }

    /**
     * Last rate sent by the renderer; -1 until the camera first settles.
     */
    private int renderFps = -1;


    /**
     * Stores the flag; an existing downloader is replaced with one built with it, otherwise
     * setTileAttribute uses it when it creates one.
     */
    public void setMapDownload3g(boolean mapDownload3g) {
        mapDownload3gEnabled = mapDownload3g;
        if (mapDownloader != null) {
            mapDownloader.remove();
            mapDownloader = new LoadingTileProvider(mapDownload3gEnabled);
            mapDownloader.attachToMapView(BaseMapView.this);
        }
    }

    @Override
    public void setMapStatusLimits(LatLngBounds mapStatusLimits) {
        if (getAMap() != null) {
            // Both GPS corners are converted to the source's default type, with no per-point type.
            getAMap().setMapStatusLimits(LatLngBounds.builder()
                    .include(GeoUtils.convertCoord(mapStatusLimits.northeast, CoordinateCorrectType.gps, getCorrectType(null, null)))
                    .include(GeoUtils.convertCoord(mapStatusLimits.southwest, CoordinateCorrectType.gps, getCorrectType(null, null)))
                    .build());
        }
    }

    /**
     * Applies the rate twice: once on BackgroundExecutor and once on the calling thread, which is
     * the render thread when called from onDrawFrame.
     */
    public void setRenderFpsAnyValue(final int fps) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                setRenderFpsAnyValueIn(fps);
            }
        });

        setRenderFpsAnyValueIn(fps);
    }

    public void setRenderFpsAnyValueIn(int fps) {
        // Values 10 to 40 inclusive go through setRenderFps, as do the renderer's 10, 15 and 20;
        // -1 takes the reflective path.
        if (fps >= 10 && fps <= 40)
            getAMap().setRenderFps(fps);
        else {
            // Other values are written straight into the map core's field via reflection
            if (reflectedRenderField == null || reflectedRenderTarget == null)
                try {
                    // Reads AMap's field "a" and the field "aN" declared on c, caching both; any
                    // failure is printed and shown as a toast, leaving the cache null.
                    Field amapField = AMap.class.getDeclaredField("a");
                    amapField.setAccessible(true);
                    reflectedRenderTarget = amapField.get(getAMap());

                    if (reflectedRenderTarget != null) {
                        reflectedRenderField = c.class.getDeclaredField("aN");
                        reflectedRenderField.setAccessible(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastManager.showText(e.toString(), true);
                }

            // With the cache ready the value is written directly; an access error, or a failed
            // lookup, falls back to setRenderFps.
            if (reflectedRenderField != null && reflectedRenderTarget != null)
                try {
                    reflectedRenderField.set(reflectedRenderTarget, fps);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    getAMap().setRenderFps(fps);
                    ToastManager.showText(e.toString(), true);
                }
            else
                getAMap().setRenderFps(fps);
        }

        // Logs each applied rate at error level.
        Log.e("MapView", "地图帧率=" + fps);
    }

    @Override
    public void setRotateDegree(final float degree) {
        // Deferred through runOrQueue while paused.
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                if (getAMap() != null) {
                    getAMap().moveCamera(CameraUpdateFactory.changeBearing(degree));
                }
            }
        });
    }

    @Override
    public synchronized void setTileAttribute(TileSource2 tileAttr) {
        if (tileAttr == null)
            return;
        // True when there was no previous source or the id differs, which forces the tile layer to
        // be rebuilt below.
        boolean putOffset = tileAttribute == null || tileAttribute.sourceId != tileAttr.sourceId;
        // The center in GPS, taken before the switch and only when a previous source existed, so
        // it can be restored under the new coordinate type.
        LatLng gpsPoi = tileAttribute == null ? null : getCenterGpsPoint();
        float oldZoom = getZoomLevel();


        // The old default type and Google flag, compared with the new source's after the switch.
        CoordinateCorrectType oldType = null;
        boolean oldIsGoogle = false;
        if (tileAttribute != null) {
            oldType = tileAttribute.correctCoordinate(null, null);
            oldIsGoogle = tileAttribute.isGoogleSource();
        }

        this.tileAttribute = tileAttr;

        // Ids above 2147483639 use AMap's own maps: custom tiles, mask and downloader are dropped,
        // buildings and indoor maps shown, and onStart resets zoom limits.
        if (tileAttr.sourceId > 2147483639) {
            if (tileLayer != null) {
                tileLayer.remove();
                tileLayer = null;
            }
            maskPolygon.setVisible(false);
            if (mapDownloader != null) {
                mapDownloader.remove();
                mapDownloader = null;
            }

            getAMap().showBuildings(true);
            getAMap().showIndoorMap(true);
            onStart();

            // Integer.MAX_VALUE selects normal, 2147483646 satellite and 2147483645 night; other
            // ids in this range keep the current map type.
            if (tileAttr.sourceId == Integer.MAX_VALUE) {
                getAMap().setMapType(AMap.MAP_TYPE_NORMAL);
            } else if (tileAttr.sourceId == 2147483646) { // 卫星图
                getAMap().setMapType(AMap.MAP_TYPE_SATELLITE);
            }

            if (tileAttr.sourceId == 2147483645) {
                getAMap().setMapType(AMap.MAP_TYPE_NIGHT);
            }

        } else { // 渲染tileLayer
            // 绘制地图mask
            maskPolygon.setVisible(true);

            // An existing downloader is reused across custom sources.
            if (mapDownloader == null) {
                mapDownloader = new LoadingTileProvider(mapDownload3gEnabled);
                mapDownloader.attachToMapView(BaseMapView.this);
            }

            if (putOffset && tileLayer != null) {
                tileLayer.remove();
                tileLayer = null;
            }

            // Created only when missing: on the first custom source or after putOffset removed the
            // old layer.
            if (tileLayer == null) {
                tileLayer = new CachedTileLayer(tileAttr, 20);
                tileLayer.attachToMapView(BaseMapView.this);
            }

            getAMap().showBuildings(false);
            getAMap().showIndoorMap(false);

            // tileAttribute is already the new source here, so zoom is limited to its range.
            panBy(tileAttribute.minZoom, tileAttribute.maxZoom);
            getAMap().setMapType(AMap.MAP_TYPE_NORMAL);
        }

        if (oldType != null) {
            CoordinateCorrectType newTypee = tileAttr.correctCoordinate(null, null);
            // Types are compared by ordinal; a change in the Google flag alone also notifies, and
            // a null new type skips notification.
            if (newTypee != null && (oldType.ordinal() != newTypee.ordinal() || tileAttribute.isGoogleSource() != oldIsGoogle)) {
                synchronized (tileChangeListeners) {
                    // Walks backwards with a bounds check so a listener removing itself during the
                    // callback does not cause an out-of-range get.
                    for (int i = tileChangeListeners.size() - 1; i >= 0; i--) {
                        if (i < tileChangeListeners.size())
                            tileChangeListeners.get(i).onCoordinateTypeChanged(oldType, tileAttr.correctCoordinate(null, null));
                    }
                }

                // Recenters on the same GPS place under the new coordinate type; setCenter defers
                // this while paused.
                if (gpsPoi != null && GeoUtils.isValidLatLng(gpsPoi))
                    setCenter(gpsPoi);
            }
        }

        // Clamps zoom to the new source's maxZoom when the old zoom exceeded it, e.g. 19 becomes
        // 18 for a max of 18; skipped on the first source since gpsPoi is null then.
        if (gpsPoi != null && tileAttribute.maxZoom < oldZoom) {
            setZoomLevel(tileAttribute.maxZoom);
        }
    }

    @Override
    public void setTilt(float tilt) {
        if (getAMap() != null) {
            getAMap().moveCamera(CameraUpdateFactory.changeTilt(tilt));
        }
    }
}
