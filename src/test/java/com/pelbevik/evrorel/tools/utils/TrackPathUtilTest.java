/*
 * Renders the video frames of a two-line track with TrackPathUtil.generateVideoBitmaps into a
 * temporary folder, then decodes one early frame to check its pixels. Each line is ten points
 * running north, the first at longitude 104.0 and the second at 104.05 to the east of it. Native
 * graphics mode makes Robolectric draw real pixels, which the pixel check depends on.
 */
package com.pelbevik.evrorel.tools.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.evrorel.map.overlay.TileSource2;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.pelbevik.evrorel.tools.model.LineLatlng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Track video frames: each frame draws the track up to its point count, line after line.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackPathUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Latitudes run from 30.0 to 30.045 in steps of 0.005, all at altitude 500.
     */
    private static List<LineLatlng> line(double longitude) {
        List<LineLatlng> line = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            line.add(new LineLatlng(30.0 + i * 0.005, longitude, 500));
        }
        return line;
    }

    @Test
    public void anEarlyFrameDrawsNothingOfTheSecondLine() throws Exception {
        TileSource2 source = new TileSource2(1, "test", 256, 2, 16, CoordinateCorrectType.gps, 0, new ArrayList<>(), 0, 0);
        TrackPathUtil.PathPicInfo info = new TrackPathUtil.PathPicInfo(Arrays.asList(line(104.0), line(104.05)), source);
        info.setNeedMaskMap(true);
        String folder = tmp.getRoot().getAbsolutePath();

        TrackPathUtil.generateVideoBitmaps(RuntimeEnvironment.getApplication(), info, folder, 100);

        // The fourth frame draws three points, all of them on the first (western) line.
        Bitmap frame = BitmapFactory.decodeFile(folder + "/f004");
        // decodeFile returns null for a missing file, so this also checks that the frame was
        // written.
        assertNotNull(frame);
        // The scan covers the eastern two fifths of the frame, where the second line would lie.
        for (int x = frame.getWidth() * 3 / 5; x < frame.getWidth(); x++) {
            for (int y = 0; y < frame.getHeight(); y++) {
                int c = frame.getPixel(x, y);
                // A pixel with red above 150 and green below 100 is taken as track colour.
                assertFalse("track drawn at " + x + "," + y, Color.red(c) > 150 && Color.green(c) < 100);
            }
        }
    }
}
