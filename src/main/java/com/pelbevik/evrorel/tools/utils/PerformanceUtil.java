/*
 * Appends debug-only performance records to per-type log files: activity launch times, and HTTP
 * request/response pairs. Both methods return at once unless AppConfig.debugFlag is set. Otherwise
 * they build the text and write the file on a background task, so the caller's thread does no file
 * I/O.
 */
package com.pelbevik.evrorel.tools.utils;

import app.config.AppConfig;

import android.app.Activity;

import com.pelbevik.evrorel.tools.storage.FilePaths;

import java.util.concurrent.Callable;

public class PerformanceUtil {

    /**
     * These names choose the log file through FilePaths.getPerformanceLogPath, one file per record
     * type.
     */
    private static final String TypeActivityLaunchTime = "ActivityLaunchTime";
    private static final String TypeHttpRequest = "HttpRequest";
    /**
     * 记录activity加载启动时间
     */
    public static final void recordActivityLaunchTime(final Activity activity, final long timeMs) {
        // 记录每次启动时间
        if (!AppConfig.debugFlag) {
            return;
        }
        BoltsUtil.excuteInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                StringBuilder sb = new StringBuilder();
                sb.append(activity.getClass().getSimpleName()).append("  :  ").append(timeMs).append(" ms");
                // Slow launches are flagged: timeMs 1200 gives a line like "MainActivity  :  1200
                // ms ！！！", while 800 gets no marker.
                if (timeMs >= 1000) {
                    sb.append(" ！！！");
                }
                sb.append("\n");
                FileUtil.appendToFile(FilePaths.getPerformanceLogPath(TypeActivityLaunchTime), sb.toString());
                return null;
            }
        });
    }

    /**
     * 记录http请求接口及返回结果
     */
    public static final void recordHttpRequest(final String url, final String result) {
        if (!AppConfig.debugFlag) {
            return;
        }
        BoltsUtil.excuteInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                StringBuilder sb = new StringBuilder();
                // Each request takes two lines: the url, then the result indented by sixteen
                // spaces.
                sb.append(url).append("  :  ").append("\n");
                sb.append("                ").append(result).append("\n");
                FileUtil.appendToFile(FilePaths.getPerformanceLogPath(TypeHttpRequest), sb.toString());
                return null;
            }
        });
    }
}
