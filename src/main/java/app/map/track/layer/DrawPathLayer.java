/*
 * Lets the user draw a route by tapping the map: each tap is converted to GPS coordinates and
 * pushed on a point stack, which is drawn as one polyline with a dot marker at every point.
 * addPoint, undoLastPoint and clearPoints keep the running total distance in step with the stack,
 * and each redraw reports it to the DistanceListener. The line, markers and tap listener are
 * created lazily in onMapReady once the map is loaded. Until then, edits only change the stack and
 * are drawn when creation succeeds. remove tears down all three and drops the map view.
 */
package app.map.track.layer;

import app.util.DensityUtils;
import app.util.GeoUtils;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.evrorel.map.graphic.line.GraphicLine;
import com.evrorel.map.marker.overlay.MarkerOverlay;
import com.evrorel.map.model.interfaces.HasId;
import com.evrorel.map.model.interfaces.MapClickListener;
import com.evrorel.map.model.interfaces.MapOverlay;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 手绘轨迹图层
 */
public class DrawPathLayer extends MapOverlay {
    /**
     * 当前手绘的线路
     */
    private GraphicLine pathLine;
    /**
     * 绘制路线的点击点的标注物
     */
    private MarkerOverlay<HasId> pointMarkers;
    /**
     * 线路距离监听器
     */
    private DistanceListener distanceListener;

    /**
     * 线路总距离
     */
    private double totalDistance = 0;

    /**
     * Tapped points in order, in GPS coordinates; this is the one source for the drawn line and
     * the markers.
     */
    private final Stack<HasId> pointStack = new Stack<>();
    /**
     * 上一个点
     */
    private HasId lastPoint;
    /**
     * 是否可见
     */
    private boolean visible = true;

    /**
     * 构造函数
     * @param distanceListener 线路距离监听器
     */
    public DrawPathLayer(DistanceListener distanceListener) {
        this.distanceListener = distanceListener;
    }

    /**
     * 注册点击监听
     */
    private void registerTapListener() {
        if (mapView != null) {
            // Single-tap interception is on only while this layer listens; unregisterTapListener
            // switches it back off.
            mapView.getMapView().setInterceptSingleTap(true);
            mapView.getMapView().addListener(tapListener);
        }
    }

    /**
     * 取消点击监听
     */
    private void unregisterTapListener() {
        if (mapView != null) {
            mapView.getMapView().setInterceptSingleTap(false);
            mapView.getMapView().removeListener(tapListener);
        }
    }

    /**
     * 监听地图点击
     */
    private MapClickListener tapListener = new MapClickListener() {
        @Override
        public void onMapClick(LatLng point) {
            // Taps are ignored until onMapReady has built the line and after remove. Accepted taps
            // are converted from the map view's coordinate type to GPS, matching the gps type used
            // when drawing.
            if (pathLine != null && mapView != null) {
                // 转换为GPS坐标
                LatLng gpsPoint = GeoUtils.convertCoord(
                        point, mapView.getCorrectType(point, mapView.getCorrectType(null, null))
                        , CoordinateCorrectType.gps);

                // 添加点
                addPoint(gpsPoint);
            }
        }
    };

    /**
     * 撤销上一个点
     */
    public void undoLastPoint() {
        // Undo on an empty stack does nothing and sends no notification.
        if (pointStack.size() > 0) {
            HasId item1 = pointStack.pop();
            if (pointStack.isEmpty()) {
                totalDistance = 0;
                lastPoint = null;
            } else {
                // Subtracts the leg from the new top to the popped point: legs of 100 and 50 give
                // 150, and undoing the third point leaves 100. The clamp at 0 absorbs
                // floating-point drift.
                lastPoint = pointStack.peek();
                totalDistance -= GeoUtils.distanceBetween(item1.getLatLng(), lastPoint.getLatLng());
                if (totalDistance < 0) {
                    totalDistance = 0;
                }
            }
            // Redraws if the drawing objects exist; otherwise it tries to create them, which also
            // draws.
            if (pathLine != null) {
                refreshPath();
            } else {
                onMapReady();
            }
        }
    }

    /**
     * 获取线路总距离
     *
     * @return 返回当前线路总距离
     */
    public double getTotalDistance() {
        return totalDistance;
    }

    /**
     * 获取点击堆栈对象
     */
    public Stack<HasId> getPointStack() {
        // Returns the live stack, not a copy; pushing or popping through it neither updates
        // totalDistance nor redraws.
        return pointStack;
    }

