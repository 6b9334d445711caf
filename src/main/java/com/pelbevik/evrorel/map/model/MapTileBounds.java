/*
 * Pairs a tile's x, y and zoom coordinates with its geographic bounding box, which is fixed at
 * construction.
 */
package com.pelbevik.evrorel.map.model;

import com.amap.api.maps.model.LatLngBounds;
import com.evrorel.map.overlay.TileCoord;

/**
 * 定义地图瓦片
 */
public class MapTileBounds extends TileCoord {
    public final LatLngBounds tileBounds;

    public MapTileBounds(int xTile, int yTile, int zoom, LatLngBounds tileBounds) {
        super(xTile, yTile, zoom);
        this.tileBounds = tileBounds;
    }
}
