package com.evrorel.map.overlay;

/**
 * A tile of the map grid: zoom level and column/row index (Web Mercator, y grows southward).
 * Coordinates with equal fields are equal, so tiles work as set and map keys.
 */
public class TileCoord {
    public int zoomLevel;
    public int x;
    public int y;

    /** For JSON reading (the offline task keeps its tile list as JSON). */
    public TileCoord() {
    }

    public TileCoord(int zoomLevel, int x, int y) {
        this.zoomLevel = zoomLevel;
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof TileCoord))
            return false;
        TileCoord o = (TileCoord) obj;
        return zoomLevel == o.zoomLevel && x == o.x && y == o.y;
    }

    @Override
    public int hashCode() {
        return ((zoomLevel + 37) * 17) * (x + 37) * (y + 37);
    }

    @Override
    public String toString() {
        return "/" + zoomLevel + "/" + x + "/" + y;
    }
}
