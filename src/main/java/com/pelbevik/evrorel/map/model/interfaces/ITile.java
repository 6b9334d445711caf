/*
 * Keeps map ground overlays showing the tiles that cover the map view's visible area. loadScreen
 * runs loadScreenInside in the background when the map settles or the layer is added.
 * CurrentScreen works out the tile grid under the screen, plus one zoom level lower when delayed
 * removal is on. Tiles held in the memory cache go straight onto the map; the rest are queued for
 * a cache load and, if that misses, a download, all on one shared executor. addOne adds a finished
 * tile only if it is still wanted, and tiles no longer wanted are destroyed at once or after a one
 * second timer.
 */
package com.pelbevik.evrorel.map.model.interfaces;

import android.graphics.Bitmap;
import android.graphics.Point;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.model.MapTile;
import com.pelbevik.evrorel.map.model.MapTileFlag;
import com.evrorel.map.path.TileMath;
import com.pelbevik.evrorel.map.view.BaseMapView;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.PxUtil;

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

public abstract class ITile extends ILayer {

    /**
     * Maximum number of entries in loadCacheTasks at once; loadCacheNext stops submitting when it
     * is reached.
     */
    private final int MaxLoadCacheThreads = 4;//缓存加载线程数
    /**
     * Maximum number of entries in downingTasks at once; downloadNext stops submitting when it is
     * reached.
     */
    private final int MaxDownloadThreads = 5;//网络下载线程数
    /**
     * Overlays now on the map, keyed by tile. Guarded by locking the map itself, and where
     * mCurrentScreen.lock is also held, this lock is taken first.
     */
    private final HashMap<MapTileFlag, GroundOverlay> mTiles = new HashMap<>();
    private CurrentScreen mCurrentScreen = new CurrentScreen();
    /**
     * Only onMapStable reacts, reloading the visible tiles once the map stops moving; the other
     * gestures do nothing.
     */
    private MapScrollListener mapScrollListener = new MapScrollListener() {
        @Override
        public void onFingerDown(float x, float y) {

        }

        @Override
        public void onFingerUp(float x, float y) {

        }

        @Override
        public void onMapStable() {
            loadScreen();
        }

        @Override
        public void onFling(float velocityX, float velocityY) {

        }

        @Override
        public void onScroll(float distanceY, float v) {

        }
    };

    public ITile() {

    }

    /**
     * Holds the tiles that should be visible. refreshTiles replaces both sets under lock, and
     * addOne and the tasks ask isInScreen to drop tiles that have left the view.
     */
    private class CurrentScreen {
        final Object lock = new Object();
        final Set<MapTileFlag> mCurZoomScreens = new HashSet<>();//当前视界切片
        /**
         * Filled only when isDelayRemove is set. removeNotScreen keeps these lower-zoom tiles on
         * the map, while addOne never adds new ones.
         */
        final Set<MapTileFlag> mLastZoomScreens = new HashSet<>();//上级视界切片

        /**
         * Projects a screen pixel to a coordinate and returns the 256-pixel tile holding it at
         * zoomLevel. Returns null while the map or its projection is unavailable.
         */
        private MapTileFlag getScreenPointTile(float x, float y, int flag, int zoomLevel) {
            if (mapView != null && mapView.getAMap() != null && mapView.getAMap().getProjection() != null) {
                LatLng center = mapView.getAMap().getProjection().fromScreenLocation(new Point((int) (x), (int) (y)));
                Point p = TileMath.latLngToPoint(256, center.latitude, center.longitude, zoomLevel);
                return new MapTileFlag(zoomLevel, p.x, p.y, flag);
            }
            return null;
        }

        public boolean isInScreen(MapTileFlag tileFlag) {
            return mCurZoomScreens.contains(tileFlag);
        }

