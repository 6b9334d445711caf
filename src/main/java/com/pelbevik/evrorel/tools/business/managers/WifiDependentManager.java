/*
 * On a Wi-Fi connection, asks LocationPicUploadManager to upload its next location-photo draft;
 * one instance is created lazily.
 */
package com.pelbevik.evrorel.tools.business.managers;

/**
 * 依赖WIFI的任务管理：非WIFI下默认不上传的地点照片在连接WIFI后继续上传
 */
public class WifiDependentManager {

    private static volatile WifiDependentManager instance;

    private WifiDependentManager() {
    }

    /**
     * Every call locks, so the instance is created once.
     */
    public static WifiDependentManager getInstance() {
        synchronized (WifiDependentManager.class) {
            if (instance == null) {
                instance = new WifiDependentManager();
            }
        }
        return instance;
    }

    /**
     * 连接到WIFI
     */
    public void onWifiConnected() {
        LocationPicUploadManager.getInstance().uploadNextDraft();
    }
}
