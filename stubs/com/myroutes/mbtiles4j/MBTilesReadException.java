// Stand-in for mbtiles4j (com.myroutes.mbtiles4j), not served by any registry: a failure reading a tile.
package com.myroutes.mbtiles4j;

public class MBTilesReadException extends MBTilesException {
    public MBTilesReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
