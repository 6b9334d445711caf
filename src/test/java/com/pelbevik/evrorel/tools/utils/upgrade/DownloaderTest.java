/*
 * Runs Downloader against a local HTTP server that returns 64 KiB. The downloader is paused before
 * it starts, and the test waits until the stored row reaches isDownSuccess 2. It then stops the
 * download and waits for the row to be removed. awaitRow polls the database because the download's
 * work runs outside the test thread.
 */
package com.pelbevik.evrorel.tools.utils.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelbevik.evrorel.domain.events.EventFileDownload;
import com.pelbevik.evrorel.tools.io.db.access.FileDownloadInfoDB;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

    /** Waits up to twenty seconds for the download's stored row to reach the given state. */
    private static FileDownloadInfo awaitRow(long fileId, boolean gone) throws InterruptedException {
        FileDownloadInfo row = FileDownloadInfoDB.getInstance().query(fileId, 0);
        for (int i = 0; i < 200 && (gone ? row != null : row == null || row.isDownSuccess != 2); i++) {
            Thread.sleep(100);
            row = FileDownloadInfoDB.getInstance().query(fileId, 0);
        }
        return row;
    }

    @Test
    public void stoppingAPausedDownloadEndsItAndDropsItsRecord() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // sendResponseHeaders with body.length declares a fixed content length of 65 536 bytes
            // of zeros.
            byte[] body = new byte[64 * 1024];
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            FileDownloadInfo info = new FileDownloadInfo();
            info.fileId = 9102;
            info.fileUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/map.apk";
            info.savePath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "map.apk").getPath();
            // The event is a copy built from info, and that copy is what pause and stopDownLoad
            // receive.
            EventFileDownload event = EventFileDownload.copy(null, info);
            Downloader downloader = new Downloader();
            // pause is called before download.
            downloader.pause(event);
            downloader.download(info, 1);
            assertEquals(2, awaitRow(info.fileId, false).isDownSuccess);

            downloader.stopDownLoad(event);

            assertNull(awaitRow(info.fileId, true));
        } finally {
            // Stopping in finally ends the server even when an assertion fails.
            server.stop(0);
        }
    }
}
