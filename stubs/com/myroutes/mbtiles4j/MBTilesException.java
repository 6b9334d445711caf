// Stand-in for mbtiles4j (com.myroutes.mbtiles4j), not served by any registry: a failure opening or
// using an MBTiles file (unchecked: the callers read tiles without a try).
package com.myroutes.mbtiles4j;

public class MBTilesException extends RuntimeException {
    public MBTilesException(String message, Throwable cause) {
        super(message, cause);
    }
}
