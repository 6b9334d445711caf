/*
 * On a Wi-Fi connection, starts the track backup and then the interest-point backup; one instance
 * is created lazily.
 */
package com.pelbevik.evrorel.tools.business.managers;

/**
 * WIFI同步管理：连接WIFI时开始设置为仅WIFI备份的轨迹、兴趣点备份
 */
public class WifiSyncManager {

    private static volatile WifiSyncManager instance;

    private WifiSyncManager() {
    }

    /**
     * Each call locks the class, so concurrent first calls create only one instance.
     */
    public static WifiSyncManager getInstance() {
        synchronized (WifiSyncManager.class) {
            if (instance == null) {
                instance = new WifiSyncManager();
            }
        }
        return instance;
    }

    /**
     * 连接到WIFI
     */
    public void onWifiConnected() {
        TrackBackupManager.getInstance().startBackup();
        InterestPointBackupManager.getInstance().startBackup();
    }
}
