/*
 * On a Wi-Fi connection, starts InterestPointAutoSync; one instance is created lazily under a
 * class lock.
 */
package com.pelbevik.evrorel.tools.business.managers;

/**
 * 仅WIFI任务管理：兴趣点附件文件仅在WIFI下同步
 */
public class WifiOnlyManager {

    private static volatile WifiOnlyManager instance;

    private WifiOnlyManager() {
    }

    /**
     * Locking on each call keeps creation to a single instance.
     */
    public static WifiOnlyManager getInstance() {
        synchronized (WifiOnlyManager.class) {
            if (instance == null) {
                instance = new WifiOnlyManager();
            }
        }
        return instance;
    }

    /**
     * 连接到WIFI
     */
    public void onWifiConnected() {
        InterestPointAutoSync.getInstance().startSync();
    }
}
