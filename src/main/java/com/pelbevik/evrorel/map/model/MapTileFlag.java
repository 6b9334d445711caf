/*
 * Map tile coordinate extended with an integer flag, which takes part in equality, hashing and the
 * printed path.
 */
package com.pelbevik.evrorel.map.model;

public class MapTileFlag extends MapTile {

    public int flag = 0;

    public MapTileFlag(int zoomLevel, int x, int y, int flag) {
        super(zoomLevel, x, y);
        this.flag = flag;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MapTileFlag)) {
            return false;
        }
        MapTileFlag rhs = (MapTileFlag) obj;
        return (zoomLevel == rhs.zoomLevel && x == rhs.x && y == rhs.y && flag == rhs.flag);
    }

    @Override
    public int hashCode() {
        final int first = 37;
        final int second = 17;
        // Product of each field offset by 37, times 17; equal tiles give equal hashes because the
        // same four fields feed both methods.
        return (zoomLevel + first) * second * (x + first) * (y + first) * (flag + first);
    }

    @Override
    public String toString() {
        final char separater = '/';
        // Prints zoom 3, x 5, y 2, flag 1 as "/3/5/2/1".
        return separater + String.valueOf(zoomLevel) + separater + x + separater + y + separater + flag;
    }
}
