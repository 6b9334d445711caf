/*
 * Checks that Md5Util.md5 hashes a file's bytes into 32 lowercase hex characters.
 */
package com.pelbevik.evrorel.tools.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;

public class Md5UtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void hashesAFileAsLowercaseHex() throws Exception {
        File f = tmp.newFile("track.gpx");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The three bytes are written as UTF-8 with no line ending, so the hash covers those
            // bytes alone.
            out.write("abc".getBytes("UTF-8"));
        }
        // This is the MD5 digest of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5(f));
    }
}