        /**
         * Caller holds mTiles. Each wanted tile not yet on the map is added from the memory cache
         * if present, or else queued for a cache load. Returns how many were added right away.
         */
        public int addInScreen(HashMap<MapTileFlag, GroundOverlay> tiles) {
            int num = 0;
            synchronized (lock) {
                Iterator<MapTileFlag> iterator = mCurZoomScreens.iterator();
                MapTileFlag v;
                while (iterator.hasNext()) {
                    v = iterator.next();
                    if (!tiles.containsKey(v)) {
                        Bitmap b = getFromMemory(v);
                        if (b != null) {
                            GroundOverlay item = addOne(b, v);
                            if (item != null) {
                                num++;
                            }
                        } else {
                            addLoadTask(v);
                        }
                    }
                }
            }
            return num;
        }

        public void refreshTiles(BaseMapView mapView) {
            int flag = getFlag();
            int curZoom = getCurrentZoom();
            // The margin makes tiles just past the screen edge count as visible.
            int padding = PxUtil.dip2pxInt(3.0F);//上下左右各扩3dp
            Set<MapTileFlag> mNewCurZoomScreens = new HashSet<>();//当前视界切片
            Set<MapTileFlag> mNewLastZoomScreens = new HashSet<>();//上级视界切片
            int startTileZoom = 0;
            // With delayed removal the loop also scans curZoom - 1, filling mLastZoomScreens.
            startTileZoom = isDelayRemove ? curZoom - 1 : curZoom;
            for (int tileZoom = curZoom; tileZoom >= startTileZoom; tileZoom--) {
                int curTotal = 0;
                boolean isCurZoom = tileZoom == curZoom;
                // Taking min and max over all four corners covers a rotated map. For example,
                // corners falling in x 10..12 and y 5..7 give a 3 by 3 block of nine tiles.
                MapTileFlag lt = getScreenPointTile(-padding, -padding, flag, tileZoom);
                MapTileFlag rt = getScreenPointTile(mapView.getWidth() + padding, -padding, flag, tileZoom);
                MapTileFlag lb = getScreenPointTile(-padding, mapView.getHeight() + padding, flag, tileZoom);
                MapTileFlag rb = getScreenPointTile(mapView.getWidth() + padding, mapView.getHeight() + padding, flag, tileZoom);
                int minx = min(lt.x, rb.x, rt.x, lb.x);
                int maxx = max(lt.x, rb.x, rt.x, lb.x);
                int miny = min(lt.y, rb.y, rt.y, lb.y);
                int maxy = max(lt.y, rb.y, rt.y, lb.y);
                // A box above 72 tiles (MaxLoadNum * 2), such as 9 by 9 = 81, ends the whole zoom
                // loop. If that happens at the current zoom, both new sets stay empty.
                if ((maxx - minx + 1) * (maxy - miny + 1) > MaxLoadNum * 2) {
                    break;
                }
                // Because curTotal is tested before it is incremented, at most 37 tiles are
                // collected per zoom level.
                for (int x = maxx; x >= minx; x--) {
                    if (curTotal > MaxLoadNum) break;
                    for (int y = maxy; y >= miny; y--) {
                        if (curTotal > MaxLoadNum) break;
                        MapTileFlag item = new MapTileFlag(lt.zoomLevel, x, y, flag);
                        curTotal++;
                        if (isCurZoom)
                            mNewCurZoomScreens.add(item);
                        else
                            mNewLastZoomScreens.add(item);
                    }
                }
            }
            // Both sets are swapped together under the lock, so readers see either the old view or
            // the new one.
            synchronized (lock) {
                mCurZoomScreens.clear();
                mCurZoomScreens.addAll(mNewCurZoomScreens);
                mLastZoomScreens.clear();
                mLastZoomScreens.addAll(mNewLastZoomScreens);
            }
        }

