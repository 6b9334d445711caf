/*
 * cachedVideo writes a file of the given number of zero bytes into the video directory from
 * FilePaths before the screen is built. awaitText runs the main looper until a TextView shows the
 * expected string, because the sizes and the cleared state appear only after later work. The first
 * test checks the size shown for a 2048-byte file. The second clears the video cache and checks
 * the text, the file and the clear control.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.storage.FilePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Clearing the cache: the screen shows how much each kind of cache holds; clearing the video
 * cache deletes its files and shows the emptied size.
 */
@RunWith(RobolectricTestRunner.class)
public class ClearCacheActivityTest {

    private static File cachedVideo(int bytes) throws IOException {
        File dir = new File(FilePaths.getVideoDir());
        // The directory may not exist in a fresh test run; without mkdirs, the FileOutputStream
        // would fail to create the file.
        dir.mkdirs();
        File video = new File(dir, "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[bytes]);
        }
        return video;
    }

    private static String awaitText(TextView view, String expected) throws InterruptedException {
        // At most 200 polls of 20 ms each, about four seconds. After that the current text is
        // returned anyway, so the caller's assertEquals shows what was actually displayed.
        for (int polls = 0; !expected.contentEquals(view.getText()) && polls < 200; polls++) {
            Thread.sleep(20);
            // Idling the main looper runs the posted work that updates the text.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getText().toString();
    }

    @Test
    public void theVideoCacheSizeIsShown() throws Exception {
        cachedVideo(2048);
        ClearCacheActivity screen = Robolectric.buildActivity(ClearCacheActivity.class).setup().get();
        // 2048 bytes is 2048 / 1024 = 2 KB, shown with one decimal as "2.0 KB".
        assertEquals("2.0 KB", awaitText(screen.findViewById(R.id.tvVideoSize), "2.0 KB"));
    }

    @Test
    public void clearingTheVideoCacheDeletesItsFiles() throws Exception {
        File video = cachedVideo(2048);
        ClearCacheActivity screen = Robolectric.buildActivity(ClearCacheActivity.class).setup().get();
        TextView size = screen.findViewById(R.id.tvVideoSize);
        // Waiting for the size first makes the clear act on a screen that has already counted the
        // cache.
        awaitText(size, "2.0 KB");
        screen.findViewById(R.id.tvClearVideo).performClick();

        assertEquals("0 B", awaitText(size, "0 B"));
        assertFalse(video.exists());
        // Once the video cache is empty, its clear control is disabled.
        assertFalse(screen.findViewById(R.id.tvClearVideo).isEnabled());
    }
}
