/*
 * Shows position files on the map as clustered markers that switch between type icons and photo
 * thumbnails. The source items live in clusters, guarded by that list's own monitor, and each add
 * or replace, and each removal that finds its item, schedules a delayed refresh. A refresh runs in
 * the background: it keeps the items inside an enlarged viewport, regroups them with clusterer at
 * the integer zoom and passes the groups to updateMarkers. Under lock, updateMarkers diffs the
 * groups against markerMap, drops stale markers and starts a ClusterMarkerLoader for each new
 * group. Gesture and slide listeners, attached after the first refresh, trigger later refreshes.
 */
package app.map.cluster;

import app.util.BitmapCache;
import app.util.DelayedRunner;
import app.util.DensityUtils;
import app.util.MainHandler;
import app.util.ViewDrawUtils;
import app.config.AppConfig;
import app.bitmap.BitmapHelper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.PositionFile;
import com.pelbevik.evrorel.map.model.PositionFileCluster;
import com.pelbevik.evrorel.map.util.ScaleAnimationUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ExecuteInterval;
import com.squareup.picasso.Picasso;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.MapGestureListener;
import com.evrorel.map.model.interfaces.MapOverlay;
import com.evrorel.map.model.interfaces.SlideListener;
import com.evrorel.map.overlay.ClusterKey;
import com.evrorel.map.path.cluster.Cluster;
import com.evrorel.map.path.cluster.manager.ClusterManager;
import com.pelbevik.evrorel.tools.model.GeoSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PositionFileClusterLayer extends MapOverlay {

    /**
     * Cleared and refilled on every refresh, so it carries no grouping from one pass to the next.
     */
    private final ClusterManager<PositionFileCluster> clusterer = new ClusterManager<>(AppConfig.ICON_SIZE);
    /**
     * Every item the layer knows of, visible or not; all reads and writes synchronize on this
     * list.
     */
    private final List<PositionFileCluster> clusters = new LinkedList<>();
    /**
     * Markers currently on the map, keyed by their group; guarded by lock and used to decide which
     * markers survive a refresh.
     */
    private final HashMap<ClusterKey, AbstractMarkerItem> markerMap = new HashMap<>();

    /**
     * Thumbnails keyed by picture id, filled by ClusterMarkerLoader so a group rebuilt after a
     * zoom or pan skips the download.
     */
    final LongSparseArray<Bitmap> thumbnailCache = new LongSparseArray<>();

    private boolean isModeChanged() {
        // True when the style of the last built marker differs from what the current zoom wants,
        // e.g. thumbMode false at a detail zoom; updateMarkers then rebuilds every marker.
        boolean detailMode = isMaxDetailZoom(mapView.getZoomLevel());
        return !thumbMode && detailMode || thumbMode && !detailMode;
    }

    /**
     * Written by ClusterMarkerLoader each time it builds an icon: true for a thumbnail, false for
     * a type icon.
     */
    boolean thumbMode;
    private final Object lock = new Object();

    /**
     * Tags every thumbnail request so remove() can cancel them all at once.
     */
    final Object picassoTag = new Object();

    public List<PositionFileCluster> getClusters() {
        return clusters;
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
        // Each marker built by ClusterMarkerLoader takes this as its z-index.
        return 63;
    }

    @Override
    public void remove() {
        synchronized (lock) {
            if (mapView != null) {
                // Cancellation is posted to the map view rather than run here, and it is skipped
                // when the layer has no map.
                mapView.post(new Runnable() {
                    @Override
                    public void run() {
                        Picasso.get().cancelTag(picassoTag);
                    }
                });
            }
        }
        // Stops the pending refresh, then clears the markers off the calling thread; updateMarkers
        // with null always takes its clearing branch.
        refreshInterval.cancel();
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                updateMarkers(null);
            }
        });

        if(mapView != null){
            mapView.removeGestureListener(mapStateListener);
            mapView.removeSlideListener(scrollListener);
        }
        // With mapView null, later refresh passes stop at their first check and loaded markers are
        // not attached.
        mapView = null;
    }

    /**
     * Every scheduled refresh runs refreshTask through this interval, which remove() cancels.
     */
    private ExecuteInterval refreshInterval = new ExecuteInterval(3f);
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshClusters();
        }
    };

    private void refreshClusters() {
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                if (mapView != null && !mapView.isMapLoaded() && clusters != null) {
                    // Truncated, so a zoom of 2.9 counts as 2 and the existing markers stay as
                    // they are.
                    if ((int) mapView.getZoomLevel() >= 3) {
                        //去除在显示区域外的点，提高性能
                        LatLng ltLatLon = mapView.fromScreenPoint(0, 0);
                        LatLng rbLatLon = mapView.fromScreenPoint(mapView.getWidth(), mapView.getHeight());
                        GeoSpan geoSpan = new GeoSpan(ltLatLon, rbLatLon);
                        double offsetLat = geoSpan.latSpan() / 2;
                        double offsetLon = geoSpan.lonSpan() / 2;
                        geoSpan.minLat -= offsetLat;
                        geoSpan.maxLat += offsetLat;
                        geoSpan.minLon -= offsetLon;
                        geoSpan.maxLon += offsetLon;
                        List<PositionFileCluster> filters = new LinkedList<>();
                        // Copies the in-range items under the list's monitor so the clustering
                        // below runs without holding it.
                        synchronized (clusters) {
                            for (PositionFileCluster cluster : clusters) {
                                if (geoSpan.contains(cluster.getPositionFile().longtitude, cluster.getPositionFile().latitude)) {
                                    filters.add(cluster);
                                }
                            }
                        }
                        clusterer.clear();
                        clusterer.addItems(filters);
                        // Groups at the integer zoom, so 15.8 groups the same way as 15.
                        Set<? extends Cluster<PositionFileCluster>> ret = clusterer.computeClusters((int) mapView.getZoomLevel(), 512);
                        updateMarkers(ret);
                        // Attached only once, on the first pass that reaches this point.
                        if (!listenerAttached) {
                            listenerAttached = true;
                            mapView.addGestureListener(mapStateListener);
                            mapView.addSlideListener(scrollListener);
                        }
                    }
                }
            }
        });
    }

    /**
     * Only onMapStable acts: once the map settles it asks for a refresh.
     */
    private MapGestureListener mapStateListener = new MapGestureListener() {
        @Override
        public void onDown(float screenX, float screenY) {

        }

        @Override
        public void onUp(float screenX, float screenY) {

        }

        @Override
        public void onFling(float screenX, float screenY) {

        }

        @Override
        public void onScroll(float screenX, float screenY) {

        }

        @Override
        public void onMapStable() {
            refreshSoon();
        }
    };


    /**
     * -1 means no zoom has been recorded yet; updateMarkers also resets it to the zoom last drawn.
     */
    private float lastZoom = -1;
    private SlideListener scrollListener = new SlideListener() {

        @Override
        public void onSlide(float fromZoom, float newZoom) {
            if (lastZoom == -1) {
                lastZoom = fromZoom;
            }
            // Refresh only after the zoom has changed by more than half a level
            float offset = Math.abs(lastZoom - newZoom);
            // e.g. with lastZoom at 15.0, a newZoom of 15.4 does nothing, while 15.6 records 15.6
            // and schedules a refresh in 1500 ms.
            if (offset > 0.5f) {
                lastZoom = newZoom;
                scheduleRefresh(1500);
            }
        }

    };

    /**
     * Short delay used when the map becomes ready or stops moving; edits to the item list wait
     * 1500 ms instead.
     */
    public void refreshSoon() {
        scheduleRefresh(500L);
    }

    private boolean listenerAttached = false;

    /**
     * Paint for the count text that drawCountBadge draws.
     */
    private Paint textPaint = new Paint();

    public PositionFileClusterLayer(HashSet<PositionFile> positionFiles) {
        super();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtils.dpToPxInt(11f));
        textPaint.setAntiAlias(true);
        setPositionFiles(positionFiles);
    }

    /**
     * Removes the first item whose file id matches and returns it, or returns null when none
     * matches. The loop breaks right after the removal, so the changed list is not iterated again.
     * A refresh is scheduled only if something was removed.
     */
    public PositionFileCluster removeClusterById(long id) {
        PositionFileCluster findThisOne = null;
        if (clusters != null && !clusters.isEmpty()) {
            boolean hasChange = false;
            synchronized (clusters) {
                for (PositionFileCluster cluster : clusters) {
                    if (cluster.getPositionFile().id == id) {
                        findThisOne = cluster;
                        clusters.remove(findThisOne);
                        hasChange = true;
                        break;
                    }
                }
            }
            if (hasChange) {
                scheduleRefresh(1500);
            }
        }
        return findThisOne;
    }


    @Override
    protected void onMapReady() {
        refreshSoon();
    }


    public void scheduleRefresh(long delay) {
        // Runs on the main thread after the delay and passes refreshTask through refreshInterval;
        // the clustering itself then moves to a background thread.
        DelayedRunner.runDelayedOnMain(new Runnable() {
            @Override
            public void run() {
                refreshInterval.excute(refreshTask);
            }
        }, delay, true);
    }

    private void updateMarkers(Set<? extends Cluster<PositionFileCluster>> clusters) {
        synchronized (lock) {
            // A null or empty set, no map, or a zoom below 3 falls through to the final branch,
            // which removes every marker and empties markerMap.
            if (mapView != null && !mapView.isMapLoaded() && clusters != null && !clusters.isEmpty()) {
                if ((int) mapView.getZoomLevel() >= 3) {
                    HashMap<ClusterKey, Cluster<PositionFileCluster>> toAddMap = new HashMap<>();
                    for (Cluster<PositionFileCluster> cluster : clusters) {
                        // Keys decide identity: a marker whose key is still present is left alone,
                        // so groups that did not change are not redrawn.
                        toAddMap.put(newClusterKey(cluster), cluster);
                    }
                    // Read before any new marker is built, because each ClusterMarkerLoader
                    // overwrites thumbMode.
                    boolean modeChanged = isModeChanged();
                    lastZoom = mapView.getZoomLevel();
                    boolean isMaxDetailZoom = isMaxDetailZoom(lastZoom);
                    if (!markerMap.isEmpty()) {
                        Iterator<Map.Entry<ClusterKey, AbstractMarkerItem>> iterator = markerMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<ClusterKey, AbstractMarkerItem> entry = iterator.next();
                            // The entry leaves the map at once so the loop below rebuilds that
                            // key, while the marker itself is removed on the main thread.
                            if (modeChanged || !toAddMap.containsKey(entry.getKey())) {
                                final AbstractMarkerItem marker = entry.getValue();
                                MainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        marker.remove();
                                    }
                                });
                                iterator.remove();
                            }
                        }
                    }
                    for (Map.Entry<ClusterKey, Cluster<PositionFileCluster>> entry : toAddMap.entrySet()) {
                        // Only keys absent from markerMap are loaded; each load finishes later,
                        // and its marker joins markerMap only then.
                        if (!markerMap.containsKey(entry.getKey())) {
                            addClusterMarker(entry.getValue(),isMaxDetailZoom);
                        }
                    }
                    return;
                }
            }
            if (!markerMap.isEmpty()) {
                for (Map.Entry<ClusterKey, AbstractMarkerItem> entry : markerMap.entrySet()) {
                    entry.getValue().remove();
                }
                markerMap.clear();
            }
        }
    }

    private void addClusterMarker(final Cluster<PositionFileCluster> cluster, final boolean thumb) {
        // The icon and the tag both come from the group's first item.
        final PositionFile file = cluster.getItems().iterator().next().getPositionFile();
        if (file == null) return;
        final int count = cluster.getSize();
        BoltsUtil.excuteInBackground(new ClusterMarkerLoader(this, file, cluster, thumb, count), new Continuation<AbstractMarkerItem, Object>() {
            @Override
            public Object then(Task<AbstractMarkerItem> task) {
                // A failed load leaves the group without a marker until a later refresh finds its
                // key missing and loads it again.
                if (!task.isFaulted()) {
                    AbstractMarkerItem marker = task.getResult();
                    if (marker != null) {
                        marker.setAnchor(0.5f, 1.0f);
                        marker.setVisible(true);
                        marker.setClickable(false);
                        // Only single-item markers carry their file as tag; groups get null.
                        marker.setTag(count > 1 ? null : cluster.getItems().iterator().next().getPositionFile());
                        synchronized (lock) {
                            // Checked again under lock, because the layer may have been removed,
                            // or another load for the same key may have finished first, while this
                            // one ran.
                            if (mapView != null && !markerMap.containsKey(newClusterKey(cluster))) {
                                marker.attachToMapView(mapView);
                                ScaleAnimationUtil.playScaleAnimation(marker);
                                markerMap.put(newClusterKey(cluster), marker);
                            }
                        }
                    }
                }
                return null;
            }
        });
    }

    // Thumbnails are shown only at the map's maximum zoom level, and that level must be at least 16
    private boolean isMaxDetailZoom(float zoom) {
        boolean isMoreThanDetailZoomLevel = zoom >= 16;
        // e.g. with a tile maximum of 19, zoom 19 qualifies and 18.5 does not.
        boolean isMaxZoom = zoom == mapView.getTileMaxZoomLevel();
        return isMoreThanDetailZoomLevel && isMaxZoom;
    }

    Bitmap drawCountBadge(@NonNull Bitmap src, int count) {
        //圆角图片
        src = BitmapHelper.roundCorners(src, DensityUtils.dpToPx(3f));
        // Drawn on a mutable ARGB_8888 copy so the cached background bitmap stays unchanged.
        Bitmap iconBg = BitmapCache.getBitmap(R.mipmap.marker_position_thumb).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(iconBg);
        int width = iconBg.getWidth();
        int height = iconBg.getHeight();
        // imgSize is half the side of the photo square: a height of 120 px with 3 dp at 6 px gives
        // 38 - 6 = 32, so the photo fills a 64 px square centred on the background.
        int imgSize = (int) (height * 38 / 120f) - DensityUtils.dpToPxInt(3f);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(src,new Rect(0, 0, src.getWidth(), src.getHeight()),
                new Rect(width / 2 - imgSize, height / 2 - imgSize,
                        width / 2 + imgSize, height / 2 + imgSize),paint
        );
        if (count > 1) {
            // Counts above 99 show as 99+; the badge is placed at the photo's top-right corner.
            ViewDrawUtils.drawTextAlignCenterWithRoundBackground(canvas, textPaint, count > 99 ? 99 + "+" : count + "", width / 2 + imgSize, height / 2 - imgSize, Color.parseColor("#F46D20"));
        }
        return iconBg;
    }

    private ClusterKey newClusterKey(Cluster<PositionFileCluster> cluster) {
        // Built fresh for each lookup, so matching in markerMap relies on how ClusterKey compares
        // the clusters it wraps.
        return new ClusterKey<>(cluster, "", "");
    }

    public void removePositionFile(PositionFile file) {
        removeClusterById(file.id);
    }

    public void addCluster(PositionFileCluster cluster) {
        synchronized (clusters) {
            clusters.add(cluster);
        }
        scheduleRefresh(1500);
    }

    public void addClusters(ArrayList<PositionFileCluster> clusters) {
        synchronized (this.clusters) {
            this.clusters.addAll(clusters);
        }
        scheduleRefresh(1500);
    }

    public void setPositionFiles(HashSet<PositionFile> positionFiles) {
        // Replaces every item, wrapping each file in a PositionFileCluster; the markers on the map
        // change only at the next refresh.
        synchronized (clusters) {
            clusters.clear();
            for (PositionFile positionFile : positionFiles) {
                clusters.add(new PositionFileCluster(positionFile, 9));
            }
        }
        scheduleRefresh(1500);
    }
}
