/*
 * Keeps a track as a list of points in a known coordinate system, converts it to the map's current
 * system and draws it as one polyline, with an arrow overlay that marks its direction. Raw points
 * and their type live in `points` and `coordinateType`. The converted copy goes into
 * `polylineOptions`, which is read and written under `lock`. Until a map view is attached and
 * loaded, setters only record state. `onMapReady` then creates the polyline and the arrow overlay
 * and registers the three map listeners, and `remove` unregisters them and drops the map.
 */
package com.evrorel.map.graphic.line;

import app.util.DensityUtils;
import app.util.GeoUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.evrorel.map.model.interfaces.CoordinateTypeListener;
import com.evrorel.map.model.interfaces.DragListener;
import com.evrorel.map.model.interfaces.ILine;
import com.evrorel.map.model.interfaces.MapGestureListener;
import com.evrorel.map.model.interfaces.MapOverlay;
import com.evrorel.map.path.ArrowPathOverlay;
import com.evrorel.map.path.BackgroundExecutor;
import com.evrorel.map.path.CoordinateCorrector;
import com.evrorel.map.path.MapLog;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 轨迹绘制
 */
public class GraphicLine extends ILine {
    /**
     * Every stored point is in `coordinateType`. `setPoints` appends to this list, while
     * `updatePoints` replaces the reference with the caller's list.
     */
    private volatile List<LatLng> points;
    private volatile CoordinateCorrectType coordinateType;  //坐标系
    /**
     * When the map's coordinate type changes, this re-runs the correction. `setCoordinateType`
     * does not store its argument; it reads the map's current type instead.
     */
    private CoordinateTypeListener correctTypeListener = new CoordinateTypeListener() {
        @Override
        public void onCoordinateTypeChanged(CoordinateCorrectType preType, CoordinateCorrectType correctType) {
            setCoordinateType(correctType);
        }
    };

    /**
     * Refreshes arrows once the map stops moving, and keeps the zoom and center of the last
     * refresh.
     */
    private MapGestureListener gestureListener = new MapGestureListener() {
        private int lastZoom = 0;
        private LatLng lastCenter = null;

        @Override
        public void onScroll(float x, float y) {
        }

        @Override
        public void onDown(float screenX, float screenY) {

        }

        @Override
        public void onUp(float screenX, float screenY) {

        }

        @Override
        public void onFling(float velocityX, float velocityY) {

        }

        @Override
        public void onMapStable() {
            // Neither reference exists until `onMapReady` has run, or after `remove`.
            if (mapView == null || arrowOverlay == null) {
                return;
            }
            LatLng center = mapView.getCenterGpsPoint();
            int zoom = (int) mapView.getZoomLevel();
            // A zoom change rebuilds all arrows. A pan only re-places markers, and only when the
            // center moved farther than 8dp expressed in map units. For example, at 2 units per
            // pixel and 8dp = 16px, the threshold is 32.
            if (zoom != lastZoom) {
                updateArrow();
            } else if (lastCenter == null || GeoUtils.distanceBetween(lastCenter, center) >
                    mapView.getScalePerPixel() * DensityUtils.dpToPx(mapView.getContext(), 8.0f)) {
                // 中心点移动超过 8dp 时刷新箭头
                arrowOverlay.updateMarkers();
            } else {
                // 未刷新时保留上次的中心点, 多次小幅移动累计超过 8dp 后仍会刷新
                return;
            }
            lastZoom = zoom;
            lastCenter = center;
        }
    };

    /**
     * A drag only re-rotates the existing arrow markers; their positions are refreshed later by
     * `onMapStable`.
     */
    private DragListener scrollListener = new DragListener() {
        @Override
        public void onDrag(float screenX, float screenY) {
            if (arrowOverlay != null) {
                arrowOverlay.updateMarkerRotation();
            }
        }
    };
    // 0: 不显示箭头, 1: 正向箭头
    @ArrowType
    private int arrowType = 1;
    /**
     * Created lazily in `onMapReady` with the line's color and width, and destroyed and nulled in
     * `remove`.
     */
    private volatile ArrowPathOverlay arrowOverlay = null;
    /**
     * Guards the point list of `polylineOptions` between callers on different threads.
     */
    private final Object lock = new Object();
    /**
     * The requested visibility, re-applied whenever the polyline is created or recreated.
     */
    private boolean visible = true;

    public GraphicLine(int colorRes, int dpWidth) {
        this(colorRes, dpWidth, 40);
    }

    /**
     * `setVisible2(false)` rebuilds the options as a solid line. `setWidth(1.0f)` sets
     * transparency, not stroke width. `setArrowType(1)` always applies here because no polyline
     * exists yet.
     */
    public GraphicLine(int colorRes, int dpWidth, int zIndex) {
        this.setZIndex(zIndex).setVisible(true);
        this.setVisible2(false)
                .setWidth(1.0f)  //透明度, 默认
                .setRange(colorRes, dpWidth);

        setArrowType(1);
    }

