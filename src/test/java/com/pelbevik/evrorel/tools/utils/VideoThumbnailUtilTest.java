/*
 * Tests the video thumbnail lookup against Robolectric's ShadowMediaMetadataRetriever, which
 * serves registered metadata, frames and exceptions keyed by data source. The first test registers
 * an opening failure and expects null. The second registers a duration and a single frame placed
 * at the second probe position, then expects a thumbnail of that frame's width carrying the
 * duration. The temporary folder is passed as the output directory in both tests.
 */
package com.pelbevik.evrorel.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * Video thumbnails: a video that cannot be opened gives null, and a probe position without a
 * frame is skipped for the next one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoThumbnailUtilTest {

    /**
     * JUnit creates this folder fresh for each test and deletes it afterwards, so outputs never
     * carry over between the two tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aVideoThatCannotBeOpenedGivesNoThumbnail() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String video = "file:///sdcard/missing.mp4";
        // The exception is keyed by the data source built from this context and URI, and the
        // shadow throws it when a retriever is set to that same source.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(context, Uri.parse(video)),
                new IllegalArgumentException("cannot open"));

        assertNull(VideoThumbnailUtil.getVideoThumbnail(video, tmp.getRoot().getAbsolutePath()));
    }

    @Test
    public void aMissingFirstFrameIsSkippedForTheNextPosition() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String video = "file:///sdcard/hike.mp4";
        DataSource source = DataSource.toDataSource(context, Uri.parse(video));
        // Metadata values are strings; "5000" is the duration in milliseconds, which the last
        // assertion expects back as 5000.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        // A 100 by 60 frame whose left 50 columns are red and the rest blue.
        Bitmap frame = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        for (int x = 0; x < 50; x++) {
            for (int y = 0; y < 60; y++) {
                frame.setPixel(x, y, Color.RED);
            }
        }
        // No frame at the first probe (10 ms); the second probe (2010 ms) has one.
        ShadowMediaMetadataRetriever.addFrame(source, 2_010_000L, frame);

        VideoThumbnailUtil.VideoThumbnail thumbnail = VideoThumbnailUtil.getVideoThumbnail(video, tmp.getRoot().getAbsolutePath());

        assertNotNull(thumbnail);
        // A width of 100 shows that the frame registered for the second probe is the one returned.
        assertEquals(100, thumbnail.thumbnail.getWidth());
        assertEquals(5000, thumbnail.duration);
    }
}
