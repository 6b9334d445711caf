package com.pelbevik.evrorel.tools.utils.filetype;

import static org.junit.Assert.assertFalse;

import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Image loading asks whether a local file is a video before it picks a thumbnail loader. */
@RunWith(RobolectricTestRunner.class)
public class FileTypeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aHeicCopyWithAFurtherExtensionIsNoVideo() throws Exception {
        File heic = folder.newFile("photo.heic.tmp");
        // An ftyp box of size 0x18 with brand "heic", the same first bytes as an mp4 header.
        Files.write(heic.toPath(), new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'h', 'e', 'i', 'c'});
        assertFalse(FileType.isVideo(Uri.fromFile(heic)));
    }
}
