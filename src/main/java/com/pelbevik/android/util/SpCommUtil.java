/*
 * Reads and writes two boolean settings in the MmkvPreferences store named by PREFS_NAME: whether
 * debug logs go to a file and whether the network is enabled. The remaining keys name stored
 * server addresses, which this class only ever deletes, through removeUnuse.
 */
package com.pelbevik.android.util;

import app.util.AppContext;
import app.util.MmkvPreferences;

import android.content.Context;

public class SpCommUtil {
    private static final String PREFS_NAME = "com.pelbevik.evrorel.tools.prefs.comm";
    private static final String KEY_RECORD_LOG_TO_FILE = "KEY_RECORD_LOG_TO_FILE";//记录调试日志
    /**
     * 接口服务器地址
     */
    private static final String KEY_INTERFACE_IP = "KEY_INTERFACE_IP_1";
    /**
     * 文件服务器地址
     */
    private static final String KEY_FILE_SERVER_ADDR = "KEY_FILE_SERVER_ADDR_1";
    /**
     * 文件下载服务器地址
     */
    private static final String KEY_FILE_DOWN_SERVER_ADDR = "KEY_FILE_DOWN_SERVER_ADDR_1";
    /**
     * socket服务器ip
     */
    private static final String KEY_SOCKET_SERVER_IP = "KEY_SOCKET_SERVER_IP_1";
    /**
     * socket服务器端口
     */
    private static final String KEY_SOCKET_SERVER_PORT = "KEY_SOCKET_SERVER_PORT";
    /**
     * 分享网页的地址地址
     */
    private static final String KEY_WEB_PRE_URL = "KEY_WEB_PRE_URL_1";
    /**
     * 匹配地址
     */
    private static final String KEY_MATCH_IP = "KEY_MATCH_IP_1";

    /**
     * Key for the network switch read by isNetEnable and written by saveNetEnable.
     */
    private static final String KEY_NET_ENABLE = "KEY_NET_ENABLE";

    /**
     * 是否将日志记录到文件中，默认不记录
     */
    public static boolean isLogToFile() {
        // Defaults to false, so nothing is written to the log file until saveLogToFile(true) is
        // called; NetLogUtil checks this before each write.
        return MmkvPreferences.getBoolean(AppContext.getContext(), KEY_RECORD_LOG_TO_FILE, false, PREFS_NAME);
    }

    /**
     * 是否启用网络
     */
    public static boolean isNetEnable() {
        // Unlike the log flag this defaults to true, so a missing entry counts as enabled.
        return MmkvPreferences.getBoolean(AppContext.getContext(), KEY_NET_ENABLE, true, PREFS_NAME);
    }

    public static void saveLogToFile(boolean enable) {
        MmkvPreferences.putBoolean(AppContext.getContext(), KEY_RECORD_LOG_TO_FILE, enable, PREFS_NAME);
    }

    public static void saveNetEnable(boolean enable) {
        MmkvPreferences.putBoolean(AppContext.getContext(), KEY_NET_ENABLE, enable, PREFS_NAME);
    }


    /**
     * Deletes the seven server address and port entries from the same store; the two flags are
     * left as they are.
     */
    public static void removeUnuse(){
        Context ctx = AppContext.getContext();
        MmkvPreferences.remove(ctx, KEY_INTERFACE_IP, PREFS_NAME);
        MmkvPreferences.remove(ctx, KEY_FILE_SERVER_ADDR, PREFS_NAME);
        MmkvPreferences.remove(ctx, KEY_FILE_DOWN_SERVER_ADDR, PREFS_NAME);
        MmkvPreferences.remove(ctx, KEY_SOCKET_SERVER_IP, PREFS_NAME);
        MmkvPreferences.remove(ctx, KEY_SOCKET_SERVER_PORT, PREFS_NAME);
        MmkvPreferences.remove(ctx, KEY_WEB_PRE_URL, PREFS_NAME);
        MmkvPreferences.remove(ctx, KEY_MATCH_IP, PREFS_NAME);
    }
}
