/*
 * Checks that deleting a download through a copy of its info also removes a retry already queued
 * for the original. The test queues a retry 60 000 ms ahead, deletes, then reads the private
 * mHandler by reflection and asks whether a message with what 1 and the original info is still
 * pending.
 */
package com.pelbevik.evrorel.tools.utils.upgrade.versionupdate;

import static org.junit.Assert.assertFalse;

import android.os.Handler;

import com.pelbevik.evrorel.domain.events.EventFileDownload;
import com.pelbevik.evrorel.tools.utils.upgrade.FileDownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void deletingADownloadDropsItsQueuedRetry() throws Exception {
        FileDownloadInfo info = new FileDownloadInfo();
        info.fileId = 9001;
        info.fileName = "map.apk";
        DownloadManager manager = DownloadManager.getInstance();
        // 60 * 1000 = 60 000 ms, so the retry is still pending when the check runs.
        manager.retryDelay(info, 60 * 1000);

        // The list screen deletes through its own copy of the info, as DownloadItemView keeps one.
        manager.deleteDownload(EventFileDownload.copy(null, info));

        Field field = DownloadManager.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        // Handler.hasMessages(int, Object) matches the message object by identity, so this looks
        // for the original info instance, not the copy passed to deleteDownload.
        assertFalse(((Handler) field.get(manager)).hasMessages(1, info));
    }
}
