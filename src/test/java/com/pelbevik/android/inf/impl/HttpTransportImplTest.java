/*
 * Before each test, a JDK HttpServer starts on the loopback address at a free port with three
 * endpoints. One records the request body and answers with gzip-compressed JSON, one echoes the
 * body, and one answers 500 with no body. The tests check that HttpTransportImpl sends form
 * fields, unzips the reply, keeps UTF-8 text in both directions and returns null on an error
 * status.
 */
package com.pelbevik.android.inf.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelbevik.android.entity.output.PageInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * The form-data request of the old track API, sent to a local server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpTransportImplTest {

    private HttpServer server;
    /**
     * Collects every body the /myipoint handler receives. The handler runs on the server's
     * dispatcher thread, and the test reads the result only after the call has returned.
     */
    private final StringBuilder received = new StringBuilder();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/myipoint", exchange -> {
            received.append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write("{\"errCode\":0,\"ipoints\":[]}".getBytes(StandardCharsets.UTF_8));
            }
            // Content-Encoding tells the client to unzip, and the length sent is that of the
            // compressed bytes, not the JSON.
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, zipped.size());
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(zipped.toByteArray());
            }
        });
        server.createContext("/echo", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.createContext("/broken", exchange -> {
            // A length of -1 means the response has no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void sendsParamsAndObjectFieldsAsFormDataAndReadsGzipReply() {
        Map<String, String> params = new HashMap<>();
        params.put("key", "山");
        List<Object> objs = new ArrayList<>();
        objs.add(new PageInfo((short) 3, (short) 20));

        String reply = new HttpTransportImpl().uploadRefReqForObjectArr(params, objs, base() + "/myipoint");

        assertEquals("{\"errCode\":0,\"ipoints\":[]}", reply);
        String body = received.toString();
        assertTrue(body, body.contains("name=\"key\"") && body.contains("山"));
        // The two PageInfo values go out as parts named CurrPageIndex and PageSize. Each value
        // follows the blank line after its part headers and ends with CRLF.
        assertTrue(body, body.contains("name=\"CurrPageIndex\"") && body.contains("\r\n\r\n3\r\n"));
        assertTrue(body, body.contains("name=\"PageSize\"") && body.contains("\r\n\r\n20\r\n"));
    }

    @Test
    public void postsAndReadsJsonWithChineseTextAsUtf8() {
        String json = "{\"name\":\"山\"}";

        assertEquals(json, HttpTransportImpl.httpPostWithJSON(base() + "/echo", json));
    }

    @Test
    public void aStatusOtherThanOkGivesNull() {
        // The 500 reply makes uploadRefReqForBase return null rather than an empty string.
        assertNull(new HttpTransportImpl().uploadRefReqForBase(new HashMap<>(), base() + "/broken"));
    }
}
