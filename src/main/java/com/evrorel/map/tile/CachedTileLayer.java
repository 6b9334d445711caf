/*
 * Supplies map tile bitmaps for a tile overlay, looking first in a disk archive (diskCache) and,
 * when allowed, downloading from one or more URL templates and keeping the result in that archive.
 * decodeTile lets only one thread load a given tile coordinate at a time and hands the work to
 * loadTileBitmap, while peekTileBitmap looks only in memoryCache and diskCache, without the
 * network. Bytes downloaded over mobile data are added to a static tally, which is flushed to
 * preferences under today's date and can fire a listener when it crosses 50 MB thresholds.
 * attachToMapView creates both caches, and onRelease turns loading off and closes them.
 */
package com.evrorel.map.tile;

import app.util.AppContext;
import app.util.MmkvPreferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.evrorel.map.archive.ArchiveSource;
import com.evrorel.map.archive.MbtilesArchive;
import com.evrorel.map.model.interfaces.MapOverlay;
import com.evrorel.map.model.interfaces.TileOverlayLayer;
import com.evrorel.map.overlay.TileBitmap;
import com.evrorel.map.overlay.TileCoord;
import com.evrorel.map.overlay.TileKey;
import com.evrorel.map.overlay.TileSource2;
import com.evrorel.map.overlay.TileUrlTemplate;
import com.evrorel.map.path.TileBitmapLoader;
import com.evrorel.map.view.BaseMapView;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带磁盘缓存的瓦片图层
 */
public class CachedTileLayer extends TileOverlayLayer {
    /**
     * The batch size for flushing the in-memory mobile-data tally to preferences: 10 * 1024 * 1024
     * = 10,485,760 bytes.
     */
    public final static int DISK_QUOTA_BYTES = 10 * 1024 * 1024;

    public interface DownloadListener2 {
        void onDownloaded(int totalBytes);
    }

    /**
     * Static, so one setWifiOnly call applies to every instance.
     */
    private static boolean wifiOnlyDownload;
    /**
     * While this is null, addDownloadedBytes returns at once and nothing is counted or saved.
     */
    private static DownloadListener2 downloadListener;

    public static void setDownloadListener(DownloadListener2 downloadListener) {
        CachedTileLayer.downloadListener = downloadListener;
    }

    private final com.evrorel.map.overlay.TileSource2 tileSource;
    private ArchiveSource memoryCache;
    private MbtilesArchive diskCache;
    protected int maxZoom = 20;
    private boolean diskCacheEnabled = true;
    private boolean networkEnabled = true;
    /**
     * Synchronized set of coordinates now being loaded: decodeTile uses it as a per-coordinate
     * lock and isLoadFailed reads it.
     */
    private Set<TileCoord> loadingTiles = Collections.synchronizedSet(new HashSet<TileCoord>());

    /**
     * maxZoom is also the value that getZIndex returns, and setZIndex overwrites it.
     */
    public CachedTileLayer(com.evrorel.map.overlay.TileSource2 source, int maxZoom) {
        this.tileSource = source;
        this.tileSize = source.getTileSize();
        this.maxZoom = maxZoom;
        setDelayRefresh(true);
    }

