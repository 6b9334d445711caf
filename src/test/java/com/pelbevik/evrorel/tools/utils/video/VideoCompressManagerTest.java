/*
 * Checks that a 20 KiB clip registered with an 800 ms duration passes through
 * VideoCompressManager.compress unchanged. compress must return the input path rather than the
 * configured output path.
 */
package com.pelbevik.evrorel.tools.utils.video;

import static org.junit.Assert.assertEquals;

import android.media.MediaMetadataRetriever;

import com.pelbevik.evrorel.tools.application.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VideoCompressManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aClipShorterThanOneSecondIsNotFailed() throws Exception {
        // Creates an empty file named ffmpeg in the app's files directory; App.app must already be
        // set up by the test application.
        new File(App.app.getFilesDir(), "ffmpeg").createNewFile();
        File clip = tmp.newFile("clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[20 * 1024]);
        }
        // The duration is registered against the clip's absolute path as the string "800", in
        // milliseconds.
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "800");
        VideoCompressConfig config = new VideoCompressConfig(clip)
                .buildOutputVideoPath(new File(tmp.getRoot(), "out.mp4").getAbsolutePath());

        // Small and with its own sound kept, the clip needs no step and is used as it is.
        assertEquals(clip.getAbsolutePath(), VideoCompressManager.INSTANCE.compress(config));
    }
}
