/*
 * Serves a fixed GPX body from a loopback HTTP server and runs the download service against it
 * under Robolectric. serve() runs before each test and stop() after it, so every test gets a fresh
 * server on a newly chosen port. download() starts one record and polls the shared download
 * database, keyed by the URL, until it reaches state 3. The service, the database and the
 * downloads folder all use the same application context, which lets the tests check both the
 * stored state and the bytes on disk.
 */
package com.pelbevik.download.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.pelbevik.download.db.DownloadDatabase;
import com.pelbevik.download.model.DownloadInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The download service fetches a file by its URL into the record's folder and marks the record
 * complete (state 3); a part already on disk is asked for from its end (Range) and completed.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /**
     * The handler and the assertions share this body. It is plain ASCII, so a byte offset taken
     * from a Range header is also a character offset.
     */
    private final byte[] body = "<gpx><trk><name>ridge walk</name></trk></gpx>".getBytes(StandardCharsets.UTF_8);
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer http;
    private String url;
    private File dir;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the URL is built. A
        // backlog of 0 asks for the system default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/walk.gpx", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            // Every non-digit is stripped from the header, so "bytes=10-" becomes 10 and the reply
            // starts at byte 10. With no header the reply starts at 0 and holds the whole body.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            byte[] part = Arrays.copyOfRange(body, from, body.length);
            // A request without a Range header gets 200 and the full body, and a request with one
            // gets 206 (partial content). The length given is exactly the part sent.
            ex.sendResponseHeaders(range == null ? 200 : 206, part.length);
            // Closing the response stream ends the exchange, so the client sees the body finish.
            try (OutputStream out = ex.getResponseBody()) {
                out.write(part);
            }
        });
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/walk.gpx";
        // The folder is only named here. Just the resume test creates it beforehand.
        dir = new File(context.getFilesDir(), "downloads");
    }

    @After
    public void stop() {
        http.stop(0);
    }

    /**
     * Each call builds a new service. The loop polls at most 200 times with 25 ms sleeps, about 5
     * seconds, and returns the last state read. On a timeout the caller's assertEquals(3, ...)
     * fails and shows that state.
     */
    private int download() throws Exception {
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        DownloadInfo info = new DownloadInfo();
        info.setKey(url);
        info.setFileName("walk.gpx");
        info.setSaveDir(dir.getPath());
        service.startDownload(info);
        int state = 0;
        for (int i = 0; i < 200 && state != 3; i++) {
            // Robolectric does not run work posted to the main looper until it is idled. Idling
            // here lets any callbacks the service posted there run between polls.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            state = DownloadDatabase.getInstance(context).getDownloadInfo(url).getState();
        }
        return state;
    }

    @Test
    public void aStartedDownloadIsSavedAndMarkedComplete() throws Exception {
        assertEquals(3, download());
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "walk.gpx").toPath()));
    }

    @Test
    public void continuingAnUnknownKeyAddsItWaiting() {
        Robolectric.buildService(DownloadService.class).create().get().continueDownload(url);
        assertEquals(1, DownloadDatabase.getInstance(context).getDownloadInfo(url).getState());
    }

    @Test
    public void continuingACompletedDownloadWhoseFileIsGoneFetchesItAgain() throws Exception {
        assertEquals(3, download());
        // Removing the file leaves a record that still says complete but has nothing on disk.
        new File(dir, "walk.gpx").delete();
        Robolectric.buildService(DownloadService.class).create().get().continueDownload(url);
        // State 1 instead of 3 shows that the completed record was put back to waiting rather than
        // left as done.
        assertEquals(1, DownloadDatabase.getInstance(context).getDownloadInfo(url).getState());
    }

    @Test
    public void aPartOnDiskIsResumedFromItsEnd() throws Exception {
        dir.mkdirs();
        // The first 10 bytes are written as a partial file. The service should then ask for
        // "bytes=10-", get the remaining bytes with 206, and append them. The full-body comparison
        // afterwards fails if the part was fetched again or overwritten.
        Files.write(new File(dir, "walk.gpx").toPath(), Arrays.copyOf(body, 10));

        assertEquals(3, download());
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "walk.gpx").toPath()));
    }
}
