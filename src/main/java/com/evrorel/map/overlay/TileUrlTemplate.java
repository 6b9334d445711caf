/*
 * Builds tile URLs from a template with placeholders: {$s} becomes a host picked at random from
 * hosts, and either {$q} becomes a quadkey or {$x}, {$y} and {$z} become the tile numbers. The
 * quadkey helper interleaves the bits of x and y, from the highest zoom bit down, into one base-4
 * digit per level.
 */
package com.evrorel.map.overlay;

import com.evrorel.map.path.MapLog;

import java.util.Random;

public class TileUrlTemplate {
    public String urlTemplate; // 带占位符的网址
    public String[] hosts;
    /**
     * One Random is shared by all instances, so the host choice cannot be repeated.
     */
    static final Random RANDOM = new Random();

    public TileUrlTemplate(String urlTemplate, String[] hosts) {
        this.urlTemplate = urlTemplate;
        this.hosts = hosts;
    }

    public static String toQuadKey(int z, int x, int y) {
        StringBuilder quadKey = new StringBuilder();
        // Walks bits z-1 down to 0, and each digit is the x bit plus twice the y bit; for example,
        // z=2, x=3, y=1 gives '1' and then '3', so "13". A z of 0 gives an empty string.
        for (int i = z; i > 0; i--) {
            char digit = '0';
            int mask = 1 << (i - 1);
            if ((x & mask) != 0) {
                digit++;
            }
            if ((y & mask) != 0) {
                digit++;
                digit++;
            }
            // Adding "" turns the char into a one-character string.
            quadKey.append(digit + "");
        }
        return quadKey.toString();
    }

    public static String toQuadKey(TileCoord tileCoord) {
        return toQuadKey(tileCoord.zoomLevel, tileCoord.x, tileCoord.y);
    }

    public String joinHosts() {
        // Hosts are comma-joined, so {"a","b"} gives "a,b".
        if (hosts == null || hosts.length < 1)
            return "";
        StringBuffer sb = new StringBuffer();
        int l = hosts.length;
        for (int i = 0; i < l; i++) {
            sb.append(i == (l - 1) ? hosts[i] : hosts[i] + ",");
        }
        return sb.toString();
    }

    /**
     * 此处有两种方式，一种是替换成四个变量
     * 另一个是用quadkey方式
     */
    public String getTileUrl(int z, int x, int y) {
        String url = urlTemplate;
        if (url.contains("{$s}")) {
            // With no hosts, {$s} stays in the URL as it is.
            if (hosts != null && hosts.length > 0) {
                int index = RANDOM.nextInt(hosts.length);
                url = url.replace("{$s}", hosts[index]);
            }
        }
        // The quadkey form takes precedence, so when {$q} is present the {$x}, {$y} and {$z}
        // placeholders are left as they are.
        if (url.contains("{$q}")) {
            url = url.replace("{$q}", toQuadKey(z, x, y));
        } else {
            url = url.replace("{$x}", "" + x).replace("{$y}", "" + y).replace("{$z}", "" + z);
        }
        MapLog.logInfo("TileUrl = " + url);
        return url;
    }

    public String getTileUrl(TileCoord tileCoord) {
        return getTileUrl(tileCoord.zoomLevel, tileCoord.x, tileCoord.y);
    }
}
