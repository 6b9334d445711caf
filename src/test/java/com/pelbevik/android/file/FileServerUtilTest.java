/*
 * Each test starts a fresh AppServer and points both CommConst addresses at it before any request:
 * the tool server gets its base URL, and the file server gets host and port without a scheme.
 * login registers the user and authenticates, and session turns the auth reply into upload
 * parameters. The tests then upload through FileServerUtil, and the first also downloads by the
 * returned id.
 */
package com.pelbevik.android.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelbevik.android.entity.output.RegData;
import com.pelbevik.android.inf.impl.HttpTransportImpl;
import com.pelbevik.android.sysconst.CommConst;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.AppServer;

/**
 * A user registers and logs in (the form posts of the old account tasks), uploads a file to the
 * file server and downloads it again, all against the server replacement on 127.0.0.1; the app
 * reaches it through its address settings in CommConst.
 */
@RunWith(RobolectricTestRunner.class)
public class FileServerUtilTest {

    private AppServer server;

    @Before
    public void start() throws Exception {
        server = new AppServer().start();
        CommConst.TOOL_SVR_ADDRESS = server.baseUrl();
        CommConst.FILE_SVR_ADDRESS = "127.0.0.1:" + server.port();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Registers "walker" and logs in as the account tasks do; returns the auth reply. */
    private JSONObject login(String password) throws Exception {
        // Registration always uses the password secret, so only the password passed to auth
        // decides whether the login succeeds.
        RegData reg = new RegData();
        reg.userName = "walker";
        reg.passWord = "secret";
        HttpTransportImpl http = new HttpTransportImpl();
        http.uploadRefReqForObjectArr(null, Collections.singletonList(reg), CommConst.TOOL_SVR_ADDRESS + "/reg");
        Map<String, String> auth = new HashMap<>();
        auth.put("accountType", "0");
        auth.put("username", "walker");
        auth.put("password", password);
        return new JSONObject(http.uploadRefReqForBase(auth, CommConst.TOOL_SVR_ADDRESS + "/auth"));
    }

    /**
     * Maps the auth reply to upload parameters, with userId kept and authCode sent as sessionId.
     * Through optLong and optString, missing fields give 0 and an empty string.
     */
    private static Map<String, String> session(JSONObject auth) {
        Map<String, String> map = new HashMap<>();
        map.put("fileType", "1");
        map.put("userId", String.valueOf(auth.optLong("userId")));
        map.put("sessionId", auth.optString("authCode"));
        return map;
    }

    @Test
    public void anUploadedFileDownloadsAgain() throws Exception {
        File up = File.createTempFile("upload", ".bin");
        byte[] data = new byte[10000];
        for (int i = 0; i < data.length; i++) {
            // Casting i * 31 to a byte gives a repeating but non-constant pattern, so a shifted or
            // truncated download would not match.
            data[i] = (byte) (i * 31);
        }
        Files.write(up.toPath(), data);

        long fileId = FileServerUtil.upload(up.getPath(), session(login("secret")), (short) 1, (s, c, m, id, p, t) -> { });
        assertTrue(fileId > 0);

        File down = File.createTempFile("down", ".bin");
        // Only the unique path is kept, and the file is deleted so the download creates it.
        down.delete();
        CountDownLatch done = new CountDownLatch(1);
        int[] result = {-1};
        Map<String, String> params = new HashMap<>();
        params.put("fileid", String.valueOf(fileId));
        FileServerUtil.downloadAsStream(params, down.getPath(), (short) 2, (seq, code, msg, id, progress, time) -> {
            // The callback also fires for progress. The latch is released on the first non-zero
            // code or at 100 percent, with that code kept in result.
            if (code != 0 || progress == 100) {
                result[0] = code;
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(0, result[0]);
        assertArrayEquals(data, Files.readAllBytes(down.toPath()));
    }

    @Test
    public void aWrongPasswordGetsNoSessionAndNoUpload() throws Exception {
        JSONObject auth = login("wrong");
        assertTrue(auth.optInt("errCode") != 0);

        File up = File.createTempFile("upload", ".txt");
        Files.write(up.toPath(), "x".getBytes());
        // With a failed login the session is not valid, so the upload returns -1 instead of a file
        // id.
        assertEquals(-1, FileServerUtil.upload(up.getPath(), session(auth), (short) 3, (s, c, m, id, p, t) -> { }));
    }
}
