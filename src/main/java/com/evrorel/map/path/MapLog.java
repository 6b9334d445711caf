/*
 * Android logging gated by the static enabled flag, which starts false; only logError writes, to
 * the error log under the tag "MapCore", and the other levels do nothing.
 */
package com.evrorel.map.path;

import android.util.Log;

public class MapLog {
    public static boolean enabled = false;

    private static final String TAG = "MapCore";
    public static void logInfo(String msg){
        if(enabled) {
        }
    }

    public static void logError(String msg){
        if(enabled)
            Log.e(TAG,msg);
    }
    public static void logWarn(String msg){
        if(enabled) {
        }
    }

    public static void logVerbose(String msg){
        if(enabled) {
        }
    }

}
