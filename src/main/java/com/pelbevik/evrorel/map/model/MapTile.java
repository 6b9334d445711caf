package com.pelbevik.evrorel.map.model;

/**
 * A map tile: zoom level and column/row index. Tiles with equal fields are equal.
 */
public class MapTile {
    public int zoomLevel;
    public int x;
    public int y;

    public MapTile(int zoomLevel, int x, int y) {
        this.zoomLevel = zoomLevel;
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MapTile)) {
            return false;
        }
        MapTile rhs = (MapTile) obj;
        return zoomLevel == rhs.zoomLevel && x == rhs.x && y == rhs.y;
    }

    @Override
    public int hashCode() {
        return (zoomLevel + 37) * 17 * (x + 37) * (y + 37);
    }

    @Override
    public String toString() {
        return "/" + zoomLevel + "/" + x + "/" + y;
    }
}
