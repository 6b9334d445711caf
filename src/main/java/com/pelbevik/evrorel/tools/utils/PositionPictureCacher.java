/*
 * Caches, per map tile, the list of user-uploaded position files, and fetches missing tiles from
 * the server. getCache returns a cached list, or starts a request and returns null. When the
 * response arrives, the list is cached and an EventPositionPicture is posted, so callers get a
 * missing tile through that event. loadingTiles keeps a tile from being requested twice while its
 * request is in flight.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.NetworkUtils;

import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.amap.api.maps.model.LatLngBounds;
import com.pelbevik.android.entity.input.PositionFile;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventPositionPicture;
import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi;
import com.evrorel.map.overlay.TileCoord;
import com.evrorel.map.path.TileMath;
import com.evrorel.map.view.BaseMapView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.List;

/**
 * 缓存地图上用户上传的位置文件列表
 */
public class PositionPictureCacher {
    /**
     * The 50000 limit counts files, not tiles. A tile with 120 files costs 120, and least recently
     * used tiles are evicted once the total goes over.
     */
    private LruCache<TileCoord, List<PositionFile>> cachedPositions = new LruCache<TileCoord, List<PositionFile>>(50000){
        @Override
        protected int sizeOf(TileCoord key, List<PositionFile> value) {
            return value==null?0:value.size();
        }
    };
    private final HashSet<TileCoord> loadingTiles = new HashSet<>();
    private volatile static PositionPictureCacher instance;

    private PositionPictureCacher() {
    }

    public static PositionPictureCacher getInstace() {
        if (instance==null){
            synchronized (PositionPictureCacher.class){
                if (instance==null){
                    instance = new PositionPictureCacher();
                }
            }
        }
        return instance;
    }

    private void reqPosition(final BaseMapView mapView, final TileCoord cachedTile){
        if (loadingTiles.contains(cachedTile)||!NetworkUtils.isUseable()){
            return;
        }
        LatLngBounds bounds = TileMath.getTileBounds(cachedTile.x, cachedTile.y, cachedTile.zoomLevel);
        loadingTiles.add(cachedTile);
        int reqZoom = cachedTile.zoomLevel+1;
        // The flag is 1 only when the requested zoom is at least 16 and equals the map's maximum
        // tile zoom. Example: tile zoom 15 on a map whose max is 16 requests zoom 16 with flag 1,
        // while tile zoom 14 requests zoom 15 with flag 0.
        int zoom = cachedTile.zoomLevel+1>=16&&cachedTile.zoomLevel+1==mapView.getTileMaxZoomLevel()?1:0;
        PositionHttpApi.requestPositionFiles(null, reqZoom, (byte) zoom, bounds.southwest.longitude, bounds.northeast.latitude, bounds.northeast.longitude, bounds.southwest.latitude, new HttpCallback<List<PositionFile>>() {
            @Override
            public void onAfterUIThread(@Nullable List<PositionFile> positionImages, int resultCode, @Nullable String errorInfo, @Nullable Exception e) {
                // Cleared whatever the outcome, so a failed tile is not cached and the next
                // getCache for it asks again.
                loadingTiles.remove(cachedTile);
                if (resultCode==0&&positionImages!=null){
                    cachedPositions.put(cachedTile,positionImages);
                    EventBus.getDefault().post(new EventPositionPicture(cachedTile,positionImages));
                }
            }
        });
    }

    public void clearCachedPositions() {
        cachedPositions.evictAll();
    }

    public List<PositionFile> getCache(BaseMapView mapView, TileCoord cachedTile) {
        List<PositionFile> positionFiles =  cachedPositions.get(cachedTile);
        if (positionFiles!=null)
            return positionFiles;
        else{
            reqPosition(mapView, cachedTile);
            return null;
        }
    }
}
