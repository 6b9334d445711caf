/*
 * Runs FunctionsKt.getMapSource against a local HttpServer that answers /getMapSource with one map
 * layer, and checks how the reply is merged into TileSourceDB. The layer "Hills" is stored first
 * with a {$s}/{$z} URL and hosts a,b,c, and the reply names the same layer with a {host}/{z} URL.
 * After loading ends, the stored layer must be marked as network-configured while its URL and
 * hosts stay as stored. The server address, user id and auth code are global, so they are saved
 * first and restored in finally.
 */
package com.pelbevik.evrorel.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class FunctionsTest {

    /** The server sends again a layer the app already keeps; its stored tile hosts stay. */
    @Test
    public void aResentStoredLayerKeepsItsHosts() throws Exception {
        TileSourceDB.getInstace().add(new TileSource("Hills", "", 256, 1, 18, CoordinateCorrectType.gps,
                "http://{$s}.tiles.example/{$z}/{$x}/{$y}.png", "a,b,c", false));
        byte[] reply = ("{\"errCode\":0,\"errMsg\":\"\",\"data\":[{\"name\":\"Hills\",\"status\":0,\"coordinateSystem\":\"wgs84\","
                + "\"tiles\":[{\"url\":\"http://{host}.tiles.example/{z}/{x}/{y}.png\",\"host\":\"a,b,c\",\"minzoom\":1,\"maxzoom\":18,\"tileSize\":256}]}]}")
                .getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back below to build the server
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/getMapSource", exchange -> {
            // The length argument equals the body size, so the response is sent with a fixed
            // Content-Length.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // These three values are saved before they are changed, because other tests read the same
        // globals.
        String address = CommConst.TOOL_SVR_ADDRESS;
        long userId = BusinessConst.getUserId();
        String authCode = BusinessConst.getAuthCode();
        // a signed-in user with storage granted, the app's server being this one
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BusinessConst.setUserId(7);
        BusinessConst.setAuthCode("code");
        // The app's tool server address is pointed at this local server.
        CommConst.TOOL_SVR_ADDRESS = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            FunctionsKt.getMapSource();
            // The reply is handled after getMapSource returns, so the test polls isLoading until
            // it turns false.
            ServerUsers.poll(() -> !FunctionsKt.isLoading());

            TileSource layer = TileSourceDB.getInstace().queryByName("Hills");
            assertTrue(layer.isNetworkConfig);
            // The stored {$s} form survives, not the {host} form from the reply.
            assertEquals("http://{$s}.tiles.example/{$z}/{$x}/{$y}.png", layer.urls);
            assertEquals("a,b,c", layer.servers);
        } finally {
            CommConst.TOOL_SVR_ADDRESS = address;
            BusinessConst.setUserId(userId);
            BusinessConst.setAuthCode(authCode);
            // stop(0) closes the server without waiting for open exchanges.
            server.stop(0);
        }
    }
}