        /**
         * Destroys and removes every tile outside the current-zoom set or with a flag other than
         * getFlag(). Returns the removed count negated, e.g. -3 for three tiles.
         */
        public int removeNotScreenAndZoom(HashMap<MapTileFlag, GroundOverlay> tiles) {
            int num = 0;
            Iterator<Map.Entry<MapTileFlag, GroundOverlay>> entryIterator = tiles.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry<MapTileFlag, GroundOverlay> entry = entryIterator.next();
                MapTileFlag flag = entry.getKey();
                GroundOverlay tile = entry.getValue();
                if (mCurZoomScreens.contains(flag) && entry.getKey().flag == getFlag())
                    continue;
                removeGroundOverlay(tile);
                entryIterator.remove();
                num--;
            }
            return num;
        }

        /**
         * Like removeNotScreenAndZoom, but also keeps tiles in the lower-zoom set.
         */
        public int removeNotScreen(HashMap<MapTileFlag, GroundOverlay> tiles) {
            int num = 0;
            Iterator<Map.Entry<MapTileFlag, GroundOverlay>> entryIterator = tiles.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry<MapTileFlag, GroundOverlay> entry = entryIterator.next();
                MapTileFlag flag = entry.getKey();
                GroundOverlay tile = entry.getValue();
                if ((mCurZoomScreens.contains(flag) || mLastZoomScreens.contains(flag)) && entry.getKey().flag == getFlag())
                    continue;
                removeGroundOverlay(tile);
                entryIterator.remove();
                num--;
            }
            return num;
        }
    }

    /**
     * Tiles whose flag differs from this value are never added and are removed on the next pass.
     */
    protected abstract int getFlag();

    /**
     * Needs at least one argument.
     */
    private int min(int... v) {
        int min = v[0];
        for (int i : v) if (min > i) min = i;
        return min;
    }

    private int max(int... v) {
        int max = v[0];
        for (int i : v) if (max < i) max = i;
        return max;
    }

    /**
     * Tiles larger than 512 px use one level below the truncated map zoom. For example, map zoom
     * 14.7 with tile size 1024 gives 13.
     */
    private int getCurrentZoom() {
        return mTileSize > 512 ? (int) mapView.getZoomLevel() - 1 : (int) mapView.getZoomLevel();
    }

    /**
     * MaxDowningNum caps the cache-load queue at 30 entries. MaxLoadNum caps the tiles collected
     * per zoom level in refreshTiles.
     */
    private final int MaxDowningNum = 30;
    private final int MaxLoadNum = 36;
    /**
     * 定时清理屏幕
     */
    private Timer mRemoveTimer = new Timer();
    /**
     * The pending delayed removal, if any; loadScreenInside cancels and replaces it on each pass.
     */
    private RemoveNotScreenTask removeNotScreenTask = null;
    /**
     * When true, lower-zoom tiles stay on the map until the timer removes them; when false, they
     * go at once.
     */
    private boolean isDelayRemove = false;//是否延迟移除

    /**
     * Locks mTiles, then the screen lock, matching the order used in loadScreenInside and addOne.
     */
    private void removeNotScreen() {
        int num = 0;
        synchronized (mTiles) {
            synchronized (mCurrentScreen.lock) {
                num = mCurrentScreen.removeNotScreen(mTiles);
            }
        }
        LogUtil.w("ITile", "removeNotScreen ---> " + num + "  remind " + mTiles.size());
    }

    private void removeNotScreenAndZoom() {
        int num = 0;
        synchronized (mTiles) {
            synchronized (mCurrentScreen.lock) {
                num = mCurrentScreen.removeNotScreenAndZoom(mTiles);
            }
        }
        LogUtil.w("ITile", "removeNotScreenAndZoom ---> " + num + "  remind " + mTiles.size());
    }

    /**
     * run checks the flag set by cancel, so a task cancelled after the timer picks it up does no
     * removal.
     */
    private class RemoveNotScreenTask extends TimerTask {
        private boolean canceled = false;

        @Override
        public boolean cancel() {
            canceled = true;
            return super.cancel();
        }

        @Override
        public void run() {
            if (!canceled)
                removeNotScreenAndZoom();
        }
    }

    /**
     * Offloads the work through BoltsUtil so projection math and cache lookups stay off the
     * caller's thread.
     */
    public void loadScreen() {
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                loadScreenInside();
            }
        });
    }

    protected void loadScreenInside() {
        // A layer already taken off the map only clears its tiles.
        if (mapView == null) {
            removeTiles();
            return;
        }
        if (!mapView.isMapReady()) return;
        // The screen sets are refreshed first so that adding and removing both use the new view.
        mCurrentScreen.refreshTiles(mapView);
        int num = 0;
        synchronized (mTiles) {
            num = mCurrentScreen.addInScreen(mTiles);
        }
        LogUtil.w("ITile", "added ---> " + num + "  remind " + mTiles.size());
        // Drops tiles outside both sets, but keeps lower-zoom tiles as placeholders for now.
        removeNotScreen();
        // Only the newest pass may schedule a delayed removal.
        if (removeNotScreenTask != null) {
            removeNotScreenTask.cancel();
            removeNotScreenTask = null;
        }
        if (isDelayRemove) {
            if (mRemoveTimer != null) {
                // purge drops cancelled tasks from the timer queue.
                mRemoveTimer.purge();
                removeNotScreenTask = new RemoveNotScreenTask();
                mRemoveTimer.schedule(removeNotScreenTask, 1000);
            }
        } else {
            // Without delay, lower-zoom and other-flag tiles go immediately.
            removeNotScreenAndZoom();
        }
    }

    /**
     * Recreates the timer and executor that removeFromMap stopped, so a removed layer can be added
     * again.
     */
    @Override
    protected void checkAndAdd() {
        if (mRemoveTimer == null) mRemoveTimer = new Timer();
        if (executorService.isShutdown()) executorService = Executors.newCachedThreadPool();
        loadScreen();
        if (mapView != null) mapView.setScrollListener(mapScrollListener);
    }

    /**
     * Order matters. The timer and listener are stopped first and the hook runs while mapView is
     * still set. After mapView is nulled, tasks return without adding and loadCacheNext and
     * downloadNext empty their queues.
     */
    @Override
    public void removeFromMap() {
        if (mRemoveTimer != null) {
            mRemoveTimer.cancel();
            mRemoveTimer = null;
        }
        if (mapView != null)
            mapView.removeScrollListener(mapScrollListener);
        preRomoveSetMapNull();
        executorService.shutdown();
        removeTiles();
        mapView = null;
    }

    /**
     * Hook for subclasses. It runs before the executor shuts down and tiles are removed, while
     * mapView is still set.
     */
    protected void preRomoveSetMapNull() {
    }

    /**
     * 从缓存加载切片的任务
     */
    private class LoadCacheTask implements Runnable {
        /**
         * isCanceled makes cancel run once, so the slot is freed and the next queued load is
         * started only once.
         */
        private AtomicBoolean isCanceled = new AtomicBoolean(false);
        private MapTileFlag down;

        public LoadCacheTask(MapTileFlag down) {
            this.down = down;
        }

        private void cancel() {
            if (!isCanceled.get()) {
                isCanceled.set(true);
                synchronized (lockLoad) {
                    loadCacheTasks.remove(down);
                }
                loadCacheNext();
            }
        }

        @Override
        public void run() {
            try {
                // Skips tiles that scrolled away while queued.
                if (mapView == null || !mCurrentScreen.isInScreen(down)) return;
                MapTile tile = getRealMapTile(down);
                if (tile == null) return;
                Bitmap bm = getTileFromCache(tile);
                if (bm != null) {
                    GroundOverlay item = addOne(bm, down);
                    if (item != null) {
                        LogUtil.w("ITile", "changed one ---> +1  remind " + mTiles.size());
                    }
                } else if (!isDowningRealMapTile(tile)) {
                    addDownloadTask(down);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including early returns and exceptions, so the slot in
                // loadCacheTasks is always released.
                cancel();
            }
        }
    }

    /**
     * Lets both tasks avoid starting a second download of a tile already in progress.
     */
    protected abstract boolean isDowningRealMapTile(MapTile tile);

    @Nullable
    protected abstract Bitmap getTileFromCache(MapTile loadedTile);

    /**
     * Same slot lifecycle as LoadCacheTask, but fetches the tile through downloadTile.
     */
    private class DownTask implements Runnable {
        private AtomicBoolean isCanceled = new AtomicBoolean(false);
        private MapTileFlag down;

        public DownTask(MapTileFlag down) {
            this.down = down;
        }

        private void cancel() {
            if (!isCanceled.get()) {
                isCanceled.set(true);
                synchronized (lockDown) {
                    downingTasks.remove(down);
                }
                downloadNext();
            }
        }

        @Override
        public void run() {
            try {
                if (mapView == null || !mCurrentScreen.isInScreen(down)) return;
                MapTile tile = getRealMapTile(down);
                // A null real tile, or one already downloading elsewhere, ends the task without
                // fetching.
                if (tile == null || isDowningRealMapTile(tile)) return;
                Bitmap bm = downloadTile(tile);
                if (bm != null) {
                    GroundOverlay item = addOne(bm, down);
                    if (item != null) {
                        LogUtil.w("ITile", "changed one ---> +1  remind " + mTiles.size());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cancel();
            }
        }
    }

    /**
     * A null result makes the tasks skip the tile.
     */
    @Nullable
    protected abstract MapTile getRealMapTile(MapTileFlag flag);

    @Nullable
    protected abstract Bitmap downloadTile(MapTile loadedTile);

    /**
     * Shared by both task kinds; checkAndAdd replaces it once it has been shut down.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();
    private final Object lockLoad = new Object();
    /**
     * Used last-in first-out: loadCacheNext takes from the end, and addLoadTask drops from the
     * front when the queue overflows.
     */
    private LinkedList<MapTileFlag> needLoadTasks = new LinkedList<>();
    private final HashSet<MapTileFlag> loadCacheTasks = new HashSet<>();

    /**
     * Submits queued loads until four are running or the queue is empty.
     */
    private void loadCacheNext() {
        synchronized (lockLoad) {
            if (mapView == null) {
                needLoadTasks.clear();
                return;
            } else
                while (loadCacheTasks.size() < MaxLoadCacheThreads && !needLoadTasks.isEmpty()) {
                    MapTileFlag down = needLoadTasks.removeLast();
                    loadCacheTasks.add(down);
                    LoadCacheTask task = new LoadCacheTask(down);
                    executorService.submit(task);
                }
        }
    }

    /**
     * Re-adding a queued tile moves it to the end, so the most recently wanted tile loads first. A
     * 31st entry pushes out the oldest one.
     */
    private void addLoadTask(MapTileFlag flag) {
        boolean loading;
        synchronized (lockLoad) {
            loading = loadCacheTasks.contains(flag);
            if (!loading) {
                needLoadTasks.remove(flag);
                needLoadTasks.add(flag);
                if (needLoadTasks.size() > MaxDowningNum) {
                    needLoadTasks.remove(0);
                }
            }
        }
        if (!loading)
            loadCacheNext();
    }

    private final Object lockDown = new Object();
    private LinkedList<MapTileFlag> needDownloadTasks = new LinkedList<>();
    private final HashSet<MapTileFlag> downingTasks = new HashSet<>();

    /**
     * Submits queued downloads until five are running or the queue is empty.
     */
    private void downloadNext() {
        synchronized (lockDown) {
            if (mapView == null) {
                needDownloadTasks.clear();
            } else
                while (downingTasks.size() < MaxDownloadThreads && !needDownloadTasks.isEmpty()) {
                    MapTileFlag down = needDownloadTasks.removeLast();
                    downingTasks.add(down);
                    DownTask task = new DownTask(down);
                    executorService.submit(task);
                }
        }
    }

    private void addDownloadTask(MapTileFlag flag) {
        boolean downloading;
        synchronized (lockDown) {
            downloading = downingTasks.contains(flag);
            if (!downloading) {
                needDownloadTasks.remove(flag);
                needDownloadTasks.add(flag);
                // The download queue is capped at 20, dropping the oldest request.
                if (needDownloadTasks.size() > 20) {
                    needDownloadTasks.remove(0);
                }
            }
        }
        if (!downloading)
            downloadNext();
    }

    /**
     * Also empties the memory cache, so later passes cannot re-add stale bitmaps from it.
     */
    public void removeTiles() {
        synchronized (mTiles) {
            for (Map.Entry<MapTileFlag, GroundOverlay> entry : mTiles.entrySet()) {
                removeGroundOverlay(entry.getValue());
            }
            mTiles.clear();
        }
        clearMemory();
    }

    private void removeGroundOverlay(GroundOverlay tile) {
        tile.destroy();
    }

    /**
     * Rejects a bitmap if the map is gone, the flag differs, the tile left the screen or its zoom
     * is not current; late results after a scroll or zoom are thus discarded. Returns null if the
     * tile is already shown, otherwise adds it and caches the bitmap.
     */
    protected GroundOverlay addOne(Bitmap bm, MapTileFlag mapTileFlag) {
        if (mapView == null || mapTileFlag.flag != getFlag() || !mCurrentScreen.isInScreen(mapTileFlag) || mapTileFlag.zoomLevel != getCurrentZoom())
            return null;
        synchronized (mTiles) {
            if (!mTiles.containsKey(mapTileFlag)) {
                GroundOverlay item = mapView.addGroundOverlay2(new GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(bm)).positionFromBounds(TileMath.getTileBounds(mapTileFlag.x, mapTileFlag.y, mapTileFlag.zoomLevel)).zIndex(getZIndex()).visible(true));
                mTiles.put(mapTileFlag, item);
                cacheToMemory(mapTileFlag, bm);
                return item;
            }
        }
        return null;
    }

    /**
     * Read by getCurrentZoom; above 512 the tile zoom drops by one level.
     */
    protected int mTileSize = 512;

    /**
     * Clears every tile because the tile size changes which zoom level is loaded, then reloads the
     * screen.
     */
    public void changeTileSize(int tileSize) {
        this.mTileSize = tileSize;
        removeTiles();
        loadScreen();
    }


    /**
     * sizeOf returns 1, so capacity counts tiles, not bytes. SoftReference values may be cleared
     * by the garbage collector before eviction.
     */
    private final LruCache<MapTileFlag, SoftReference<Bitmap>> momeryTiles;

    {
        long max = Runtime.getRuntime().maxMemory();
        // Capacity follows the maximum heap: 4 entries below 136,314,880 bytes, 8 below
        // 272,629,760 bytes, otherwise 16.
        momeryTiles = new LruCache<MapTileFlag, SoftReference<Bitmap>>(max < 64 * 1040 * 1024 * 2 ? 4 : max < 64 * 1040 * 1024 * 2 * 2 ? 8 : 16) {
            @Override
            protected int sizeOf(MapTileFlag key, SoftReference<Bitmap> value) {
                return 1;
            }
        };
    }

    /**
     * Returns null if the tile was never cached, was evicted or its bitmap was collected.
     */
    protected Bitmap getFromMemory(MapTileFlag key) {
        SoftReference<Bitmap> soft = momeryTiles.get(key);
        if (soft != null) return soft.get();
        return null;
    }

    protected void cacheToMemory(MapTileFlag key, Bitmap value) {
        momeryTiles.put(key, new SoftReference<>(value));
    }

    public void clearMemory() {
        momeryTiles.evictAll();
    }

    protected abstract CoordinateCorrectType getTileCoordinateCorrectType(@Nullable LatLng offset, @Nullable CoordinateCorrectType targetType);

    /**
     * Takes effect on the next loadScreenInside pass.
     */
    public void setDelayRemove(boolean delayRemove) {
        isDelayRemove = delayRemove;
    }
}
