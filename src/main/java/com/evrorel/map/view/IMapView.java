/*
 * Base map widget: a FrameLayout that inflates a fixed layout holding a MyMapView and a floating
 * overlay made of a title, a content area and a strip below the title. It declares abstract map
 * operations that subclasses implement with AMap types: adding overlays, camera and zoom control,
 * screen-to-map conversion, listener registration and lifecycle forwarding. The one piece of state
 * shared by its concrete methods is a key-to-text map, which setFloatText joins into the overlay
 * title and uses to show or hide it. The child views are looked up once in the constructor, so
 * they are set before any subclass constructor body runs.
 */
package com.evrorel.map.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Arc;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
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
import com.evrorel.map.overlay.TileSource2;
import com.evrorel.map.R;
import com.evrorel.map.model.interfaces.CoordinateTypeListener;
import com.evrorel.map.model.interfaces.HasLatLng;
import com.evrorel.map.model.interfaces.MapTouchListener;
import com.evrorel.map.model.interfaces.MapLongClickListener;
import com.evrorel.map.model.interfaces.MapPressListener;
import com.evrorel.map.model.interfaces.DragListener;
import com.evrorel.map.model.interfaces.MapGestureListener;
import com.evrorel.map.model.interfaces.PanListener;
import com.evrorel.map.model.interfaces.SlideListener;
import com.pelbevik.evrorel.tools.model.GeoSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract public class IMapView extends FrameLayout {
    /**
     * Set once in initViews by casting views found by id, so the inflated layout must hold these
     * ids with these view types or the constructor throws ClassCastException.
     */
    protected MyMapView mapView;
    protected View floatView;
    protected TextView floatTitle;
    protected RelativeLayout floatContent;
    protected LinearLayout belowTitleView;
    /**
     * Keys let separate callers own separate title lines: writing an empty or null value for a key
     * hides that line without disturbing the others.
     */
    private final HashMap<String, String> textMap = new HashMap<>();

    public IMapView(Context ctx) {
        this(ctx, null);
    }

    public IMapView(Context ctx, AttributeSet attr) {
        super(ctx, attr);
        // Runs inside the superclass constructor chain, so the map and overlay views exist before
        // a subclass constructor or any public method can use them.
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this with attachToRoot true adds the layout's views as children of this
        // FrameLayout rather than returning a detached tree.
        inflater.inflate(R.layout.base_mapview, this, true);
        mapView = (MyMapView) findViewById(R.id.map);
        floatView = findViewById(R.id.lyFloat);
        floatTitle = (TextView) findViewById(R.id.tvFloatTitle);
        floatContent = (RelativeLayout) findViewById(R.id.lyFloatContent);
        belowTitleView = (LinearLayout) findViewById(R.id.lyBelowTitleView);
    }

    /**
     * Joins every non-empty value with newline separators; for example {"a": "Speed 5", "b": ""}
     * gives "Speed 5". HashMap iteration order is unspecified, so the order of the lines does not
     * follow insertion order.
     */
    private String getTexts() {
        StringBuilder r = new StringBuilder();
        for (Map.Entry<String, String> entry : textMap.entrySet()) {
            String t = entry.getValue();
            if (!TextUtils.isEmpty(t))
                r.append((r.length() > 0 ? "\n" : "") + t);
        }
        return r.toString();
    }

    /**
     * toScreenPoint and fromScreenPoint are the two directions of conversion between map
     * coordinates and view pixels.
     */
    public abstract Point toScreenPoint(LatLng p);

    /**
     * Each add...2 method takes an AMap options object and returns the overlay object the subclass
     * created from it.
     */
    public abstract Arc addArc2(ArcOptions option);

    public abstract Circle addCircle2(CircleOptions option);

    public abstract GroundOverlay addGroundOverlay2(GroundOverlayOptions option);

    public abstract LatLng fromScreenPoint(float x, float y);

    public abstract Marker addMarker2(MarkerOptions option);

    public abstract NavigateArrow addNavigateArrow2(NavigateArrowOptions options);

    public abstract Polygon addPolygon2(PolygonOptions option);

    public abstract Polyline addPolyline2(PolylineOptions option);

    public abstract Text addText2(TextOptions option);

    public abstract TileOverlay addTileOverlay2(final TileOverlayOptions tileOverlayOptions);

    /**
     * The isClear flag is left to the subclass; the base class gives it no meaning.
     */
    public abstract ArrayList<Marker> addMarkers2(ArrayList<MarkerOptions> options, boolean isClear);

    public abstract void zoomToBounds(final double left, final double top,
                                      final double right, final double bottom);

    public abstract void setZoomLevel(float zoomLevel);

    public abstract void setMapInsets(int insetsTop, int insetsBottom);

    /**
     * The lifecycle methods declared here (onCreate, onStart, onResume, onPause, onStop,
     * onDestroy, saveState) have no shared logic; each subclass supplies its own.
     */
    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void setOnMapLoadedListener(AMap.OnMapLoadedListener listener);

    public abstract void setOnMapScreenShotListener(AMap.OnMapScreenShotListener listener);

    public abstract void setCenterAndZoom(LatLng latLng, float zoomLevel);

    public abstract void addOnMapChangeListener(CoordinateTypeListener listener);

    public abstract void addOnCameraChangeListener(MapTouchListener listener);

    public abstract void addOnMarkerDragListener(MapLongClickListener listener);

    public abstract void addOnInfoWindowListener(DragListener listener);

    public abstract void addOnMarkerClickListener(MapPressListener onPolylineClickListener);

    public abstract void addOnPolylineClickListener(MapGestureListener onPolylineClickListener);

    public abstract void addOnMapTouchListener(PanListener listener);

    public abstract void addOnDataLoadListener(SlideListener listener);

    public abstract void setSpan(GeoSpan span);

    /**
     * Stores or replaces the text for this key, then rebuilds the whole title from every stored
     * key. The title becomes GONE only when no key holds a non-empty value, so clearing one key
     * keeps the other lines visible.
     */
    public void setFloatText(String key, String content) {
        textMap.put(key, content);
        String text = getTexts();
        floatTitle.setText(text);
        floatTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public abstract void addPoints(List<LatLng> list);

    public abstract void setInteractive(boolean isEnable);

    public abstract boolean isMapLoaded();

    protected abstract void onMapReady();

    public abstract void panBy(float x, float y);

    public abstract void saveState(Bundle bundle);

    public abstract void removeOnMapLoadedListener(AMap.OnMapLoadedListener listener);

    public abstract void setCenter(final LatLng latLng);

    public abstract void removeOnMapChangeListener(CoordinateTypeListener listener);

    public abstract void removeOnCameraChangeListener(MapTouchListener listener);

    public abstract void removeOnMarkerDragListener(MapLongClickListener listener);

    public abstract void removeOnInfoWindowListener(DragListener listener);

    public abstract void removeOnMarkerClickListener(MapPressListener onPolylineClickListener);

    public abstract void removeOnPolylineClickListener(MapGestureListener onPolylineClickListener);

    public abstract void removeOnMapTouchListener(PanListener listener);

    public abstract void removeOnDataLoadListener(SlideListener listener);

    public abstract <E extends HasLatLng> void removeOverlays(final List<E> overlays);

    public abstract void setTrafficEnabled2(boolean enable);

    protected abstract void onResume();

    protected abstract void onPause();

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onDestroy();

    /**
     * Exposes the strip under the title so callers can add their own views to it.
     */
    public LinearLayout getBelowTitleView() {
        return belowTitleView;
    }

    public abstract LatLng getCenterGpsPoint();

    /**
     * Exposes the overlay's content container so callers can place custom views inside it.
     */
    public RelativeLayout getFloatContent() {
        return floatContent;
    }

    public abstract List<Marker> getMapScreenMarkers();

    public abstract float getMaxZoomLevel();

    public abstract float getMinZoomLevel();

    public abstract float getRotateDegree();

    public abstract float getScalePerPixel();

    public abstract TileSource2 getTileAttribute();

    public abstract float getTilt();

    public abstract float getZoomLevel();

    /**
     * Moves the overlay by changing its top margin, not its padding. The cast resolves to
     * FrameLayout.LayoutParams because this class is a FrameLayout, so it needs the float view's
     * parent in the layout to be a FrameLayout.
     */
    public void setFloatViewPaddingTop(int paddingTop) {
        FrameLayout.LayoutParams layoutParams = (LayoutParams) floatView.getLayoutParams();
        layoutParams.topMargin = paddingTop;
        floatView.setLayoutParams(layoutParams);
    }

    public abstract void setMapStatusLimits(LatLngBounds bounds);

    public abstract void setRotateDegree(final float degree);

    public abstract void setTileAttribute(final TileSource2 source);

    public abstract void setTilt(final float angle);
}
