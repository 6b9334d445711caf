/*
 * Draws a route plan on the map as one line plus clustered step markers, and removes both when the
 * plan or the map goes away. setRoutePlan stores the plan and calls refreshLayers. refreshLayers
 * creates the overlays the first time both a map and a plan are present, and tears them down
 * otherwise. remove clears mapView and refreshes, so teardown goes through the same path.
 * onMapReady repeats the build once the map has loaded.
 */
package app.map.track.layer;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.model.RouteType;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.RoutePlanResult;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.evrorel.map.marker.cluster.ClusterOverlay;
import com.evrorel.map.graphic.line.GraphicLine;
import com.evrorel.map.model.interfaces.MapLayer;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.evrorel.map.path.cluster.Cluster;
import app.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanLayer2 extends MapLayer {
    private GraphicLine lineLayer;
    private ClusterOverlay<RoutePlanResult.RoutePlanStep> stepMarkers;
    private RoutePlanResult routePlan;

    /**
     * A line passed here is kept, and refreshLayers does not create a new one while this field is
     * non-null.
     */
    public RoutePlanLayer2(GraphicLine lineLayer) {
        this.lineLayer = lineLayer;
    }

    @Override
    public void remove() {
        if (lineLayer != null) {
            // 解除地图后刷新，会移除线路和标记
            mapView = null;
            refreshLayers();
        }
    }

    public void setRoutePlan(RoutePlanResult routePlan) {
        this.routePlan = routePlan;
        refreshLayers();
    }

    public List<LatLng> getPoints() {
        // Returns the plan's own list, or a fresh empty list when no plan is set.
        return routePlan != null ? routePlan.allPoints : new ArrayList<>();
    }

    public List<RoutePlanResult.RoutePlanStep> getMarkers() {
        return routePlan != null ? routePlan.showMarkers : new ArrayList<>();
    }

    @Override
    protected void onMapReady() {
        // Builds only when no line exists yet, so a map-ready callback does not rebuild overlays
        // that are already attached.
        if (lineLayer == null && mapView != null && mapView.isMapLoaded2()) {
            refreshLayers();
        }
    }

    @Override
    public MapLayer setVisible(boolean visible) {
        if (lineLayer != null) {
            lineLayer.setVisible(visible);
        }
        if (this.stepMarkers != null) {
            this.stepMarkers.setVisible(visible);
        }
        return this;
    }

    @Override
    public int getZIndex() {
        return 0;
    }

    @Override
    public MapLayer setZIndex(int index) {
        return this;
    }

    private void refreshLayers() {
        // Overlays are created lazily and only while both a map and a plan are present; any other
        // state removes them.
        if (mapView != null && routePlan != null) {
            if (lineLayer == null) {
                // Fixed color int with the stroke width from SpUtils; the plan's points are set
                // only here, when the line is created.
                lineLayer = new GraphicLine(-11500060, SpUtils.getLineStrokeWidth());
                lineLayer.attachToMapView(mapView);
                lineLayer.updatePoints(routePlan.allPoints, routePlan.resultCoordinateCorrectType);
            }
            if (stepMarkers == null) {
                stepMarkers = new ClusterOverlay<RoutePlanResult.RoutePlanStep>(0.5F, 0.5F) {
                    @Override
                    protected void onItemClick(Cluster<RoutePlanResult.RoutePlanStep> cluster) {
                        // Each handler reads only the first item of the clicked cluster and shows
                        // that step's info as a toast.
                        RoutePlanResult.RoutePlanStep planItem = cluster.getItems().iterator().next();
                        ToastManager.showText(planItem.info, false);
                    }

                    @Override
                    protected String getTitle(Cluster<RoutePlanResult.RoutePlanStep> cluster) {
                        return null;
                    }

                    @Override
                    protected String getSnippet(Cluster<RoutePlanResult.RoutePlanStep> cluster) {
                        RoutePlanResult.RoutePlanStep planItem = cluster.getItems().iterator().next();
                        return planItem.info;
                    }

                    @Override
                    protected MarkerIconInfo getIcon(Cluster<RoutePlanResult.RoutePlanStep> cluster) {
                        // The icon follows the first item's route type: Drive and Ride get their
                        // own icons, and any other type gets the walk icon. Each icon is given
                        // size 50 and the cluster's item count.
                        RouteType type = cluster.getItems().iterator().next().routeType;
                        if (type == RouteType.Drive) {
                            return new MarkerIconInfo(R.mipmap.ic_track_drive_pre, 50, cluster.getSize());
                        } else if (type == RouteType.Ride) {
                            return new MarkerIconInfo(R.mipmap.ic_track_ride_pre, 50, cluster.getSize());
                        } else {
                            return new MarkerIconInfo(R.mipmap.ic_track_walk_pre, 50, cluster.getSize());
                        }
                    }
                };
                stepMarkers.attachToMapView(mapView);
            }
            // Runs on every refresh, so the markers always show the current plan's showMarkers,
            // even when the overlay already existed.
            stepMarkers.setItems(routePlan.showMarkers);
        } else {
            if (lineLayer != null) {
                lineLayer.remove();
                lineLayer = null;
            }
            if (stepMarkers != null) {
                stepMarkers.remove();
                stepMarkers = null;
            }
        }
    }
}
