/*
 * Static logging shortcuts. log, d and debug all forward to LogUtil.d, with or without the calling
 * class. error forwards to LogUtil.e.
 */
package com.pelbevik.evrorel.tools.utils;

/**
 * Description: 日志输出（转给 LogUtil）
 */
public class LogUtils {

    public static void log(String msg) {
        LogUtil.d(msg);
    }

    public static void log(Class clazz, String msg) {
        LogUtil.d(clazz, msg);
    }

    public static void d(Class clazz, String msg) {
        LogUtil.d(clazz, msg);
    }

    public static void debug(Class clazz, String msg) {
        LogUtil.d(clazz, msg);
    }

    public static void error(Class clazz, String msg) {
        LogUtil.e(clazz, msg);
    }
}
