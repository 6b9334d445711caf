// Stand-in for mbtiles4j (com.myroutes.mbtiles4j), not served by any registry: the MBTiles file
// layout shared by TileReader and TileWriter, over Android's SQLite.
package com.myroutes.mbtiles4j;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

final class MBTiles {
    private MBTiles() {
    }

    static SQLiteDatabase open(File file) throws MBTilesException {
        try {
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS metadata (name text, value text)");
            db.execSQL("CREATE TABLE IF NOT EXISTS tiles (zoom_level integer, tile_column integer, tile_row integer, tile_data blob)");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS tile_index ON tiles (zoom_level, tile_column, tile_row)");
            return db;
        } catch (RuntimeException e) {
            throw new MBTilesException("cannot open " + file, e);
        }
    }

    /** MBTiles rows count from the south (TMS); callers give rows counted from the north. */
    static long row(int zoom, int y) {
        return (1L << zoom) - 1 - y;
    }
}
