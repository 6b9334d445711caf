/*
 * Pairs a tile's input stream with an int length, both held as public mutable fields.
 */
package com.evrorel.map.overlay;

import java.io.InputStream;

public class TileData {
    public InputStream data;
    public int length;

    public TileData(InputStream data, int length) {
        this.data = data;
        this.length = length;
    }
}