    /**
     * Converts the stored points from `coordinateType` to the map's type, or to gps when no map is
     * attached. It also passes whether the map's tiles come from a Google source.
     */
    private List<LatLng> buildCorrectedPoints() {
        return CoordinateCorrector.correctPointsPerPoint(points, coordinateType,
                mapView != null ? mapView.getCorrectType((LatLng) null, (CoordinateCorrectType) null) : CoordinateCorrectType.gps,
                mapView != null && mapView.getTileAttribute().isGoogleSource());
    }

    /**
     * When the stored type differs from the map's, the stored points are converted for good and
     * the map's type is adopted. That must happen before `buildCorrectedPoints`, so the second
     * conversion starts from the new type. The arrows then get the new points. Otherwise only the
     * options and marker positions are refreshed.
     */
    private void checkNeedCorrectPoints() {
        if (mapView == null || coordinateType == null || points == null) {
            return;
        }
        CoordinateCorrectType correctType = mapView.getCorrectType((LatLng) null, (CoordinateCorrectType) null);
        if (coordinateType.ordinal() != correctType.ordinal()) {
            //坐标系不一致时, 要全部转换;
            MapLog.logInfo("GraphicLine checkNeedCorrectPoints");
            this.points = CoordinateCorrector.correctPoints(points, coordinateType, correctType);
            this.coordinateType = correctType;
            synchronized (lock) {
                polylineOptions.setPoints(buildCorrectedPoints());
            }
            updateArrow();
        } else {
            synchronized (lock) {
                polylineOptions.setPoints(buildCorrectedPoints());
            }
            if (arrowOverlay != null) {
                arrowOverlay.updateMarkers();
            }
        }
    }

    /**
     * The overlay gets the raw stored points with their type, not the corrected copy. Arrows are
     * cleared when the type is 0 or the options are hidden.
     */
    private void updateArrow() {
        if (arrowOverlay != null) {
            if (arrowType != 0 && polylineOptions.isVisible()) {
                arrowOverlay.setPoints(this.points, this.coordinateType);
            } else {
                arrowOverlay.clearArrows();
            }
        }
    }

    /**
     * Despite its name, `lineWidth` is applied as the polyline's transparency.
     */
    @Override
    public ILine setWidth(float lineWidth) {
        polylineOptions.transparency(lineWidth);
        if (polyline != null) {
            polyline.setTransparency(lineWidth);
        }
        return this;
    }

    @Override
    public ILine setRange(int colorId, int dpWidth) {
        polylineOptions.color(colorId).width(dpWidth);
        if (polyline != null) {
            polyline.setColor(colorId);
            polyline.setWidth(dpWidth);
        }
        if (arrowOverlay != null) {
            arrowOverlay.setStyle(colorId, dpWidth);
        }
        return this;
    }

    /**
     * Does nothing before a polyline exists. Afterwards it re-corrects and pushes the corrected
     * points to the polyline.
     */
    @Override
    public ILine setCoordinateType(CoordinateCorrectType coordinateType) {
        if (polyline != null) {
            checkNeedCorrectPoints();
            if (polyline != null) {
                polyline.setPoints(buildCorrectedPoints());
            } else {
                onMapReady();
            }
        }
        return this;
    }

    @Override
    public ILine setColors(List<Integer> colors) {
        // Gradient drawing is turned on only for a non-null, non-empty color list.
        polylineOptions
                .colorValues(colors)
                .useGradient(colors != null && !colors.isEmpty());
        // The polyline is removed and added again so the new colors take effect.
        if (polyline != null) { // 颜色变化后重新创建线段
            polyline.remove();
            if (mapView != null) {
                polylineOptions.visible(visible);
                polyline = mapView.addPolyline2(polylineOptions);
            }
        }
        return this;
    }

