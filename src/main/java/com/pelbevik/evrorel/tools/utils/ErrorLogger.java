/*
 * Static aliases that all forward to LogUtil.e, so every message logged here goes out at error
 * level whichever method name is used.
 */
package com.pelbevik.evrorel.tools.utils;

/**
 * Description: 错误日志（转给 LogUtil，错误级别）
 */
public class ErrorLogger {

    public static void e(Class clazz, String msg) {
        LogUtil.e(clazz, msg);
    }

    public static void logError(Class clazz, String msg) {
        LogUtil.e(clazz, msg);
    }

    public static void error(String msg) {
        LogUtil.e(msg);
    }

    public static void log(String msg) {
        LogUtil.e(msg);
    }

    public static void log(String tag, String msg) {
        LogUtil.e(tag, msg);
    }

    public static void write(String msg) {
        LogUtil.e(msg);
    }
}
