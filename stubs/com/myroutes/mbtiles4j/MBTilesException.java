// Stand-in for mbtiles4j (com.myroutes.mbtiles4j), not served by any registry: a failure opening or using an MBTiles file.
package com.myroutes.mbtiles4j;

public class MBTilesException extends Exception {
    public MBTilesException(String message, Throwable cause) {
        super(message, cause);
    }
}
