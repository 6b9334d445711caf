/*
 * Runs one background backup pass at a time: it loads the interest points flagged for automatic
 * upload, marks the eligible ones through InterestPointDB.uploadInterestPoints, then starts
 * InterestPointSyncScheduler and polls until the scheduler reports no running tasks. startBackup
 * launches a BackupTask only when backupTask is null, and the task clears that field in its
 * finally block, so the next call can start a new pass. While a pass runs, pendingPoints holds the
 * loaded list that hasPendingPoints reads, and the field is reset to null when the pass ends. If
 * the Wi-Fi-only preference blocks syncing on the current network, only points with no unsynced
 * attachment files are included.
 */
package com.pelbevik.evrorel.tools.business.managers;

import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointFileDB;
import com.pelbevik.evrorel.tools.io.file.AutoBackupPrefs;
import com.pelbevik.evrorel.tools.drawable.notification.TrackSyncNotifier;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import app.util.NetworkUtils;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 兴趣点自动备份
 */
public class InterestPointBackupManager {
    /**
     * Created lazily by getInstance.
     */
    private static volatile InterestPointBackupManager instance = null;
    //待备份的兴趣点集合
    private volatile List<InterestPoint> pendingPoints = null;
    //备份任务
    private volatile BackupTask backupTask;
    private AtomicInteger currentPointId = new AtomicInteger(0);
    /**
     * Time in milliseconds of the last notification shown by a pass, used to show at most one
     * every 5 seconds.
     */
    private long lastNotifyTime;

    private InterestPointBackupManager() {
    }

    /**
     * Every call takes the class lock before the null check, so at most one instance is ever
     * created.
     */
    public static InterestPointBackupManager getInstance() {
        synchronized (InterestPointBackupManager.class) {
            if (instance == null) {
                instance = new InterestPointBackupManager();
            }
        }
        return instance;
    }

    private boolean canBackup() {
        return isBackupEnabled() && isSyncAllowed();
    }

    /**
     * True when the Wi-Fi-only preference is off, or when NetworkUtils.getNetType() returns 4.
     * With the preference on and any other type, this is false.
     */
    public boolean isSyncAllowed() {
        //仅WiFi备份时，要求当前网络类型为4
        return !AutoBackupPrefs.isInterestPointOnlyWifi() || NetworkUtils.getNetType() == 4;
    }

    public void startBackup() {
        if (!AuthManager.getInstance().isLoggedIn()) {
            return;
        }
        if (!isBackupEnabled()) {
            return;
        }
        // A pass is launched only when none is held, because BackupTask clears this field in its
        // finally block. Repeated calls during a pass do nothing.
        if (backupTask == null) {
            backupTask = new BackupTask();
            BoltsUtil.excuteInBackground(backupTask);
            SportRecordSyncManager.showMessage("start  backup InterestPoint record ");
        }
    }

    /**
     * 查询待备份的兴趣点
     */
    private List<InterestPoint> queryAutoUploadPoints() {
        return InterestPointDB.getInstace().getAutoUploadInterestPoints();
    }

    /**
     * True only while a pass has loaded a non-empty list. The field goes back to null when the
     * pass ends.
     */
    public synchronized boolean hasPendingPoints() {
        return pendingPoints != null && !pendingPoints.isEmpty();
    }

    public boolean isBackupRunning() {
        return backupTask != null;
    }

    /**
     * True only while a pass is held and currentPointId equals the given id.
     */
    public boolean isBackupRunningFor(int id) {
        return isBackupRunning() && (currentPointId.get() == id);
    }

    public boolean isBackupEnabled() {
        return AuthManager.getInstance().isLoggedIn() && AutoBackupPrefs.isInterestPointSwitch();
    }


    /**
     * 备份任务
     */
    private class BackupTask implements Runnable {
        @Override
        public void run() {
            try {
                //初始化
                pendingPoints = queryAutoUploadPoints();
                // Ids are boxed to Long for uploadInterestPoints. The set drops any duplicate ids.
                HashSet<Long> pointIds = new HashSet<>();

                // The switch is checked again here because it may have been turned off after
                // startBackup launched the task.
                if (pendingPoints != null && !pendingPoints.isEmpty() && isBackupEnabled()) {
                    // Example: last shown at 10000 ms and now 14000 ms gives 4000, so nothing is
                    // shown. At 15001 ms the notification is shown.
                    if (System.currentTimeMillis() - lastNotifyTime > 5000) {
                        //超过5秒提示一次
                        lastNotifyTime = System.currentTimeMillis();
                        TrackSyncNotifier.showSyncNotification();
                    }
                    //开始备份
                    try {
                        for (InterestPoint p : pendingPoints) {
                            // The network rule is checked for each point, so a network change
                            // partway through the loop affects the later points.
                            if (isSyncAllowed()) {
                                pointIds.add(Long.valueOf(p.id));
                            } else {
                                //非WiFi状态下，如果没有附件就允许同步
                                long unUploadFileNum = InterestPointFileDB.getInstace().getUnSyncFilesNum(p.id);
                                // A point with zero unsynced attachments is included even when the
                                // network rule blocks syncing.
                                if (unUploadFileNum <= 0) {
                                    pointIds.add(Long.valueOf(p.id));
                                }
                            }
                        }
                        if (!pointIds.isEmpty()) {
                            //刷新备份状态
                            InterestPointDB.getInstace().uploadInterestPoints(pointIds);
                            //触发同步
                            InterestPointSyncScheduler.getInstance().start();
                            // Blocks this background thread, polling every 3 seconds. backupTask
                            // stays set until hasRunningTasks returns false, which also happens
                            // once the scheduler is stopped.
                            while (InterestPointSyncScheduler.getInstance().hasRunningTasks()) {
                                //等待备份兴趣点的任务结束
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    // An interrupt is only printed, and the loop keeps waiting.
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            pendingPoints = null;
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                // Reached on every path that finishes without an exception, so hasPendingPoints
                // reports false after a pass.
                pendingPoints = null;
            } finally {
                // Runs even after an exception, so a failed pass never blocks the next
                // startBackup. The notification is then refreshed and App.app.checkAndExistApp is
                // called.
                backupTask = null;
                TrackSyncNotifier.showSyncNotification();
                App.app.checkAndExistApp();
            }
        }
    }
}