    /**
     * Checks in order: disk disabled gives null, so the network is off too; a disk hit is
     * returned; network disabled, or wifi-only without Wi-Fi, gives null; otherwise it downloads.
     * A null diskCache (before attach) skips the disk read but still allows a download.
     */
    private Bitmap loadTileBitmap(TileCoord tc) {
        if (!diskCacheEnabled) return null;
        Bitmap bitmap = diskCache == null ? null : diskCache.readTile(tc.zoomLevel, tc.x, tc.y, Bitmap.Config.RGB_565);
        if (bitmap != null) return bitmap;
        if (!networkEnabled) return null;
        final boolean isWifiConnected = isWifiConnected();
        if (wifiOnlyDownload && !isWifiConnected) return null;

        List<TileUrlTemplate> urlSources = tileSource.urlSources;
        com.evrorel.map.overlay.TileBitmap tileBitmap;
        // With one template the loader gets cacheName and diskCache; with several,
        // loadFirstAvailable gets only the URLs and the tile is written with putTile below.
        if (urlSources.size() == 1) {
            tileBitmap = TileBitmapLoader.loadTile(urlSources.get(0).getTileUrl(tc.zoomLevel, tc.x, tc.y), tileSource.cacheName, tc, diskCache);
        } else {
            List<String> temp = new LinkedList<>();
            for (TileUrlTemplate s : urlSources) {
                temp.add(s.getTileUrl(tc.zoomLevel, tc.x, tc.y));
            }
            tileBitmap = TileBitmapLoader.loadFirstAvailable(temp);
            if (tileBitmap != null
                    && tileBitmap.bitmap != null
                    && diskCache != null) {
                diskCache.putTile(tileSource.cacheName, tc.zoomLevel, tc.x, tc.y, tileBitmap.bitmap);
            }
        }

        if (tileBitmap == null || tileBitmap.bitmap == null) return null;

        //使用流量下载了地图
        if (!isWifiConnected()) {
            // Wi-Fi is checked again after the download, so a network switch during the download
            // decides whether it is counted. The value tileBitmap.frameIndex is what gets counted
            // as bytes.
            addDownloadedBytes(tileBitmap.frameIndex);
        }

        return tileBitmap.bitmap;
    }

