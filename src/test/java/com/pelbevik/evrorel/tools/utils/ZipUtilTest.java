/*
 * Builds a zip holding a directory entry named in Chinese characters and a file inside it,
 * extracts it with unZipFolderNewWay, and expects the output folder to hold exactly that one
 * directory name.
 */
package com.pelbevik.evrorel.tools.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aChineseFolderIsCreatedUnderItsOwnName() throws Exception {
        File zip = tmp.newFile("pack.zip");
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip));
        // ZipOutputStream writes entry names in UTF-8 by default, and the trailing slash marks a
        // directory entry.
        zos.putNextEntry(new ZipEntry("表情/"));
        zos.closeEntry();
        zos.putNextEntry(new ZipEntry("表情/a.txt"));
        zos.write("a".getBytes("UTF-8"));
        zos.closeEntry();
        // Closing writes the archive's central directory; without it the file cannot be read as a
        // zip.
        zos.close();
        File out = tmp.newFolder("out");

        ZipUtil.unZipFolderNewWay(zip, out.getAbsolutePath());

        // A one-element array also proves that no second folder was created under some other name.
        assertArrayEquals(new String[]{"表情"}, out.list());
    }
}
