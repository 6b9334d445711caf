// Stand-in for mbtiles4j (com.myroutes.mbtiles4j), not served by any registry: reads tile images
// from an MBTiles file.
package com.myroutes.mbtiles4j;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class TileReader {
    private final SQLiteDatabase db;

    public TileReader(File file) throws MBTilesException {
        db = MBTiles.open(file);
    }

    /** The tile's image, or null when the file has no such tile. */
    public Bitmap getBitmap(int zoom, int x, int y, Bitmap.Config config) throws MBTilesReadException {
        try (Cursor c = db.rawQuery("SELECT tile_data FROM tiles WHERE zoom_level = ? AND tile_column = ? AND tile_row = ?",
                new String[]{String.valueOf(zoom), String.valueOf(x), String.valueOf(MBTiles.row(zoom, y))})) {
            if (!c.moveToFirst()) {
                return null;
            }
            byte[] data = c.getBlob(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = config;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (RuntimeException e) {
            throw new MBTilesReadException("cannot read tile " + zoom + "/" + x + "/" + y, e);
        }
    }

    public int getTileCount() {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM tiles", null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** All tiles of the file; the iterator is to be closed after use. */
    public TileIterator getTiles() {
        return new TileIterator(db.rawQuery("SELECT zoom_level, tile_column, tile_row, tile_data FROM tiles", null));
    }

    public void close() {
        db.close();
    }
}
