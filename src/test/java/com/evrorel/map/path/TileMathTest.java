package com.evrorel.map.path;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.evrorel.map.overlay.TileCoord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TileMathTest {

    /** A position, its tile, the tile's quadkey and back, and the tile's corner in degrees. */
    @Test
    public void positionToTileAndBack() {
        // Beijing at zoom 12 lies in tile 3372/1552 (Web Mercator, rows from the north).
        TileCoord tile = TileMath.latLngToTile(256, 39.9042, 116.4074, 12);
        assertEquals(new TileCoord(12, 3372, 1552), tile);

        String code = TileMath.tileCode(tile.x, tile.y, tile.zoomLevel);
        assertEquals(12, code.length());
        Point back = TileMath.tilePoint(code, null);
        assertEquals(new Point(3372, 1552), back);

        LatLng northWest = TileMath.pixelToLatLng(256, 0, 0, 0);
        assertEquals(-180.0, northWest.longitude, 1e-9);
        assertEquals(85.0511, northWest.latitude, 1e-4);
    }

    @Test
    public void parentTileNamesTheQuadrant() {
        TileMath.ParentTile parent = TileMath.parentTile(new TileCoord(5, 7, 10));
        assertEquals(new TileCoord(4, 3, 5), parent.tile);
        assertEquals(1, parent.index);
        Point child = TileMath.tilePoint(TileMath.tileCode(3, 5, 4) + parent.index, null);
        assertEquals(new Point(7, 10), child);
    }

    @Test
    public void pixelsWrapAroundTheWorld() {
        // One tile west of column 0 at zoom 2 is the last column.
        TileCoord tile = TileMath.wrapTile(new TileCoord(2, -10, 300)).tile;
        assertEquals(new TileCoord(2, 3, 1), tile);
    }
}
