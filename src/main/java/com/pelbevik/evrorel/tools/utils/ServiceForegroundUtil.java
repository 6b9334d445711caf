/*
 * Static helpers for services: innerServiceCreate stops the given service, model returns the
 * device manufacturer or null if reading it throws, and setForeground starts the foreground state
 * with an empty notification only below Android 4.3.
 */
package com.pelbevik.evrorel.tools.utils;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

/**
 * service前台
 */
public class ServiceForegroundUtil {

    public static void innerServiceCreate(Service t, int id) {
        t.stopSelf();
    }

    public static String model() {
        try {
            return Build.MANUFACTURER;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 仅在 Android 4.3 以下以空通知开启前台服务
     */
    public static void setForeground(Service t, int id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            t.startForeground(id, new Notification());
        }
    }
}
