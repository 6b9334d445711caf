/*
 * Abstract map screen built on a FrameLayout: both constructors inflate one shared layout into the
 * view and keep the embedded MyMapView along with the floating overlay views drawn above it.
 * Callers post floating title lines under string keys, and the base class joins the non-empty
 * lines into one title that hides itself when nothing is left to show. All map work is declared
 * abstract: camera moves, projection, gestures, listener registration, lifecycle forwarding and
 * adding overlays. A concrete subclass implements it on top of the mapView field.
 */
package com.pelbevik.evrorel.map.view;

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
import com.pelbevik.evrorel.map.R;
import com.pelbevik.evrorel.map.model.TileAttribute;
import com.pelbevik.evrorel.map.model.interfaces.CorrectTypeListener;
import com.pelbevik.evrorel.map.model.interfaces.IPosition;
import com.pelbevik.evrorel.map.model.interfaces.MapDoubleTapListener;
import com.pelbevik.evrorel.map.model.interfaces.MapLongClickListener;
import com.pelbevik.evrorel.map.model.interfaces.MapRotateListener;
import com.pelbevik.evrorel.map.model.interfaces.MapScrollListener;
import com.pelbevik.evrorel.map.model.interfaces.MapSingleTapListener;
import com.pelbevik.evrorel.map.model.interfaces.MapTiltListener;
import com.pelbevik.evrorel.map.model.interfaces.MapZoomListener;
import com.pelbevik.evrorel.tools.model.GeoSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The protected view fields are set by initViews during construction, so they are already assigned
 * when a subclass constructor body runs, provided the inflated layout holds every id looked up
 * there.
 */
public abstract class IMapView extends FrameLayout {

    /**
     * 地图界面
     */
    protected MyMapView mapView;

    /**
     * 标题下方布局
     */
    protected LinearLayout belowTitleView;
    /**
     * 浮动主界面
     */
    protected View floatView;
    /**
     * 浮动显示标题控件
     */
    protected TextView floatTitleView;

    /**
     * 浮动主界面（地图提示信息）
     */
    protected RelativeLayout floatContentLayout;

    /**
     * Floating title lines keyed by caller; being a HashMap, it does not keep put order, so the
     * order of lines in the joined title can change as keys are added.
     */
    private final HashMap<String, String> titleTexts = new HashMap<>();

    /**
     * Joins non-empty values with a newline between them and none before the first; for entries
     * "a"→"GPS weak", "b"→"" and "c"→"Offline" the result is the two lines "GPS weak" and
     * "Offline", in hash order.
     */
    private String getTexts() {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> item = titleTexts.entrySet().iterator();
        while (item.hasNext()) {
            Map.Entry<String, String> entry = item.next();
            String text = entry.getValue();
            // Null or empty values are skipped, so a caller blanks out its own line by putting an
            // empty text under its key.
            if (!TextUtils.isEmpty(text))
                sb.append((sb.length() > 0 ? "\n" : "") + text);
        }
        return sb.toString();
    }

    /**
     * 存储地图顶部浮动栏内容
     *
     * @param key
     * @param text
     */
    public void putFloatText(String key, String text) {
        // Putting the same key again replaces that caller's line rather than adding a second one.
        titleTexts.put(key, text);
        String str = getTexts();
        // The whole title is rebuilt on every put, so one call refreshes every line together.
        floatTitleView.setText(str);
        // An empty join, for example when every stored value is null or empty, takes the title out
        // of layout with GONE rather than leaving a blank strip.
        floatTitleView.setVisibility(TextUtils.isEmpty(str) ? GONE : VISIBLE);
    }

    public LinearLayout getBelowTitleView() {
        return belowTitleView;
    }

    public RelativeLayout getFloatContent() {
        return floatContentLayout;
    }

    /**
     * 设置地图顶部浮动栏的上边距
     *
     * @param paddingTop
     */
    public void setFloatViewPaddingTop(int paddingTop) {
        // The cast needs floatView's parent to be a FrameLayout, since its layout params come from
        // the inflated layout; the value goes into the top margin, which shifts the whole floating
        // panel down.
        FrameLayout.LayoutParams pa = (FrameLayout.LayoutParams) floatView.getLayoutParams();
        pa.topMargin = paddingTop;
        // Setting the params back is what makes the view lay out again with the changed margin.
        floatView.setLayoutParams(pa);
    }

