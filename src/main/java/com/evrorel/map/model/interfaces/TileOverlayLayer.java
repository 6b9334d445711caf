/*
 * Shows map tiles as ground overlays, one per tile key, for the tiles that cover the current view
 * at the current zoom. Each refresh recomputes the visible and preload key sets. Bitmaps still in
 * memory are added at once, and the rest go through two bounded queues. In the fetch stage a task
 * uses a bitmap that is already available, or hands the key to the decode stage. Both stages share
 * one thread pool, and each has its own in-flight limit. Subclasses supply tile data, decoding,
 * failure state and the layer id. A refresh is triggered when the map becomes ready and whenever
 * it settles, and remove() stops everything.
 */
package com.evrorel.map.model.interfaces;

import android.graphics.Bitmap;
import android.graphics.Point;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.evrorel.map.overlay.TileCoord;
import com.evrorel.map.overlay.TileKey;
import com.evrorel.map.path.BackgroundExecutor;
import com.evrorel.map.path.TileMath;
import com.evrorel.map.view.BaseMapView;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import app.util.DensityUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TileOverlayLayer extends MapOverlay {
    /**
     * Maximum number of fetch tasks in flight; drainPreloadQueue stops submitting when
     * preloadingTiles reaches this size.
     */
    private final int preloadTaskLimit = 4;
    /**
     * Maximum number of decode tasks in flight, enforced the same way against visibleLoading.
     */
    private final int visibleTaskLimit = 5;

    /**
     * Ground overlays currently on the map, keyed by tile; the map object itself is the lock for
     * every read and change.
     */
    private final HashMap<TileKey, GroundOverlay> overlays = new HashMap<TileKey, GroundOverlay>();
    /**
     * Holds the visible and preload tile sets computed by the latest refresh.
     */
    private ViewportTiles viewport = new ViewportTiles();

    /**
     * Only onMapStable does work, so tiles are recomputed after the map settles rather than on
     * every down, scroll or fling.
     */
    private MapGestureListener mapListener = new MapGestureListener() {
        @Override
        public void onDown(float atx, float aty) {
        }

        @Override
        public void onUp(float atx, float aty) {
        }

        @Override
        public void onFling(float vx, float vy) {
        }

        @Override
        public void onMapStable() {
            requestRefresh();
        }

        @Override
        public void onScroll(float mvc2X, float mvc2Y) {
        }
    };
    /**
     * Capacity counts entries, since sizeOf returns 1: 4 below a 130 MB heap, 8 below 260 MB, 16
     * otherwise, so a 200 MB heap gives 8. Values are soft references, so the garbage collector
     * may clear a bitmap while its key stays cached.
     */
    private final LruCache<TileKey, SoftReference<Bitmap>> bitmapCache = new LruCache<TileKey, SoftReference<Bitmap>>(Runtime.getRuntime().maxMemory() >= 130 * 1024 * 1024 ?
            (Runtime.getRuntime().maxMemory() < 260 * 1024 * 1024 ? 8 : 16) : 4) {
        @Override
        protected int sizeOf(TileKey key, SoftReference<Bitmap> value) {
            return 1;
        }
    };

    /**
     * Shared by both stages; tasks are only submitted by the two drain methods, so the in-flight
     * limits, not the pool, cap running tile work at 4 plus 5.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Guards preloadQueue and preloadingTiles; visibleLock does the same for the decode-stage
     * pair.
     */
    private final Object preloadLock = new Object();
    private LinkedList<TileKey> preloadQueue = new LinkedList<>();
    private final HashSet<TileKey> preloadingTiles = new HashSet<>();

    private final Object visibleLock = new Object();
    private LinkedList<TileKey> visibleQueue = new LinkedList<>();
    private final HashSet<TileKey> visibleLoading = new HashSet<>();

    /**
     * Pixel size of a tile; any value above 512 lowers the zoom level used for tile keys by one.
     */
    protected int tileSize = 512;
    /**
     * Most fetch-stage keys kept waiting; the decode stage uses a fixed limit of 20 instead.
     */
    private int preloadQueueLimit = 30;
    /**
     * Cap on keys collected per zoom level; a tile range larger than twice this ends collection.
     */
    private int maxTileCount = 36;

    private Timer refreshTimer = new Timer();
    private RefreshTask refreshTask = null;
    /**
     * When true, a refresh also keeps tiles one zoom level down and removes non-visible overlays
     * only after a one-second delay.
     */
    private boolean delayRefresh = false;

    @Nullable
    protected abstract Bitmap decodeTile(TileCoord data);

    @Nullable
    protected abstract TileCoord getTileData(TileKey key);

    @Nullable
    protected abstract Bitmap peekTileBitmap(TileCoord data);

    protected abstract boolean isLoadFailed(TileCoord data);

    protected abstract int getLayerId();

    protected abstract CoordinateCorrectType correctCoordinate(@Nullable LatLng target, @Nullable CoordinateCorrectType type);

    /**
     * Runs a first refresh and registers the gesture callback whose stable-map event drives later
     * refreshes.
     */
    @Override
    protected void onMapReady() {
        requestRefresh();
        if (mapView != null) {
            mapView.addGestureCallback(mapListener);
        }
    }

    /**
     * Overlays and cached bitmaps are dropped because the tile size can change the zoom level used
     * for keys, so existing ones may no longer match.
     */
    public void setTileSize(int tileSize) {
        this.tileSize = tileSize;
        clearOverlays();
        requestRefresh();
    }

    public void setDelayRefresh(boolean delayRefresh) {
        this.delayRefresh = delayRefresh;
    }

    /**
     * Hands refresh to BackgroundExecutor; onMapReady, setTileSize and the stable-map callback all
     * go through here.
     */
    public void requestRefresh() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /**
     * The new key sets must be computed before adding and pruning, since both compare against
     * them. A map that is set but not yet loaded leaves everything as is, and a null map removes
     * all overlays.
     */
    protected void refresh() {
        if (mapView != null) {
            if (mapView.isMapLoaded2()) {
                viewport.updateVisibleTiles(mapView);
                synchronized (overlays) {
                    viewport.addMissingOverlays(overlays);
                }

                // Keeps overlays in either set, so with delayRefresh the tiles one level below
                // stay on screen while the current level loads.
                pruneStale();
                // A pending delayed prune from an earlier refresh is cancelled, so only the latest
                // one runs.
                if (refreshTask != null) {
                    refreshTask.cancel();
                    refreshTask = null;
                }
                if (delayRefresh) {
                    if (refreshTimer != null) {
                        // purge drops cancelled tasks from the timer queue before the new one is
                        // scheduled.
                        refreshTimer.purge();
                        refreshTask = new RefreshTask();
                        refreshTimer.schedule(refreshTask, 1000);
                    }
                } else {
                    // Without delay, everything outside the current visible set is removed at
                    // once.
                    pruneNotVisible();
                }
            }
        } else {
            clearOverlays();
        }
    }

    /**
     * A key already being fetched is ignored. Otherwise it moves to the tail, and because
     * drainPreloadQueue takes from the tail, the newest request is fetched first. Past
     * preloadQueueLimit the head, the longest-waiting key, is dropped: with 30 queued, a 31st
     * pushes out the oldest.
     */
    private void enqueuePreload(TileKey key) {
        boolean loading;

        synchronized (preloadLock) {
            loading = preloadingTiles.contains(key);
            if (!loading) {
                preloadQueue.remove(key);
                preloadQueue.add(key);
                //限制队列长度
                if (preloadQueue.size() > preloadQueueLimit) {
                    preloadQueue.remove(0);
                }
            }
        }

        if (!loading) {
            drainPreloadQueue();
        }
    }

    /**
     * Starts fetch tasks from the newest queued key until 4 are in flight or the queue is empty.
     * It is called after each enqueue and after each task finishes, which keeps the stage busy.
     * Once the map is gone the queue is simply emptied.
     */
    private void drainPreloadQueue() {
        synchronized (preloadLock) {
            if (mapView == null) {
                preloadQueue.clear();
            } else {
                while (preloadingTiles.size() < preloadTaskLimit && !preloadQueue.isEmpty()) {
                    TileKey tile = preloadQueue.removeLast();
                    preloadingTiles.add(tile);
                    TileFetchTask task = new TileFetchTask(tile);
                    executor.submit(task);
                }
            }
        }
    }

    /**
     * Works like enqueuePreload for the decode stage, with a fixed queue limit of 20.
     */
    private void enqueueVisible(TileKey key) {
        boolean loading = false;

        synchronized (visibleLock) {
            loading = visibleLoading.contains(key);
            if (!loading) {
                visibleQueue.remove(key);
                visibleQueue.add(key);
                //限制队列长度
                if (visibleQueue.size() > 20) {
                    visibleQueue.remove(0);
                }
            }
        }

        if (!loading) {
            drainVisibleQueue();
        }
    }

    /**
     * Starts decode tasks newest first until 5 are in flight; it is called on enqueue and when
     * each decode task finishes.
     */
    private void drainVisibleQueue() {
        synchronized (visibleLock) {
            if (mapView == null) {
                visibleQueue.clear();
            } else {
                while (visibleLoading.size() < visibleTaskLimit && !visibleQueue.isEmpty()) {
                    TileKey tile = visibleQueue.removeLast();
                    visibleLoading.add(tile);
                    TileDecodeTask task = new TileDecodeTask(tile);
                    executor.submit(task);
                }
            }
        }
    }

    /**
     * Hook for subclasses, called during remove before the executor shuts down and overlays are
     * cleared.
     */
    protected void onRelease() {

    }

    /**
     * Stops delayed prunes, unregisters the gesture callback and shuts down the pool, then removes
     * overlays and the cache. Clearing mapView last makes later drains empty their queues, and
     * tasks that start afterwards skip their work.
     */
    @Override
    public void remove() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (mapView != null) {
            mapView.removeGestureCallback(mapListener);
        }
        onRelease();
        executor.shutdown();
        clearOverlays();
        mapView = null;
    }

    /**
     * Returns null both when the key is not cached and when its soft reference has been cleared.
     */
    protected Bitmap getCachedBitmap(TileKey key) {
        SoftReference<Bitmap> ret = bitmapCache.get(key);
        return ret != null ? ret.get() : null;
    }

    protected void cacheBitmap(TileKey key, Bitmap bitmap) {
        bitmapCache.put(key, new SoftReference<>(bitmap));
    }

    public void clearBitmapCache() {
        bitmapCache.evictAll();
    }

    /**
     * Adds an overlay only if the map exists and the key is in the current visible set, with the
     * current layer id and zoom. Results from tasks that finish after the view has moved are thus
     * discarded. Returns null when any check fails or an overlay already exists. The bitmap is
     * cached so a later refresh can add it without a task.
     */
    protected GroundOverlay addOverlay(Bitmap bitmap, TileKey key) {
        if (mapView != null && key.variant == getLayerId() && viewport.isVisible(key) && key.zoomLevel == getCurrentZoom()) {
            synchronized (overlays) {
                if (!overlays.containsKey(key)) {
                    GroundOverlayOptions options = new GroundOverlayOptions()
                            .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                            .positionFromBounds(TileMath.tileBounds(key.x, key.y, key.zoomLevel))
                            .zIndex(getZIndex())
                            .visible(true);
                    GroundOverlay groundOverlay = mapView.addGroundOverlay2(options);
                    overlays.put(key, groundOverlay);
                    cacheBitmap(key, bitmap);
                    return groundOverlay;
                }
            }
        }
        return null;
    }

    private void removeOverlay(GroundOverlay overlay) {
        overlay.destroy();
    }

    /**
     * Truncates the map zoom and subtracts one for tiles above 512 px: zoom 15.7 gives 15, or 14
     * with tileSize 1024.
     */
    private int getCurrentZoom() {
        int ret = (int) mapView.getZoomLevel();
        if (tileSize > 512) {
            ret--;
        }
        return ret;
    }

    private void pruneStale() {
        synchronized (overlays) {
            viewport.pruneStale(overlays);
        }
    }

    private void pruneNotVisible() {
        synchronized (overlays) {
            viewport.pruneNotVisible(overlays);
        }
    }

    /**
     * Destroys every overlay and also empties the bitmap cache, so the next refresh must load all
     * tiles again.
     */
    public void clearOverlays() {
        synchronized (overlays) {
            for (Map.Entry<TileKey, GroundOverlay> entry : overlays.entrySet()) {
                removeOverlay(entry.getValue());
            }
            overlays.clear();
        }
        clearBitmapCache();
    }

    /**
     * Tile key sets for the current view, guarded by lock; visibleTiles decides what gets added,
     * while preloadTiles only shields existing overlays from pruneStale.
     */
    private class ViewportTiles {
        final Object lock = new Object();
        final Set<TileKey> visibleTiles = new HashSet<>();
        final Set<TileKey> preloadTiles = new HashSet<>();

        /**
         * Projects a screen pixel to a LatLng with the map projection, then to tile indices at the
         * given level using a 256 px base. Returns null when the map or projection is not
         * available.
         */
        private TileKey screenToTile(float x, float y, int layerId, int level) {
            if (mapView != null && mapView.getAMap() != null && mapView.getAMap().getProjection() != null) {
                LatLng latLng = mapView.getAMap().getProjection().fromScreenLocation(new Point((int) x, (int) y));
                Point point = TileMath.latLngToPoint(256, latLng.latitude, latLng.longitude, level);
                return new TileKey(level, point.x, point.y, layerId);

            } else {
                return null;
            }
        }

        /**
         * Both helpers need at least one argument, since they start from values[0].
         */
        private int min(int... values) {
            int ret = values[0];
            for (int value : values) {
                if (ret > value) {
                    ret = value;
                }
            }
            return ret;
        }

        private int max(int... values) {
            int ret = values[0];
            for (int value : values) {
                if (ret < value) {
                    ret = value;
                }
            }
            return ret;
        }

        /**
         * Checks level and, when delayRefresh is on, level minus one; the first fills the visible
         * set and the second the preload set. Corners are taken 3 dp outside the view so tiles
         * touching the edges are included. Example: corners spanning x 10..13 and y 20..22 give 4
         * x 3 = 12 keys, under the limit of 72, so all are added. The new sets are swapped in
         * under lock, so readers never see a half-filled set.
         */
        public void updateVisibleTiles(BaseMapView mapView) {
            int layerId = getLayerId();
            int level = getCurrentZoom();
            int extraWidth = DensityUtils.dpToPxInt(3.0f);
            Set<TileKey> newVisibles = new HashSet<>();
            Set<TileKey> preloads = new HashSet<>();
            // count is reset to 0 for each level by the update clause.
            for (int currentLevel = level, count = 0; currentLevel >= (delayRefresh ? level - 1 : level); currentLevel--, count = 0) {
                boolean visible = currentLevel == level;
                TileCoord tileLt = screenToTile(-extraWidth, -extraWidth, layerId, currentLevel);
                TileCoord tileRt = screenToTile(mapView.getWidth() + extraWidth, -extraWidth, layerId, currentLevel);
                TileCoord tileLb = screenToTile(-extraWidth, mapView.getHeight() + extraWidth, layerId, currentLevel);
                TileCoord tileRb = screenToTile(mapView.getWidth() + extraWidth, mapView.getHeight() + extraWidth, layerId, currentLevel);
                // Min and max over all four corners give the tile range, whichever corner maps to
                // which edge.
                int minX = min(tileLt.x, tileRb.x, tileRt.x, tileLb.x);
                int maxX = max(tileLt.x, tileRb.x, tileRt.x, tileLb.x);
                int minY = min(tileLt.y, tileRb.y, tileRt.y, tileLb.y);
                int maxY = max(tileLt.y, tileRb.y, tileRt.y, tileLb.y);
                // A range over 72 tiles ends collection here; if this happens at the current
                // level, nothing is visible after the refresh.
                if ((maxX - minX + 1) * (maxY - minY + 1) > maxTileCount * 2) {
                    break;
                }
                // Walks from the highest x and y down and stops once count passes maxTileCount, so
                // when the cap is hit the lowest indices are left out.
                for (int x = maxX; x >= minX && count <= maxTileCount; x--) {
                    for (int y = maxY; y >= minY && count <= maxTileCount; y--) {
                        TileKey tileKey = new TileKey(tileLt.zoomLevel, x, y, layerId);
                        count++;
                        if (visible) {
                            newVisibles.add(tileKey);
                        } else {
                            preloads.add(tileKey);
                        }
                    }
                }
            }

            synchronized (lock) {
                visibleTiles.clear();
                visibleTiles.addAll(newVisibles);
                preloadTiles.clear();
                preloadTiles.addAll(preloads);
            }
        }

        public boolean isVisible(TileKey tileKey) {
            synchronized (lock) {
                return visibleTiles.contains(tileKey);
            }
        }

        /**
         * Removes overlays whose key is in neither set, or whose layer id is no longer current;
         * the caller holds the overlays lock.
         */
        public int pruneStale(HashMap<TileKey, GroundOverlay> overlays) {
            Iterator<Map.Entry<TileKey, GroundOverlay>> iterator = overlays.entrySet().iterator();
            int removed = 0;
            while (iterator.hasNext()) {
                Map.Entry<TileKey, GroundOverlay> entry = iterator.next();
                boolean stale = !visibleTiles.contains(entry.getKey()) && !preloadTiles.contains(entry.getKey());
                if (stale || entry.getKey().variant != getLayerId()) {
                    removeOverlay(entry.getValue());
                    iterator.remove();
                    removed--;
                }
            }
            return removed;
        }

        /**
         * The stricter prune keeps only visible overlays of the current layer id, which ends any
         * fallback to the lower level.
         */
        public int pruneNotVisible(HashMap<TileKey, GroundOverlay> overlays) {
            synchronized (lock) {
                Iterator<Map.Entry<TileKey, GroundOverlay>> iterator = overlays.entrySet().iterator();
                int removed = 0;
                while (iterator.hasNext()) {
                    Map.Entry<TileKey, GroundOverlay> entry = iterator.next();
                    boolean remove = !visibleTiles.contains(entry.getKey()) || entry.getKey().variant != getLayerId();
                    if (remove) {
                        removeOverlay(entry.getValue());
                        iterator.remove();
                        removed--;
                    }
                }
                return removed;
            }
        }

        /**
         * Called by refresh under the overlays lock. A visible key without an overlay gets one
         * straight away when its bitmap is still cached; otherwise it enters the fetch queue.
         * Returns how many overlays were added.
         */
        public int addMissingOverlays(HashMap<TileKey, GroundOverlay> overlays) {
            synchronized (lock) {
                int added = 0;
                for (TileKey key : visibleTiles) {
                    if (!overlays.containsKey(key)) {
                        //同步获取图片，如果有内存缓存则直接添加，否则在线程池中加载并添加
                        Bitmap bitmap = getCachedBitmap(key);
                        if (bitmap != null) {
                            if (addOverlay(bitmap, key) != null) {
                                added++;
                            }
                        } else {
                            enqueuePreload(key);
                        }
                    }
                }
                return added;
            }
        }
    }

    /**
     * Delayed prune scheduled by refresh and cancelled when a newer refresh arrives.
     */
    private class RefreshTask extends TimerTask {
        /**
         * Checked at the start of run, so cancelling before execution begins makes the run do
         * nothing.
         */
        private boolean cancelled = false;

        @Override
        public boolean cancel() {
            cancelled = true;
            return super.cancel();
        }

        @Override
        public void run() {
            if (!cancelled) {
                pruneNotVisible();
            }
        }
    }


    /**
     * First stage: for a tile that is still visible, it uses a bitmap already available from
     * peekTileBitmap. Without one, it sends the key to the decode stage unless loading failed.
     * Keys without tile data are dropped.
     */
    private class TileFetchTask implements Runnable {
        private TileKey tile;
        private AtomicBoolean finished = new AtomicBoolean(false);

        public TileFetchTask(TileKey tile) {
            this.tile = tile;
        }

        /**
         * Removes the key from the in-flight set and starts the next queued fetch; the flag makes
         * repeat calls do nothing.
         */
        private void finish() {
            if (!finished.get()) {
                finished.set(true);
                synchronized (preloadLock) {
                    preloadingTiles.remove(tile);
                }
                drainPreloadQueue();
            }
        }

        @Override
        public void run() {
            // Exceptions are printed and finish still runs in finally, so a failing tile gives
            // back its in-flight slot.
            try {
                //地图已销毁或瓦片不再可见则退出
                if (mapView != null && viewport.isVisible(tile)) {
                    TileCoord tileData = getTileData(tile);
                    if (tileData != null) {
                        Bitmap bitmap = peekTileBitmap(tileData);
                        if (bitmap != null) {
                            addOverlay(bitmap, tile);
                        } else if (!isLoadFailed(tileData)) {
                            enqueueVisible(tile);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                finish();
            }
        }
    }

    /**
     * Second stage: it decodes the tile data into a bitmap and adds it, skipping keys that are no
     * longer visible, lack data or failed to load.
     */
    private class TileDecodeTask implements Runnable {
        private TileKey tile;
        private AtomicBoolean finished = new AtomicBoolean(false);

        public TileDecodeTask(TileKey tile) {
            this.tile = tile;
        }

        /**
         * Frees the decode slot and starts the next queued decode, once per task.
         */
        private void finish() {
            if (!finished.get()) {
                finished.set(true);
                synchronized (visibleLock) {
                    visibleLoading.remove(tile);
                }
                drainVisibleQueue();
            }
        }

        @Override
        public void run() {
            try {
                //地图已销毁或瓦片不再可见则退出
                if (mapView != null && viewport.isVisible(tile)) {
                    TileCoord tileData = getTileData(tile);
                    if (tileData != null && !isLoadFailed(tileData)) {
                        Bitmap bitmap = decodeTile(tileData);
                        if (bitmap != null) {
                            addOverlay(bitmap, tile);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                finish();
            }
        }
    }
}
