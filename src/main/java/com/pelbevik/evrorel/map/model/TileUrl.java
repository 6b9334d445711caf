/*
 * Holds a tile URL template and its server list, and builds the concrete URL for a tile.
 * getTileUrl fills {$s} with a random server, then fills either {$q} with a quadkey from quadTree
 * or {$x}, {$y} and {$z} with the coordinates.
 */
package com.pelbevik.evrorel.map.model;

import com.evrorel.map.path.MapLog;

import java.util.Random;

/**
 * 瓦片url
 */

public class TileUrl {
    public String url;
    public String[] servers;

    public TileUrl(String url, String[] servers) {
        this.url = url;
        this.servers = servers;
    }

    /**
     * Shared by all instances to pick servers.
     */
    static final Random random = new Random();

    public static String quadTree(MapTile tile) {
        return quadTree(tile.zoomLevel, tile.x, tile.y);
    }

    public String getServers() {
        if (servers == null || servers.length < 1) return "";
        // Joins the servers with commas, e.g. {"a","b"} gives "a,b"; null or empty servers give an
        // empty string.
        StringBuffer buffer = new StringBuffer();
        int len = servers.length;
        for (int i = 0; i < len; i++) {
            if (i != len - 1) buffer.append(servers[i] + ",");
            else buffer.append(servers[i]);
        }
        return buffer.toString();
    }

    public String getTileUrl(MapTile aTile) {
        return getTileUrl(aTile.zoomLevel, aTile.x, aTile.y);
    }

    public static String quadTree(int zoomLevel, int x, int y) {
        StringBuilder quadKey = new StringBuilder();
        // One digit per zoom level from the highest bit down: the x bit adds 1 and the y bit adds
        // 2. Zoom 2, x 3, y 1 gives "13"; zoom 0 gives an empty key.
        for (int i = zoomLevel; i > 0; i--) {
            int digit = 0;
            int mask = 1 << (i - 1);
            if ((x & mask) != 0) digit += 1;
            if ((y & mask) != 0) digit += 2;
            quadKey.append("" + digit);
        }
        return quadKey.toString();
    }

    public String getTileUrl(final int zoomLevel, final int tileX, final int tileY) {
        String tileURLString = url;
        if (url.contains("{$s}")) {
            String serverPart = "";
            // Without servers the {$s} placeholder stays in the URL.
            if (servers != null && servers.length > 0) {
                serverPart = servers[random.nextInt(servers.length)];
                tileURLString = tileURLString.replace("{$s}", serverPart);
            }
        }

        // A quadkey template skips the x, y and z placeholders entirely.
        if (tileURLString.contains("{$q}")) {
            String quad = quadTree(zoomLevel, tileX, tileY);
            tileURLString = tileURLString.replace("{$q}", quad);
        } else {
            String x = "" + tileX;
            tileURLString = tileURLString.replace("{$x}", x);
            String y = "" + tileY;
            tileURLString = tileURLString.replace("{$y}", y);
            String z = "" + zoomLevel;
            tileURLString = tileURLString.replace("{$z}", z);
        }
        MapLog.logInfo("TileUrl = " + tileURLString);
        return tileURLString;
    }
}
