package com.pelbevik.evrorel.map.model;

import com.evrorel.map.overlay.TileCoord;

/**
 * A map tile: zoom level and column/row index, as a TileCoord.
 */
public class MapTile extends TileCoord {

    public MapTile(int zoomLevel, int x, int y) {
        super(zoomLevel, x, y);
    }
}
