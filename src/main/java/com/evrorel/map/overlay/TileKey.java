/*
 * Extends a tile coordinate with a variant number, so tiles with the same zoom, x and y but
 * different variants are distinct keys under equals and hashCode.
 */
package com.evrorel.map.overlay;

public class TileKey extends TileCoord {
    public int variant = 0;

    public TileKey(int zoomLevel, int index_x, int index_y, int variant) {
        super(zoomLevel, index_x, index_y);
        this.variant = variant;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        // A plain TileCoord is never equal to a TileKey here.
        if (!(obj instanceof TileKey))
            return false;
        TileKey o = (TileKey) obj;
        return zoomLevel == o.zoomLevel &&
                x == o.x &&
                y == o.y &&
                variant == o.variant;
    }

    @Override
    public int hashCode() {
        // The offsets of 37 keep a zero coordinate from zeroing the product; for example, zoom, x,
        // y and variant all 0 give 629 * 50653 = 31860737. Larger products overflow and wrap,
        // which still gives a valid hash.
        return ((zoomLevel + 37) * 17) * (x + 37) * (y + 37) * (variant + 37);
    }

    @Override
    public String toString() {
        return "/" + zoomLevel + "/" + x + "/" + y + "/" + variant;
    }
}
