/*
 * Writes one tile into an MbtilesArchive built for a tile source and reads it back. The cache root
 * points at a JUnit temporary folder, so each run starts empty. A put under a cache name other
 * than the source's is refused, and a read of a neighbouring row gives null.
 */
package com.evrorel.map.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.evrorel.map.CacheDirs;
import com.evrorel.map.overlay.TileSource2;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MbtilesArchiveTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Only the cache name varies between callers, and putTile accepts a tile only when its name
     * equals this one, as the test below shows.
     */
    private TileSource2 source(String cacheName) {
        return new TileSource2(1, cacheName, 256, 2, 16, CoordinateCorrectType.gps, 0, new ArrayList<>(), 0, 0);
    }

    /** A downloaded tile kept in the source's disk cache is read back by zoom, column and row. */
    @Test
    public void cachedTileIsReadBack() {
        CacheDirs.setCacheDir(folder.getRoot().getAbsolutePath());
        MbtilesArchive archive = new MbtilesArchive(source("osm"));
        Bitmap tile = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        tile.eraseColor(Color.GREEN);

        assertFalse(archive.putTile("other", 12, 3372, 1552, tile));
        assertEquals(true, archive.putTile("osm", 12, 3372, 1552, tile));

        Bitmap read = archive.readTile(12, 3372, 1552, Bitmap.Config.ARGB_8888);
        assertNotNull(read);
        assertEquals(256, read.getWidth());
        assertNull(archive.readTile(12, 3372, 1553, Bitmap.Config.ARGB_8888));
        archive.close();
    }
}