    /**
     * Overwrites the stored JSON with a single entry keyed by today's date, so entries for other
     * days are dropped.
     */
    private static void saveTodayDownloadBytes(int totalBytes) {
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(date, totalBytes);
            MmkvPreferences.putString(AppContext.getContext(),"MapTodayDownBytes", jsonObject.toString(), "MapPref");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mobile-data bytes not yet flushed; guarded by the synchronized addDownloadedBytes and reset
     * to 0 after each flush.
     */
    private static int downloadedBytesToday;

    /**
     * 当使用移动流量下载资料的时候，记录下来
     */
    private synchronized static void addDownloadedBytes(int bytes) {
        if (downloadListener == null) return;
        downloadedBytesToday += bytes;
        // Flushes only once the batch reaches 10 MB, so reads and writes to preferences happen at
        // most about once per 10 MB.
        if (downloadedBytesToday >= DISK_QUOTA_BYTES) {
            int total = getTodayDownloadedBytes();
            int todayTotal = total + downloadedBytesToday;
            int oldValue = total;
            saveTodayDownloadBytes(todayTotal);
            downloadedBytesToday = 0;
            //今日已设置不再提示，则不提示
            if (isTodayNotWarned()) {
                return;
            }

            //首次达到50M时提示，之后在50M的偶数倍时提示
            int base = 50 * 1024 * 1024;
            // Example: a total of 60 MB gives value 1, threshold 50 MB, and the listener fires if
            // the stored total was below 50 MB. 110 MB gives 2 and a 100 MB threshold. 160 MB
            // gives 3, which is odd, so there is no warning.
            int value = todayTotal / base;
            if (value <= 0) return;
            if (value != 1) {
                //超过50M后只在偶数倍时提示
                if (value % 2 != 0) return;
            }

            base = value * base;
            // oldValue < base makes each threshold fire only on the flush that crosses it.
            if (todayTotal >= base && oldValue < base && downloadListener != null) {
                downloadListener.onDownloaded(todayTotal);
            }
        }
    }

    public static void setWifiOnly(boolean wifiOnly) {
        wifiOnlyDownload = wifiOnly;
    }

    /**
     * Returns false when there is no active network.
     */
    private boolean isWifiConnected() {
        ConnectivityManager connManager = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getActiveNetworkInfo();
        return mWifi != null && mWifi.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 如果今日已设置不再提示，则返回true，否则返回false.
     */
    public static boolean isTodayNotWarned() {
        // No stored date (null) never equals today's date, so the result is false.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        String date = MmkvPreferences.getString(AppContext.getContext(),"TodayNotWarn", null, "MapPref");
        return currentDate.equals(date);
    }

    /**
     * Reads only today's key; a missing key, a value of zero or less, or a parse error all give 0.
     */
    private static int getTodayDownloadedBytes() {
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        String json = MmkvPreferences.getString(AppContext.getContext(),"MapTodayDownBytes", null, "MapPref");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int bytes = jsonObject.optInt(date);
                if (bytes > 0) {
                    return bytes;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 设置今天不再提示
     */
    public static void setTodayNotWarned() {
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        MmkvPreferences.putString(AppContext.getContext(),"TodayNotWarn", date, "MapPref");
    }

    @Override
    @Nullable
    protected Bitmap decodeTile(TileCoord tc) {
        //等待tile加载完毕
        while (!loadingTiles.add(tc)) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        try {
            return loadTileBitmap(tc);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Removing the coordinate in finally frees any waiting thread even when loading
            // throws. A load that throws returns null.
            loadingTiles.remove(tc);
        }
        return null;
    }

    /**
     * The z-index is stored in maxZoom, replacing the zoom given to the constructor.
     */
    @Override
    public MapOverlay setZIndex(int zIndex) {
        this.maxZoom = zIndex;
        return this;
    }

    /**
     * Visibility is ignored, and the layer is returned unchanged.
     */
    @Override
    public MapOverlay setVisible(boolean visible) {
        return this;
    }

    @Override
    protected CoordinateCorrectType correctCoordinate(@Nullable LatLng latLng, @Nullable CoordinateCorrectType type) {
        return tileSource.correctCoordinate(latLng, type);
    }

    @Override
    public void attachToMapView(BaseMapView map) {
        super.attachToMapView(map);
        // The memory archives load in the background, so peekTileBitmap may miss until they
        // finish.
        this.memoryCache = new ArchiveSource(tileSource);
        this.memoryCache.loadArchivesInBackground();

        this.diskCache = new MbtilesArchive(tileSource);
    }

    @Override
    public int getZIndex() {
        return maxZoom;
    }

    @Override
    @Nullable
    protected Bitmap peekTileBitmap(TileCoord tc) {
        // Memory first, then disk, with no network; both give null before attach or after release.
        Bitmap memCached = memoryCache == null ? null : memoryCache.decodeTile(tc);
        if (memCached != null) return memCached;
        return diskCache == null ? null : diskCache.readTile(tc.zoomLevel, tc.x, tc.y, Bitmap.Config.RGB_565);
    }

    @Nullable
    @Override
    protected TileCoord getTileData(com.evrorel.map.overlay.TileKey key) {
        // Example for map.bdimg.com templates at z=3: number = 4, and key (5,1) becomes xx = 1, yy
        // = -1 + 3 = 2. Other templates keep x and y unchanged. Zoom 0, or no templates, gives
        // null.
        if (!diskCacheEnabled || mapView == null) {
            return null;
        }
        if (key.zoomLevel >= 1 && tileSource.urlSources != null && !tileSource.urlSources.isEmpty()) {
            int xx = key.x;
            int yy = key.y;
            int z = key.zoomLevel;
            if (tileSource.urlSources.get(0).urlTemplate.contains("map.bdimg.com")) {
                int number = (int) Math.pow(2, z - 1);
                xx = xx - number;
                yy = -yy + (number - 1);
            }

            return new TileCoord(z, xx, yy);
        }
        return null;
    }

    @Override
    public void setTileSize(int tileSize) {
        // The source is updated first, so later getLayerId calls reflect the new size.
        tileSource.setTileSize(tileSize);
        super.setTileSize(tileSize);
    }

    public void setDiskCacheEnabled(boolean diskCacheEnabled) {
        this.diskCacheEnabled = diskCacheEnabled;
    }

    public void setNetworkEnabled(boolean networkEnabled) {
        this.networkEnabled = networkEnabled;
    }

    @Override
    protected boolean isLoadFailed(TileCoord coord) {
        // True while the coordinate is still being loaded, not after a failed attempt.
        return loadingTiles.contains(coord);
    }

    @Override
    protected int getLayerId() {
        // The layer id is the source's tile size, so layers with equal tile sizes share an id.
        return tileSource.getTileSize();
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        // Turning the flags off first makes loadTileBitmap return null at its first check for any
        // call after release.
        setDiskCacheEnabled(false);
        setNetworkEnabled(false);
        if (this.memoryCache != null) {
            this.memoryCache.close();
            this.memoryCache = null;
        }
        if (this.diskCache != null) {
            this.diskCache.close();
            this.diskCache = null;
        }
    }

    /**
     * Reloads the memory archives; does nothing before attach or after release.
     */
    public void refresh2() {
        if (this.memoryCache != null)
            this.memoryCache.loadArchivesInBackground();
    }
}
