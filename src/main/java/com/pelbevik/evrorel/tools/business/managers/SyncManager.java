/*
 * When the network comes back, starts in turn the sport-record upload, track backup,
 * interest-point backup and step sync; one instance is created lazily.
 */
package com.pelbevik.evrorel.tools.business.managers;

/**
 * 数据同步管理：网络恢复后开始运动记录、轨迹、兴趣点的自动备份及步数同步（各自检查登录与备份设置）
 */
public class SyncManager {

    private static volatile SyncManager instance;

    private SyncManager() {
    }

    /**
     * The lock is taken on every call, so two threads can never both create an instance.
     */
    public static SyncManager getInstance() {
        synchronized (SyncManager.class) {
            if (instance == null) {
                instance = new SyncManager();
            }
        }
        return instance;
    }

    /**
     * 网络恢复
     */
    public void onNetworkRecovered() {
        SportRecordSyncManager.getInstance().startUpload(false, false);
        TrackBackupManager.getInstance().startBackup();
        InterestPointBackupManager.getInstance().startBackup();
        StepSyncManager.INSTANCE.syncStepRecords();
    }
}
