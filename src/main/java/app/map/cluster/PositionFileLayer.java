/*
 * Shows position files as clustered markers over one map tile. The constructor wraps each position
 * file in a PositionFileCluster item. When the map is ready, onMapReady clusters those items in
 * the background through clusterManager, then takes the lock and adds one marker for each cluster
 * not already in markerMap. remove() clears mapView under the same lock and deletes the markers in
 * the background. The tile span is computed lazily from mapState, and zoomLevel serves as both the
 * span level and the clustering zoom.
 */
package app.map.cluster;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.pelbevik.android.entity.input.PositionFile;
import com.pelbevik.evrorel.map.model.PositionFileCluster;
import com.pelbevik.evrorel.map.util.PositionPictureMarkerCache;
import com.pelbevik.evrorel.map.util.ScaleAnimationUtil;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.LocationPictureListDialog;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import app.config.AppConfig;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.MapOverlay;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.overlay.ClusterKey;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.evrorel.map.overlay.TileCoord;
import com.evrorel.map.path.TileMath;
import com.evrorel.map.path.cluster.Cluster;
import com.evrorel.map.path.cluster.manager.ClusterManager;
import com.evrorel.map.view.BaseMapView;
import com.pelbevik.evrorel.tools.model.GeoSpan;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PositionFileLayer extends BaseSpanLayer {
    /**
     * Holds one item per position file, fixed at construction, and is handed to clusterManager
     * each time onMapReady runs.
     */
    private final List<PositionFileCluster> clusters = new LinkedList<>();
    /**
     * Holds the markers placed on the map, keyed by cluster. It is checked before each add, so a
     * repeated onMapReady does not place a second marker for a cluster already shown.
     */
    private final HashMap<ClusterKey, AbstractMarkerItem> markerMap = new HashMap<>();
    /**
     * Guards mapView and markerMap between remove() and the background step that adds markers.
     */
    private Object lock = new Object();
    private final ClusterManager<PositionFileCluster> clusterManager = new ClusterManager<>(AppConfig.ICON_SIZE);
    private int zoomLevel;
    private TileCoord mapState;
    private GeoSpan span;

    /**
     * Every item is built with the same zoomLevel that is later used for clustering. A null list
     * throws NullPointerException in the loop.
     */
    public PositionFileLayer(List<PositionFile> positionFiles, int zoomLevel, TileCoord mapState) {
        for (PositionFile file : positionFiles) {
            clusters.add(new PositionFileCluster(file, zoomLevel));
        }
        this.zoomLevel = zoomLevel;
        this.mapState = mapState;
    }

    @Override
    public GeoSpan getSpan() {
        // Computed once from the tile's x, y and zoom and then cached. mapState must be non-null
        // by the first call.
        if (span == null) {
            span = TileMath.getTileSpan(mapState.x, mapState.y, mapState.zoomLevel);
        }
        return span;
    }

    @Override
    public void remove() {
        // Once mapView is null, an onMapReady task that later takes the lock sees it and adds
        // nothing.
        synchronized (lock) {
            mapView = null;
            if (!markerMap.isEmpty()) {
                // The background removal is scheduled only when at least one marker has been
                // recorded.
                BoltsUtil.excuteInBackground(new Runnable() {
                    @Override
                    public void run() {
                        Iterator<Map.Entry<ClusterKey, AbstractMarkerItem>> itr = markerMap.entrySet().iterator();
                        while (itr.hasNext()) {
                            Map.Entry<ClusterKey, AbstractMarkerItem> entry = itr.next();
                            AbstractMarkerItem marker = entry.getValue();
                            marker.remove();
                        }
                        markerMap.clear();
                    }
                });
            }
        }
    }

    @Override
    public int getSpanLevel() {
        return zoomLevel;
    }

    @Override
    protected void onMapReady() {
        // With no view attached there is nothing to draw, so the method returns without scheduling
        // work.
        if (mapView == null || clusters == null) {
            return;
        }
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                // Clearing before adding means each run clusters the current item set from scratch
                // instead of adding the items again.
                clusterManager.clear();
                clusterManager.addItems(clusters);
                // This local variable shadows the field. It is the computed cluster set, while the
                // check below reaches the item list through PositionFileLayer.this.
                Set<Cluster<PositionFileCluster>> clusters = clusterManager.computeClusters(zoomLevel, 512);
                synchronized (lock) {
                    // These are checked again under the lock because remove() may have run while
                    // clustering was in progress.
                    if (mapView != null && PositionFileLayer.this.clusters != null) {
                        for (Cluster<PositionFileCluster> cluster : clusters) {
                            if (!markerMap.containsKey(toClusterKey(cluster))) {
                                addMarker(cluster);
                            }
                        }
                    }
                }
            }
        });
    }


    private void addMarker(final Cluster<PositionFileCluster> cluster) {
        byte iconType;
        // The icon type comes from the cluster's first item, falling back to 0 when that item has
        // no position file. For example, a three-item cluster whose first file has iconType 2 is
        // drawn with the shadowed type-2 icon.
        PositionFile pf = cluster.getItems().iterator().next().getPositionFile();
        if (pf != null) {
            iconType = pf.iconType;
        } else {
            iconType = 0;
        }
        // Clusters of more than one item use the shadowed icon, and single items use the plain
        // icon.
        final AbstractMarkerItem marker = new AbstractMarkerItem(
                new LatLng(cluster.getCenter().latitude, cluster.getCenter().longitude, false),
                new
                        MarkerIconInfo(cluster.getSize() > 1 ? PositionPictureMarkerCache.getMarkerIconWithShadow(iconType)
                        : PositionPictureMarkerCache.getMarkerIcon(iconType), 1),
                "标题","描述", getZIndex()) {


            @Override
            public MarkerClickListener createInfoAdapter() {
                // The listener keeps the mapView and cluster as they are when it is created.
                return new ClusterClickListener(mapView, cluster);
            }
        };
        // Anchoring at bottom centre puts the icon's base on the cluster centre.
        marker.setAnchor(0.5f, 1f);
        marker.setVisible(true);
        marker.setClickable(false);

        // The tag carries the PositionFile only for single-item clusters and is null for groups.
        marker.setTag(cluster.getSize() > 1 ? null : cluster.getItems().iterator().next().getPositionFile());
        // Reading the field once keeps the null check and the attach on the same reference.
        BaseMapView mapView = this.mapView;
        if (mapView != null) {
            marker.attachToMapView(mapView);
            ScaleAnimationUtil.playScaleAnimation(marker);
            // A marker is recorded only when it was attached, so remove() tracks only markers that
            // reached the map.
            markerMap.put(toClusterKey(cluster), marker);
        }
    }

    @Override
    public MapOverlay setZIndex(int zIndex) {
        return null;
    }

    @Override
    public MapOverlay setVisible(boolean visible) {
        return null;
    }

    @Override
    public int getZIndex() {
        // Every marker created in addMarker takes this fixed z index.
        return 63;
    }


    /**
     * Chooses the click action from the cluster size captured when the marker was built.
     */
    public static class ClusterClickListener implements MarkerClickListener {
        private BaseMapView mapView;
        private Cluster<PositionFileCluster> cluster;

        public ClusterClickListener(BaseMapView mapView, Cluster<PositionFileCluster> cluster) {
            this.mapView = mapView;
            this.cluster = cluster;
        }

        @Override
        public void onMarkerClick(Marker marker) {
            // A group opens a list dialog built from the whole cluster. A single item shows its
            // info window only when the marker carries an object.
            if (cluster.getSize() > 1) {
                new LocationPictureListDialog(BaseActivity.fromContext(mapView.getContext()), cluster).show();
            } else if (marker.getObject() != null) {
                marker.showInfoWindow();
            }
        }
    }

    /**
     * The key wraps the cluster, with its other two parts null.
     */
    private ClusterKey toClusterKey(Cluster<PositionFileCluster> cluster) {
        return new ClusterKey<>(cluster,null, null);
    }
}
