/*
 * Wraps android.util.Log so messages go out under one fixed tag, prefixed with the calling class's
 * simple name and, in the two-argument forms, the given tag and a bar. Each method logs only while
 * DEBUG is true, and with DEBUG false every call does nothing.
 */
package com.dradebex.hailiaosdk.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "DradeBexLog";
    private static final boolean DEBUG = false;

    /**
     * Frame 0 is this method and frame 1 a public log method, so index 2 is the caller only when
     * called straight from those. For "com.a.Foo" the text after the last dot, "Foo", is returned.
     */
    private static String getClassName() {
        StackTraceElement tr[] = new Exception().getStackTrace();
        String fullName = tr[2].getClassName();
        int pos = fullName.lastIndexOf(".");
        String className = fullName.substring(pos + 1,fullName.length());
        return className;
    }

    public static void d(String msg) {
        if (DEBUG) {
            Log.d(TAG, getClassName() + msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(TAG, tag + "|" + getClassName() + msg);
        }
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(TAG, getClassName() + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(TAG, tag + "|" + getClassName() + msg);
        }
    }

    public static void w(String msg) {
        if (DEBUG) {
            Log.w(TAG, getClassName() + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(TAG, tag + "|" + getClassName() + msg);
        }
    }

    public static void e(String msg) {
        if (DEBUG) {
            Log.e(TAG, getClassName() + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(TAG, tag + "|" + getClassName() + msg);
        }
    }

}
