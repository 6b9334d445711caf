/*
 * Serves heat-map tiles from an offline tile loader built from the given tile source, and
 * downloadTile returns no bitmap. Adding the layer to a map enables it, creates the loader,
 * refreshes offline tiles on a background task and then loads the screen. Removal disables the
 * layer and releases the loader. getRealMapTile gives tile keys only while the layer is enabled
 * and attached, and getTileFromCache reads their bitmaps from the loader.
 */
package com.pelbevik.evrorel.tools.utils.heatmap;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.evrorel.map.model.interfaces.MapOverlay;
import com.evrorel.map.model.interfaces.TileLayer;
import com.evrorel.map.offline.OfflineTileLoader;
import com.evrorel.map.view.BaseMapView;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.concurrent.Callable;

import maptile.Tile;
import maptile.TileCoord;
import maptile.TileSource2;

/**
 * 热力图图层
 */
public class HeatMapGroundTileLayer extends TileLayer {

    private OfflineTileLoader offlineTileLoader;
    protected int zIndex = 20;
    private boolean enable = true;
    /**
     * Tile source shared with the loader; changeTileSize updates its size and getFlag reports it.
     */
    private final TileSource2 tileAttribute;

    public HeatMapGroundTileLayer(TileSource2 tileSourceInfo, int zIndex) {
        this.tileAttribute = tileSourceInfo;
        mTileSize = tileSourceInfo.getTileSize();
        this.zIndex = zIndex;
        setDelayRemove(false);
    }

    @Override
    public void addToMap(BaseMapView mapView) {
        super.addToMap(mapView);
        setEnable(true);
        // The loader must exist before the background task starts, or updateOfflineTiles would
        // find no loader and skip the refresh.
        offlineTileLoader = new OfflineTileLoader(tileAttribute);
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                updateOfflineTiles();
                return null;
            }
        }, new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                // Runs as the continuation, so the screen loads only after the offline update has
                // finished.
                loadScreen();
                return null;
            }
        });
    }

    @Override
    public void changeTileSize(int tileSize) {
        // The source is updated first so that getFlag already returns the new size when the base
        // class handles the change.
        tileAttribute.setTileSize(tileSize);
        super.changeTileSize(tileSize);
    }

    @Override
    public int getFlag() {
        //复用此flag属性，此处为瓦片大小
        return tileAttribute.getTileSize();
    }

    @Override
    @Nullable
    public Tile getRealMapTile(TileCoord tileCoord) {
        if (!enable || mapView == null) {
            return null;
        }
        int z = tileCoord.zoomLevel;
        // Zoom 0 or any negative level yields no tile; from zoom 1 up, the coordinates pass
        // through unchanged.
        if (z < 1) {
            return null;
        }
        int x = tileCoord.x;
        int y = tileCoord.y;
        return new Tile(z, x, y);
    }

    @Override
    public CoordinateCorrectType getTileCoordinateCorrectType(@Nullable LatLng pos, @Nullable CoordinateCorrectType coordinateType) {
        return tileAttribute.getCoordinateCorrectType(pos, coordinateType);
    }

    @Override
    public boolean isDowningRealMapTile(Tile tile) {
        return false;
    }

    @Override
    @Nullable
    public Bitmap downloadTile(Tile tile) {
        return null;
    }

    @Override
    @Nullable
    public Bitmap getTileFromCache(Tile tile) {
        // Null before addToMap or after removal, when no loader exists.
        return offlineTileLoader == null ? null : offlineTileLoader.getTileBitmap(tile, true);
    }

    @Override
    public void preRomoveSetMapNull() {
        super.preRomoveSetMapNull();
        // Disabling first makes getRealMapTile return null while the loader is released.
        setEnable(false);
        if (offlineTileLoader != null) {
            offlineTileLoader.release();
            offlineTileLoader = null;
        }
    }

    @Override
    public MapOverlay setVisible(boolean visible) {
        // Visibility requests are ignored and the layer is returned unchanged.
        return this;
    }

    @Override
    public MapOverlay setZIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    public int getZIndex() {
        return this.zIndex;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void updateOfflineTiles() {
        // A local copy keeps a removal on another thread from nulling the field between the check
        // and the call.
        OfflineTileLoader loader = this.offlineTileLoader;
        if (loader != null) {
            loader.updateOfflineTiles();
        }
    }
}
