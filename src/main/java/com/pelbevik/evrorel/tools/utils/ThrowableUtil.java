/*
 * Turns a Throwable into log text. getErrorDetail prints the stack trace and puts the first frame
 * from the app's own package on top. getLogInfo adds a timestamp, app version and channel, memory
 * info, device model, OS release and screen size in dp. getLogInfo reads the screen size from
 * App.app, so the application object must be set.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.DensityUtils;

import android.os.Build;

import com.pelbevik.evrorel.tools.application.App;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;

public class ThrowableUtil {

    public static String getErrorDetail(Throwable e) {
        // A null throwable yields an empty string, and getLogInfo then holds only the device
        // section.
        if (e == null) {
            return "";
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // 将Throwable信息转换成字符串
            PrintStream ps = new PrintStream(bos);
            // The full trace, causes included, is written into the in-memory buffer.
            e.printStackTrace(ps);
        } finally {
            IOUtil.closeQuietly(bos);
        }

        // 如果栈追踪信息中包含自已的包名则最上边一行显示一下
        String topErrorLine = null;
        StackTraceElement[] stackTraceElements = e.getStackTrace();
        if (stackTraceElements != null) {
            // Only the outer throwable's frames are scanned. The first frame whose text contains
            // "com.pelbevik" is shown on top, followed by a blank line. If no frame matches, no
            // prefix is added.
            for (StackTraceElement stackTraceElement : stackTraceElements) {
                if (stackTraceElement.toString().contains("com.pelbevik")) {
                    topErrorLine = stackTraceElement.toString() + "\n\n";
                    break;
                }
            }
        }
        return (topErrorLine == null ? "" : topErrorLine) + bos.toString();
    }

    public static String getLogInfo(Throwable e) {
        StringBuilder deviceInfoBuilder = new StringBuilder();
        deviceInfoBuilder.append(getErrorDetail(e));
        deviceInfoBuilder.append("\n\n\n========== ").append(new Date().toString()).append(" ==========\n\n");
        deviceInfoBuilder.append("版本信息 = ").append(AppUtil.getVerName()).append(" - ").append(AppUtil.getVerCode())
                .append(" -     渠道信息 = ").append(AppUtil.getAppChannel());
        deviceInfoBuilder.append("\n\n内存信息 ：\n").append(AppUtil.getMemoryInfo());
        deviceInfoBuilder.append("\n\n设备名 = ").append(Build.MODEL)
                .append("    sdk版本 = ").append(Build.VERSION.RELEASE).append("\n");
        deviceInfoBuilder.append("屏幕宽高(dp) = ").append((int) DensityUtils.pxToDp(App.app.getScreenWidth()))
                .append(" : ").append((int) DensityUtils.pxToDp(App.app.getScreenHeight())).append("\n");
        return deviceInfoBuilder.toString();
    }

}