    public IMapView(Context context) {
        super(context);
        initViews();
    }

    public IMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    /**
     * attachToRoot is true, so the layout's children become children of this FrameLayout itself;
     * the findViewById lookups below must follow the inflate or they find nothing.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.base_mapview, this, true);
        // The cast requires the view with the map id in the layout to be a MyMapView; subclasses
        // build every abstract map operation on this field.
        mapView = (MyMapView) findViewById(R.id.map);

        floatView = findViewById(R.id.lyFloat);
        floatTitleView = (TextView) findViewById(R.id.tvFloatTitle);
        floatContentLayout = (RelativeLayout) findViewById(R.id.lyFloatContent);

        belowTitleView = (LinearLayout) findViewById(R.id.lyBelowTitleView);
    }

    /**
     * Counterpart of setOnMapLoadedListener; removal takes the same listener instance that was
     * set.
     */
    public abstract void removeOnMapLoadedListener(AMap.OnMapLoadedListener mapLoadedListener);

    public abstract void setOnMapLoadedListener(AMap.OnMapLoadedListener mapLoadedListener);

    /**
     * The bounds come as four raw doubles, unlike setMapStatusLimits, which takes a LatLngBounds.
     */
    public abstract void zoomToBounds(double s_wid, double s_hig, double e_wid, double e_hig);

    /**
     * 缩放到指定的地理范围
     *
     * @param span
     */
    public abstract void zoomToSpan(GeoSpan span);

    /**
     * 缩放到点集
     *
     * @param points
     */
    public abstract void zoomToPoints(List<LatLng> points);

    /**
     * 获取地图视角的旋转角度
     */
    public abstract float getRotateDegree();

    /**
     * @param degree
     */
    public abstract void setRotateDegree(float degree);

    /**
     * 设置地图显示范围限制
     *
     * @param bounds
     */
    public abstract void setMapStatusLimits(LatLngBounds bounds);

    /**
     * @param offsetX
     * @param offsetY
     */
    public abstract void setViewOffset(float offsetX, float offsetY);

    /**
     * 地图底图属性（白天、黑夜、卫星等）
     *
     * @return
     */
    public abstract TileAttribute getTileAttribute();

    /**
     * 设置底图属性
     *
     * @param tileAttribute
     */
    public abstract void setTileAttribute(TileAttribute tileAttribute);

    /**
     * 获取可缩放的最大级别
     */
    public abstract float getMaxZoomLevel();

    /**
     * 获取可缩放的最小级别
     *
     * @return
     */
    public abstract float getMinZoomLevel();

    /**
     * @param degree
     */
    public abstract void setTilt(float degree);

    /**
     * 获取倾斜角度
     *
     * @return
     */
    public abstract float getTilt();

    /**
     * @param dx
     * @param dy
     */
    public abstract void scrollMapBy(int dx, int dy);

    /**
     * Returns the center as a LatLng, the same type that setCenter and setCenterAndZoom take.
     */
    public abstract LatLng getCenterGpsPoint();

    public abstract void setCenter(LatLng gPoint);

    /**
     * 使地图中心处于指定位置
     *
     * @param position
     * @param zoom
     */
    public abstract void setCenterAndZoom(LatLng position, float zoom);

    /**
     * @param zoom
     */
    public abstract void setZoomLevel(float zoom);

    /**
     * 获取当前缩放级别
     */
    public abstract float getZoomLevel();

    /**
     * 获取地图每一个像间距代表的实际距离
     */
    public abstract float getScalePerPixel();

    /**
     * 将地图位置转换为屏幕坐标
     *
     * @param LattitudeLongtitudePoint
     * @return
     */
    public abstract Point toScreenLocation(LatLng LattitudeLongtitudePoint);

    /**
     * 将屏幕坐标装换为地图位置
     *
     * @param screenX
     * @param screenY
     * @return
     */
    public abstract LatLng fromScreenLocation2(float screenX, float screenY);

    /**
     * 获取屏幕内的标注
     */
    public abstract List<Marker> getMapScreenMarkers();