    @Override
    public ILine setPoints(List<LatLng> points, CoordinateCorrectType coordinateType) {
        // Null or empty input, or a null type, is ignored.
        if (points == null || points.size() < 1 || coordinateType == null) {
            return this;
        }
        // First batch: the points are copied into a new list and their type is adopted.
        if (this.points == null) {
            this.points = new ArrayList<>();
            this.coordinateType = coordinateType;
            this.points.addAll(points);
            if (mapView == null) {
                return this;
            }
            checkNeedCorrectPoints();
            if (polyline != null) {
                polyline.setPoints(buildCorrectedPoints());
                return this;
            }
        } else if (coordinateType.ordinal() == this.coordinateType.ordinal()) {
            //坐标系 相同时, 直接添加;
            this.points.addAll(points);
            if (mapView == null) {
                return this;
            }
            checkNeedCorrectPoints();
            if (polyline != null) {
                polyline.setPoints(buildCorrectedPoints());
                return this;
            }
        } else {
            //坐标系 不同时, 要全部转换;
            // Incoming points are converted into the stored type before appending, so the list
            // holds a single coordinate type.
            List<LatLng> pts = CoordinateCorrector.correctPoints(points, coordinateType, this.coordinateType);
            this.points.addAll(pts);
            if (mapView == null) {
                return this;
            }
            checkNeedCorrectPoints();
            if (polyline != null) {
                polyline.setPoints(buildCorrectedPoints());
                return this;
            }
        }
        // Reached only with a map but no polyline yet. `onMapReady` creates the polyline if the
        // map is loaded.
        onMapReady();
        return this;
    }

    @Override
    public MapOverlay setZIndex(int zIndex) {
        polylineOptions.zIndex(zIndex);
        if (polyline != null) {
            polyline.setZIndex(zIndex);
        }
        return this;
    }

    @Override
    public MapOverlay setVisible(boolean visible) {
        this.visible = visible;
        polylineOptions.visible(visible);
        if (polyline != null) {
            polyline.setVisible(visible);
        }
        updateArrow();
        return this;
    }

    @Override
    protected void onMapReady() {
        // Runs at most once per polyline, since an existing polyline stops it.
        if (mapView == null || !mapView.isMapLoaded2() || this.polyline != null) {
            return;
        }
        checkNeedCorrectPoints();
        // Needs at least two corrected points. A single point would draw no segment, and the
        // polyline stays absent until more points arrive.
        if (polylineOptions.getPoints() == null || polylineOptions.getPoints().size() <= 1) {
            return;
        }
        if (mapView != null) {
            if (polyline == null) {
                polylineOptions.visible(visible);
                polyline = mapView.addPolyline2(polylineOptions);
            }
            if (arrowOverlay == null) {
                arrowOverlay = new ArrowPathOverlay(mapView, polylineOptions.getColor(),
                        (int) polylineOptions.getWidth());
                arrowOverlay.setPathPositive(arrowType == 1);
                MapLog.logInfo(this + "   new " + arrowOverlay);
            }
        }
        // The listeners are registered only on the path that created the polyline, so they are
        // added once until `remove`.
        mapView.addCoordinateTypeListener(correctTypeListener);
        mapView.addGestureListener(gestureListener);
        mapView.addDragListener(scrollListener);
    }

