/*
 * Writes every message to LogUtil. When debugEnable has turned the overlay on, it also forwards
 * the message with its level to FloatLogService.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;

import com.pelbevik.evrorel.tools.floatlog.FloatLogService;

/**
 * 浮动日志工具类
 */
public class FloatLogUtil {

    private static boolean enable;

    public static void d(Context context, String str) {
        if (enable) {
            FloatLogService.Companion.sendLog(FloatLog.LogTypeDebug, str);
        }
        LogUtil.d(str);
    }

    /**
     * Keeps the flag locally so d, e and w can skip sendLog without asking the service, and passes
     * the flag on to FloatLogService.
     */
    public static void debugEnable(boolean enable) {
        FloatLogUtil.enable = enable;
        FloatLogService.Companion.setEnabled(enable);
    }

    public static void e(Context context, String str) {
        if (enable) {
            FloatLogService.Companion.sendLog(FloatLog.LogTypeError, str);
        }
        LogUtil.e(str);
    }

    public static void w(Context context, String str) {
        if (enable) {
            FloatLogService.Companion.sendLog(FloatLog.LogTypeWarn, str);
        }
        LogUtil.w(str);
    }
}
