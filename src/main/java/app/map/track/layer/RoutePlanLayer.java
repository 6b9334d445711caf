/*
 * Shows a planned route as a single polyline in the navigation track color. setRouteResult stores
 * the result and calls refreshRoute. That method draws or updates the line, or removes the line
 * and marker overlay when the result or the map view is missing. When the map view is an
 * ArcgisMapView in navigation-track centering mode, the view is also fitted to the route. For
 * routes not in GPS coordinates, the bounding box is first converted to GPS in the background.
 * remove clears mapView and reuses refreshRoute to tear everything down.
 */
package app.map.track.layer;

import app.map.cluster.marker.RoutePlanMarkerLayer;
import app.util.GeoUtils;
import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.tools.business.models.RoutePlanResult;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.evrorel.map.graphic.line.GraphicLine;
import com.evrorel.map.model.interfaces.MapOverlay;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.pelbevik.evrorel.tools.model.GeoSpan;

import java.util.concurrent.Callable;

/**
 * 路线规划图层
 */
public class RoutePlanLayer extends MapOverlay {
    /**
     * 路线结果对象
     */
    private RoutePlanResult routeResult;
    /**
     * 线路
     */
    private GraphicLine routeLine;
    /**
     * 路径规划标注覆盖物
     */
    private RoutePlanMarkerLayer routeOverlay;

    /**
     * 更新路线
     */
    private void refreshRoute() {
        // A null result or a detached map doubles as the teardown path, so setRouteResult(null)
        // erases the route.
        if (mapView == null || routeResult == null) {
            if (routeLine != null) {
                routeLine.remove();
                routeLine = null;
            }
            if (routeOverlay != null) {
                routeOverlay.remove();
                routeOverlay = null;
            }
        } else {
            // The line is reused across results; only its points are replaced.
            if (routeLine == null) {
                routeLine = new GraphicLine(SpUtils.getNavigationTrackColor(), SpUtils.getLineNavigationStrokeWidth());
                routeLine.attachToMapView(mapView);
            }
            // Points are passed with the result's own coordinate type, and the line is told that
            // type when drawing.
            routeLine.updatePoints(routeResult.allPoints, routeResult.resultCoordinateCorrectType);

            // 更新地图居中
            if (mapView instanceof ArcgisMapView) {
                // 如果当前是路线导航跟踪模式
                if (((ArcgisMapView) mapView).getMapAutoCenterType() == ArcgisMapView.MapAutoCenterType.TypeNavigationTrack) {
                    // GPS routes are fitted straight from their points; any other type needs
                    // conversion first.
                    if (routeResult.resultCoordinateCorrectType == CoordinateCorrectType.gps) {
                        // 自动居中
                        mapView.addPoints(routeResult.allPoints);
                    } else {
                        // 在后台把范围转换为GPS坐标后居中
                        BoltsUtil.excuteInBackground(new Callable<GeoSpan>() {
                            @Override
                            public GeoSpan call() throws Exception {
                                // Only the two bounding corners are converted, not every point;
                                // each goes from the result's coordinate type to GPS, and they
                                // form the new span.
                                GeoSpan span = new GeoSpan(routeResult.allPoints);
                                LatLng maxLatLng = new LatLng(span.maxLat, span.maxLon, false);
                                maxLatLng = GeoUtils.convertCoord(maxLatLng, routeResult.resultCoordinateCorrectType, CoordinateCorrectType.gps);
                                LatLng minLatLng = new LatLng(span.minLat, span.minLon, false);
                                minLatLng = GeoUtils.convertCoord(minLatLng, routeResult.resultCoordinateCorrectType, CoordinateCorrectType.gps);
                                return new GeoSpan(maxLatLng, minLatLng);
                            }
                        }, new Continuation<GeoSpan, Object>() {
                            @Override
                            public Object then(Task<GeoSpan> task) throws Exception {
                                // A null span skips centering; after fitting, the map's centering
                                // mode is reset.
                                GeoSpan span = task.getResult();
                                if (span != null) {
                                    // 自动居中
                                    mapView.setSpan(span);
                                    ((ArcgisMapView) mapView).resetCenterType();
                                }
                                return null;
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    protected void onMapReady() {
        // 地图加载完成
        if (routeLine == null && mapView != null && mapView.isMapLoaded2()) {
            // Draws a route that was set before the map finished loading; skipped if the line
            // already exists.
            refreshRoute();
        }
    }

    @Override
    public void remove() {
        // Does nothing if no line was drawn, leaving mapView attached.
        if (routeLine != null) {
            mapView = null;
            refreshRoute();
        }
    }

    @Override
    public MapOverlay setVisible(boolean isVisible) {
        // Only objects that already exist are affected.
        if (routeLine != null) {
            routeLine.setVisible(isVisible);
        }
        if (routeOverlay != null) {
            routeOverlay.setVisible(isVisible);
        }
        return this;
    }

    /**
     * 设置路线
     *
     * @param routeResult 路线结果对象
     */
    public void setRouteResult(RoutePlanResult routeResult) {
        this.routeResult = routeResult;
        refreshRoute();
    }

    @Override
    public MapOverlay setZIndex(int zIndex) {
        return this;
    }

    @Override
    public int getZIndex() {
        return 0;
    }
}