    /**
     * Returns false when there is no polyline or no point. The corrected points are captured on
     * the calling thread before the background task starts.
     */
    public boolean animatePoints(final ProgressListener2 progressListener) {
        if (polyline == null) {
            return false;
        }
        final int pointCount = getPointCount();
        if (pointCount <= 0) {
            return false;
        }
        final List<LatLng> latLngs = buildCorrectedPoints();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 分 50 步逐渐显示线段
                int count = 50;
                // Rounds up `pointCount / 50`. For 120 points, `step` = 2 + 1 = 3, giving prefixes
                // 3, 6, …, 120: 40 frames about 60 ms apart.
                int step = pointCount / count + (pointCount % count > 0 ? 1 : 0);
                if (latLngs != null && latLngs.size() > 1) {
                    int index = 0;
                    // Stops early if the stored point count changes, for example through
                    // `setPoints` or `updatePoints`.
                    while (pointCount == getPointCount() && index < pointCount) {
                        index += step;
                        index = index > pointCount ? pointCount : index;
                        try {
                            // A failing frame is printed and skipped; the loop continues.
                            polyline.setPoints(latLngs.subList(0, index));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (progressListener != null && index != pointCount) {
                            progressListener.onProgress(index - 1, pointCount - 1);
                        }
                        try {
                            Thread.sleep(60);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The final report is always (`pointCount` - 1, `pointCount` - 1), even when the
                // loop was skipped or stopped early.
                if (progressListener != null) {
                    progressListener.onProgress(pointCount - 1, pointCount - 1);
                }
            }
        });
        return true;
    }

    @Override
    public int getZIndex() {
        return (int) polylineOptions.getZIndex();
    }

    @Override
    public ILine setArrowType(@ArrowType int arrowType) {
        // The early return applies only once a polyline exists and the type is unchanged. Before
        // that, every call is applied.
        if (this.polyline != null && this.arrowType == arrowType) {
            return this;
        }
        this.arrowType = arrowType;
        if (arrowOverlay != null) {
            if (arrowType == 0 || !polylineOptions.isVisible()) {
                arrowOverlay.clearArrows();
            } else {
                // Any nonzero type other than 1 passes false.
                arrowOverlay.setPathPositive(arrowType == 1);
            }
        }
        return this;
    }

    @Override
    public ILine updatePoints(List<LatLng> points, CoordinateCorrectType coordinateType) {
        // Replaces rather than appends, and keeps the caller's list itself, not a copy.
        this.points = points;
        this.coordinateType = coordinateType;

        synchronized (lock) {
            polylineOptions.setPoints(points);
        }
        // Null or empty points, or a null type, clear both the options and the drawn polyline, and
        // then refresh the arrows.
        if (points == null || points.size() < 1 || coordinateType == null) {
            synchronized (lock) {
                polylineOptions.getPoints().clear();
            }
            if (polyline != null) {
                polyline.setPoints(new LinkedList<LatLng>());
            }
            updateArrow();
        } else {
            if (mapView != null) {
                checkNeedCorrectPoints();
                if (polyline != null) {
                    polyline.setPoints(buildCorrectedPoints());
                } else {
                    onMapReady();
                }
            }
        }

        return this;
    }

    /**
     * Delegates to `setDottedLine`; true makes the line dotted.
     */
    public ILine setVisible2(boolean dotted) {
        return setDottedLine(dotted);
    }

    @Override
    public ILine setDottedLine(boolean visible) {
        // Copies the current converted points under the lock, because the options object is
        // replaced below.
        List<LatLng> points = new ArrayList<>();
        synchronized (lock) {
            if (polylineOptions.getPoints() != null) {
                points.addAll(polylineOptions.getPoints());
            }
        }
        int color = polylineOptions.getColor();
        float width = polylineOptions.getWidth(), zIndex = polylineOptions.getZIndex(), transparency = polylineOptions.getTransparency();
        // 重新创建 PolylineOptions 以切换虚线
        List<Integer> colorValues = polylineOptions.getColorValues();
        boolean useGradient = polylineOptions.isUseGradient();
        // Color, width, z-index, transparency and gradient settings carry over to the new options.
        // Visibility is re-applied from `visible` when the polyline is re-added.
        this.polylineOptions = new PolylineOptions().addAll(points).color(color).setDottedLine(visible)
                .width(width).zIndex(zIndex).transparency(transparency)
                .colorValues(colorValues).useGradient(useGradient);
        // A dotted line forces `arrowType` to 0 and clears the arrows. After that, switching back
        // to solid leaves arrows off until `setArrowType` gets a different value.
        if (visible) {
            arrowType = 0;
            updateArrow();
        }
        // An existing polyline is replaced so the dotted flag takes effect.
        if (this.polyline != null) {
            this.polyline.remove();
            if (mapView != null) {
                polylineOptions.visible(this.visible);
                polyline = mapView.addPolyline2(polylineOptions);
            }
        }
        if (!visible) {
            setArrowType(this.arrowType);
        }
        return this;
    }

    /**
     * Always returns a list. It is empty when there are no points, and otherwise a gps conversion
     * of the stored points.
     */
    public List<LatLng> getGpsPoints() {
        if (this.points == null || this.points.isEmpty()) {
            return new LinkedList<>();
        }
        return CoordinateCorrector.correctPoints(this.points, coordinateType, CoordinateCorrectType.gps);
    }

    @Override
    public void remove() {
        // Listeners are unregistered before `mapView` is cleared.
        if (mapView != null) {
            mapView.removeCoordinateTypeListener(correctTypeListener);
            mapView.removeGestureListener(gestureListener);
            mapView.removeDragListener(scrollListener);
        }
        if (polyline != null) {
            polyline.remove();
            polyline = null;
            // The drawn points and the texture are reset on the options so a later `onMapReady`
            // starts empty.
            polylineOptions.setPoints(new LinkedList<LatLng>());
            polylineOptions.setCustomTexture(null);
        }
        // With no map, later setters only record state, and `isDetached` reports true.
        mapView = null;
        if (arrowOverlay != null) {
            arrowOverlay.destroy();
            arrowOverlay = null;
        }
    }

    /**
     * Both values are zero-based. The last call has `index` equal to `total`.
     */
    public interface ProgressListener2 { // index 当前下标, 从0开始; total 最大下标
        void onProgress(int index, int total);
    }

    /**
     * 线段点数量
     */
    public int getPointCount() {
        // Counts the stored points, not the converted copy.
        return points != null ? points.size() : 0;
    }

    /**
     * Returns the stored list itself, so changes made by the caller affect this line.
     */
    public List<LatLng> getPoints() {
        return points;
    }

    public CoordinateCorrectType getCoordinateType() {
        return coordinateType;
    }

    /**
     * True both before a map is attached and after `remove`.
     */
    public boolean isDetached() {
        return this.mapView == null;
    }

    public boolean isVisible() {
        return visible;
    }
}
