// Stand-in for mbtiles4j (com.myroutes.mbtiles4j), not served by any registry: walks the tiles of an
// MBTiles file, as TileReader.getTiles() gives them.
package com.myroutes.mbtiles4j;

import android.database.Cursor;

public class TileIterator {
    private final Cursor cursor;

    TileIterator(Cursor cursor) {
        this.cursor = cursor;
    }

    public boolean hasNext() {
        return cursor.getPosition() < cursor.getCount() - 1;
    }

    /** The next tile; its image bytes only when withData (reading none is quick). */
    public Tile next(boolean withData) {
        cursor.moveToNext();
        int zoom = cursor.getInt(0);
        return new Tile(zoom, cursor.getInt(1), (int) MBTiles.row(zoom, cursor.getInt(2)),
                withData ? cursor.getBlob(3) : null);
    }

    public void close() {
        cursor.close();
    }

    public static class Tile {
        private final int zoom;
        private final int x;
        private final int y;
        private final byte[] data;

        Tile(int zoom, int x, int y, byte[] data) {
            this.zoom = zoom;
            this.x = x;
            this.y = y;
            this.data = data;
        }

        public int getZoom() {
            return zoom;
        }

        public int getX() {
            return x;
        }

        /** The row counted from the north, as TileReader.getBitmap takes it. */
        public int getY() {
            return y;
        }

        public byte[] getData() {
            return data;
        }
    }
}
