// Stand-in for mbtiles4j (com.myroutes.mbtiles4j), not served by any registry: writes tile images
// into an MBTiles file (a tile written twice keeps the last image).
package com.myroutes.mbtiles4j;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class TileWriter {
    private final SQLiteDatabase db;

    public TileWriter(File file) throws MBTilesException {
        db = MBTiles.open(file);
    }

    public void addTile(byte[] data, int zoom, int x, int y) throws MBTilesException {
        ContentValues values = new ContentValues();
        values.put("zoom_level", zoom);
        values.put("tile_column", x);
        values.put("tile_row", MBTiles.row(zoom, y));
        values.put("tile_data", data);
        try {
            db.insertWithOnConflict("tiles", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (RuntimeException e) {
            throw new MBTilesException("cannot write tile " + zoom + "/" + x + "/" + y, e);
        }
    }

    public void close() {
        db.close();
    }
}
