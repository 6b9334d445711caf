/*
 * Runs one background pass that uploads interest points. startSync creates an UploadTask only when
 * the user is logged in, the backup switch is on and no task exists, then hands it to a background
 * executor. The task builds the pending list, drops points whose unsynced files break the Wi-Fi
 * rule, marks the remaining ids for upload, starts InterestPointSyncScheduler and waits until it
 * has no running tasks. syncTask acts as the "syncing" flag, and pendingPoints and autoIds are
 * shared state that other threads can read while the task runs.
 */
package com.pelbevik.evrorel.tools.business.managers;

import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.drawable.notification.TrackSyncNotifier;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointFileDB;
import com.pelbevik.evrorel.tools.io.file.AutoBackupPrefs;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 兴趣点自动同步管理
 */
public class InterestPointAutoSync {

    //自动同步，上传兴趣点列表
    private volatile List<InterestPoint> pendingPoints = null;
    //上次刷新同步状态的时间
    private long lastUpdateTime;
    //同步模式
    private AtomicInteger syncMode = new AtomicInteger(0);

    /**
     * Ids chosen in the current pass. It is cleared when a run starts and again in finally, so it
     * is empty once the task has ended.
     */
    public HashSet<Long> autoIds = new HashSet<>();


    private InterestPointAutoSync() {
    }

    private List<InterestPoint> loadAutoUploadPoints() {
        return InterestPointDB.getInstace().getAutoUploadInterestPoints();
    }

    private List<InterestPoint> loadAutoUploadPointList() {
        try {
            return InterestPointDB.getInstace().getAutoSyncList();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    private boolean canAutoSync() {
        return isCanSync() && isWifiSyncFile();
    }

    /**
     * Lazily creates the singleton under the class lock, and the volatile field makes the new
     * instance visible to other threads.
     */
    public static InterestPointAutoSync getInstance() {
        synchronized (InterestPointAutoSync.class) {
            if (instance == null) {
                instance = new InterestPointAutoSync();
            }
        }
        return instance;
    }

    private static volatile InterestPointAutoSync instance = null;
    private volatile UploadTask syncTask;//当前同步任务

    //通过标识判断，是否在同步指定标识的兴趣点
    public boolean isAutoSyncing(int mode) {
        // True only while a task exists and syncMode equals the given mode.
        return this.isSyncing() && this.syncMode.get() == mode;
    }

    public boolean isCanSync() {
        return AuthManager.getInstance().isLoggedIn() && AutoBackupPrefs.isInterestPointSwitch();
    }

    public synchronized boolean isHaveUploadTask() {
        return pendingPoints != null && !pendingPoints.isEmpty();
    }

    /**
     * 当前是否正在同步
     */
    public boolean isSyncing() {
        return syncTask != null;
    }

    /**
     * 当前同步，是否符合同步文件规则（wifi下同步文件）
     */
    public boolean isWifiSyncFile() {
        // Passes when the Wi-Fi-only setting is off, or when the network type reported by
        // NetworkUtil equals 4.
        return !AutoBackupPrefs.isInterestPointOnlyWifi() || NetworkUtil.getNetType() == 4;
    }

    private class UploadTask implements Runnable {

        @Override
        public void run() {
            try {
                pendingPoints = loadAutoUploadPoints();
                //加载一个列表，放到前面
                if (TrackMapLoader.getRemainingSpace() > 0) {
                    // Puts the auto-sync list in front of the upload list, only when
                    // getRemainingSpace is above zero. If that query throws SQLException, the
                    // helper returns an empty list and nothing is added.
                    pendingPoints.addAll(0, loadAutoUploadPointList());
                }
                autoIds.clear();
                //开始同步
                HashSet<Long> ids = new HashSet<>();
                if (pendingPoints != null && !pendingPoints.isEmpty() && isCanSync()) {
                    //5秒刷新一次
                    if (System.currentTimeMillis() - lastUpdateTime > 5000) {
                        lastUpdateTime = System.currentTimeMillis();
                        TrackSyncNotifier.showSyncNotification();
                    }
                    try {
                        for (InterestPoint item : pendingPoints) {
                            //不符合wifi同步文件规则时，跳过有未同步文件的兴趣点
                            if (!isWifiSyncFile()) {
                                // While the Wi-Fi rule fails, points that still have unsynced
                                // files are left out of this pass.
                                if (InterestPointFileDB.getInstace().getUnSyncFilesNum(item.id) > 0) {
                                    continue;
                                }
                            }
                            ids.add((long) item.id);
                            autoIds.add((long) item.id);

                        }
                        if (!ids.isEmpty()) {

                            // Passes the selected ids to the database for upload, then starts the
                            // scheduler.
                            InterestPointDB.getInstace().uploadInterestPoints(ids);

                            InterestPointSyncScheduler.getInstance().start();

                            // Blocks this background thread and checks every 3 seconds. An
                            // interrupt is only printed, and polling continues.
                            while (InterestPointSyncScheduler.getInstance().hasRunningTasks()) {
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            pendingPoints = null;
                            autoIds.clear();
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                pendingPoints = null;
                autoIds.clear();
            } finally {
                // Runs even after an exception, so startSync can launch a new task. It then
                // refreshes the notification and asks the app whether it may exit.
                syncTask = null;
                autoIds.clear();
                TrackSyncNotifier.showSyncNotification();
                //同步检测，是否可以退出程序
                App.app.checkAndExistApp();
            }
        }
    }

    /**
     * 开始同步方法
     */
    public void startSync() {
        //检测登录状态与用户设置是否允许同步
        if (AuthManager.getInstance().isLoggedIn() && isCanSync()) {
            //检测当前是否正在同步
            if (this.syncTask == null) {
                // syncTask is assigned before the task is executed, so isSyncing reports true
                // right away.
                this.syncTask = new UploadTask();
                BoltsUtil.excuteInBackground(syncTask);
                SportRecordSyncManager.showMessage("start  backup InterestPoint record ");
            }
        }
    }
}
