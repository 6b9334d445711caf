/*
 * Fetches tile images over HTTP and decodes them into TileBitmap objects whose second field
 * carries the byte count. download returns the raw bytes or null, and decode turns those bytes
 * into a bitmap or null. loadTile also stores the bytes that decoded in an MBTiles archive.
 * loadFirstAvailable tries urls in turn and stops at the first success. loadMergedBitmap stacks
 * every image that loads.
 */
package com.evrorel.map.path;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.evrorel.map.archive.MbtilesArchive;
import com.evrorel.map.overlay.TileBitmap;
import com.evrorel.map.overlay.TileCoord;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Downloads tile images. A result's frameIndex holds the number of bytes downloaded for it.
 */
public class TileBitmapLoader {
    /**
     * Applied separately to connecting and to reading, so one request can take up to about 20
     * seconds.
     */
    private static final int TIMEOUT_MS = 10 * 1000;

    /** The image bytes at url, or null when the download fails. */
    static byte[] download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            // Any status other than 200 counts as a failure, so a 204 or 304 also gives null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read reports the end of the stream.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } catch (Exception e) {
            MapLog.logWarn("TileBitmapLoader  " + url + "  " + e);
            return null;
        } finally {
            // Runs on every path, including the early return on a non-200 status.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static TileBitmap decode(byte[] data) {
        if (data == null) {
            return null;
        }
        // decodeByteArray gives null for bytes that are not an image, such as an HTML error page,
        // and decode then returns null.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // The byte count, for example 18000 for an 18000-byte PNG, goes into the TileBitmap's
        // frameIndex.
        return bitmap == null ? null : new TileBitmap(bitmap, data.length);
    }

    /** Downloads one tile; a decoded tile is also written to diskCache under cacheName. */
    public static TileBitmap loadTile(String url, String cacheName, TileCoord tile, MbtilesArchive diskCache) {
        byte[] data = download(url);
        TileBitmap tileBitmap = decode(data);
        // Only bytes that decoded are cached, so an unreadable body never reaches the archive. The
        // archive entry is keyed by cacheName plus the tile's zoom, x and y.
        if (tileBitmap != null && diskCache != null) {
            diskCache.putTile(cacheName, tile.zoomLevel, tile.x, tile.y, data);
        }
        return tileBitmap;
    }

    public static TileBitmap loadTileBitmap(String url, String cacheName, TileCoord tile, MbtilesArchive diskCache) {
        // Same behaviour as loadTile.
        return loadTile(url, cacheName, tile, diskCache);
    }

    /** The first of the urls that gives an image. */
    public static TileBitmap loadFirstAvailable(List<String> urls) {
        // Urls after the first success are never contacted, and an empty list gives null.
        for (String url : urls) {
            TileBitmap tileBitmap = decode(download(url));
            if (tileBitmap != null) {
                return tileBitmap;
            }
        }
        return null;
    }

    /** The images of all urls drawn over each other in order; null when none loads. */
    public static TileBitmap loadMergedBitmap(List<String> urls) {
        Bitmap merged = null;
        Canvas canvas = null;
        int bytes = 0;
        for (String url : urls) {
            TileBitmap layer = decode(download(url));
            if (layer == null) {
                continue;
            }
            // Only layers that loaded add to the total, so layers of 20000 and 15000 bytes with
            // one failure in between give 35000.
            bytes += layer.frameIndex;
            if (merged == null) {
                // The first layer that loads is copied into a mutable ARGB_8888 bitmap so later
                // layers can be drawn onto it. Its size becomes the size of the result.
                merged = layer.bitmap.copy(Bitmap.Config.ARGB_8888, true);
                canvas = new Canvas(merged);
            } else {
                // Each later layer is stretched to the base size and drawn over what is already
                // there, so the last url ends up on top. For example, a 512 px layer drawn onto a
                // 256 px base is scaled down to 256 px.
                canvas.drawBitmap(layer.bitmap, null, new android.graphics.Rect(0, 0, merged.getWidth(), merged.getHeight()), null);
            }
        }
        return merged == null ? null : new TileBitmap(merged, bytes);
    }
}