    /**
     * Within this class it is only called once pathLine and pointMarkers exist; the loaded check
     * skips drawing otherwise.
     */
    protected void refreshPath() {
        if (mapView != null && mapView.isMapLoaded2()) {
            // 绘制线
            if (!pointStack.isEmpty()) {
                // Iterating a Stack runs bottom to top, which is tap order, so the line follows
                // the taps.
                List<LatLng> list = new ArrayList<>(pointStack.size());
                for (HasId item : pointStack) {
                    list.add(item.getLatLng());
                }
                pathLine.updatePoints(list, CoordinateCorrectType.gps);

                // 绘制点
                pointMarkers.setZIndex(getZIndex());
                pointMarkers.setItems(pointStack);
            } else {
                // An empty stack clears both the line and the markers instead of leaving the last
                // point on screen.
                pathLine.updatePoints(null, null);

                pointMarkers.setItems((List<HasId>) null);
            }
            // The listener hears the total after every redraw, including clears, even when it is
            // unchanged.
            if (distanceListener != null) {
                distanceListener.onDistanceChanged(totalDistance);
            }
        }
    }

    @Override
    protected void onMapReady() {
        // Creates the objects only while pathLine is null; if the map is not loaded yet, nothing
        // is created, and later edits retry through this method.
        if (pathLine == null && mapView != null && mapView.isMapLoaded2()) {
            pathLine = new GraphicLine(SpUtils.getRecordTrackColor(), SpUtils.getLineStrokeWidth(), getZIndex());
            pathLine.attachToMapView(mapView);
            // Applies any setVisible call made before the objects existed.
            pathLine.setVisible(visible);

            // The 0.5/0.5 anchor centers each dot icon on its point; titles, snippets and clicks
            // are unused.
            pointMarkers = new MarkerOverlay<HasId>(0.5f, 0.5f) {
                @Override
                protected MarkerIconInfo getIcon(HasId item) {
                    return new MarkerIconInfo(R.drawable.icon_dotmartker_draw, (int) DensityUtils.dpToPx(10), 0);
                }

                @Override
                protected String getTitle(HasId item) {
                    return null;
                }

                @Override
                protected String getSnippet(HasId item) {
                    return null;
                }

                @Override
                protected void onItemClick(HasId item) {

                }
            };
            pointMarkers.setVisible(visible);
            pointMarkers.setZIndex(getZIndex());
            pointMarkers.attachToMapView(mapView);

            refreshPath();

            // Registered last, so onMapClick always finds pathLine ready to draw into.
            registerTapListener();
        }
    }

    /**
     * 清空所有点
     */
    public void clearPoints() {
        // Clearing an empty stack does nothing and sends no notification.
        if (pointStack.size() > 0) {
            pointStack.clear();
            totalDistance = 0;
            lastPoint = null;
            if (pathLine != null) {
                refreshPath();
            } else {
                onMapReady();
            }
        }
    }

    @Override
    public void remove() {
        // Acts only if onMapReady built the drawing objects; otherwise mapView is kept.
        if (pathLine != null) {
            unregisterTapListener();

            pathLine.remove();
            pointMarkers.remove();

            pathLine = null;
            pointMarkers = null;
            mapView = null;
        }
    }

    @Override
    public MapOverlay setVisible(boolean isVisible) {
        // Stored so that objects created later in onMapReady take this visibility.
        visible = isVisible;

        if (pathLine != null) {
            pathLine.setVisible(isVisible);
        }
        if (pointMarkers != null) {
            pointMarkers.setVisible(isVisible);
        }
        return this;
    }

    /**
     * 设置点到图层中
     * @param point 点对象
     */
    public void addPoint(final LatLng point) {
        // Wraps the point as a stack and marker item; its id is always 0, and setLatLng ignores
        // changes.
        HasId item1 = new HasId() {
            @Override
            public LatLng getLatLng() {
                return point;
            }

            @Override
            public void setLatLng(LatLng latLng) {
            }

            @Override
            public long getId() {
                return 0;
            }
        };
        pointStack.push(item1);
        if (lastPoint != null) {
            // Adds only the leg from the previous point, so the first point leaves the total at 0.
            totalDistance += GeoUtils.distanceBetween(point, lastPoint.getLatLng());
        }
        lastPoint = item1;

        // Before the map is ready, the point waits in the stack while onMapReady is attempted.
        if (pathLine != null) {
            refreshPath();
        } else {
            onMapReady();
        }
    }

    /**
     * 线路距离监听器
     */
    public interface DistanceListener {
        /**
         * 当距离改变是
         * @param distance 距离
         */
        void onDistanceChanged(double distance);
    }

    /**
     * 设置距离变化监听器
     * @param onDistanceChanged 距离监听器
     */
    public void setDistanceListener(DistanceListener onDistanceChanged) {
        this.distanceListener = onDistanceChanged;
    }

    @Override
    public MapOverlay setZIndex(int zIndex) {
        return this;
    }

    @Override
    public int getZIndex() {
        // Used as the z-index for both the line and the dot markers.
        return 80;
    }
}