    /**
     * 生命周期  必须要的调用的
     *
     * @param savedInstanceState
     */

    public abstract void onCreate(Bundle savedInstanceState);


    public abstract void onResume();


    public abstract void onPause();


    public abstract void onSaveState(Bundle bundle);


    public abstract void onDestroy();

    /**
     * 手势
     *
     * @param flag 是否启用手势
     */
    public abstract void setGesturesEnabled(boolean flag);

    /**
     * @param flag 是否允许滑动
     */
    public abstract void setScrollEnabledFlag(boolean flag);

    /**
     * 设置单击事件
     *
     * @param singleTapListener
     */
    public abstract void setSingleTapListener(MapSingleTapListener singleTapListener);

    /**
     * Counterpart of setSingleTapListener; removal takes the instance that was registered, which
     * holds for every set/remove listener pair below as well.
     */
    public abstract void removeSingleTapListener(MapSingleTapListener singleTapListener);

    /**
     * 地图双击事件监听
     *
     * @param doubleTapListener
     */
    public abstract void setDoubleTapListener(MapDoubleTapListener doubleTapListener);

    public abstract void removeDoubleTapListener(MapDoubleTapListener doubleTapListener);

    /**
     * 地图长按事件监听
     *
     * @param longClickListener
     */
    public abstract void setLongClickListener(MapLongClickListener longClickListener);

    public abstract void removeLongClickListener(MapLongClickListener longClickListener);

    /**
     * 添加点集合
     *
     * @param positionList
     */
    public abstract <E extends IPosition> void addPositions(List<E> positionList);

    /**
     * 地图移动事件监听
     */
    public abstract void setScrollListener(MapScrollListener listener);

    /**
     * 移除地图移动事件监听
     *
     * @param listener
     */
    public abstract void removeScrollListener(MapScrollListener listener);

    /**
     * 纠偏类型监听
     *
     * @param correctTypeListener
     */
    public abstract void setCorrectTypeListener(CorrectTypeListener correctTypeListener);

    public abstract void removeCorrectTypeListener(CorrectTypeListener correctTypeListener);

    /**
     * MyMapView keeps a flag of the same name that gates its own tap detection.
     */
    public abstract boolean isInterceptSingleTap();

    /**
     * 监听 地图旋转手势
     *
     * @param rotateListener
     */
    public abstract void setRotateListener(MapRotateListener rotateListener);

    public abstract void removeRotateListener(MapRotateListener rotateListener);

    /**
     * 监听 倾斜角度
     *
     * @param mapTiltListener
     */
    public abstract void setTiltListener(MapTiltListener mapTiltListener);

    public abstract void removeTiltListener(MapTiltListener mapTiltListener);


    /**
     * Unlike most listener setters here, the screenshot and map-loaded listeners use AMap's own
     * callback types rather than the map.model.interfaces ones.
     */
    public abstract void setOnScreenShotListener(AMap.OnMapScreenShotListener listener);

    public abstract void setZoomListener(MapZoomListener listener);

    public abstract void removeZoomListener(MapZoomListener listener);

    /**
     * initMap, setupUi and setupMap have no caller in this class, so each subclass decides when
     * they run.
     */
    protected abstract void initMap();

    protected abstract void setupUi();

    protected abstract void setupMap();

    /**
     * Each add…2 method takes an AMap options object and returns the AMap overlay object it
     * creates.
     */
    public abstract Polyline addPolyline2(PolylineOptions options);

    public abstract TileOverlay addTileOverlay2(TileOverlayOptions tileOverlayOptions);

    public abstract Polygon addPolygon2(PolygonOptions polygonOptions);

    public abstract Text addText2(TextOptions textOptions);

    public abstract NavigateArrow addNavigateArrow2(NavigateArrowOptions navigateArrowOptions);

    public abstract ArrayList<Marker> addMarkers2(ArrayList<MarkerOptions> markerOptionlst, boolean moveToCenter);

    public abstract GroundOverlay addGroundOverlay2(GroundOverlayOptions groundOverlayOptions);

    public abstract Circle addCircle2(CircleOptions options);

    public abstract Arc addArc2(ArcOptions arcOptions);

    public abstract Marker addMarker2(MarkerOptions markerOptions);
}
