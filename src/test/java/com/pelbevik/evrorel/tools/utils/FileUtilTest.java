/*
 * Checks that FileUtil.saveFile reports a failed copy with false and leaves the destination file
 * in place, with no .cache file beside it.
 */
package com.pelbevik.evrorel.tools.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aFailedSaveKeepsTheFileAlreadyThere() throws Exception {
        File track = tmp.newFile("track.2tk");
        // The stream fails on its very first read, so no byte reaches the destination.
        InputStream broken = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        };
        assertFalse(FileUtil.saveFile(broken, track));
        assertTrue(track.exists());
        // The check looks for a sibling named by adding ".cache" to the full path.
        assertFalse(new File(track.getAbsolutePath() + ".cache").exists());
    }
}
