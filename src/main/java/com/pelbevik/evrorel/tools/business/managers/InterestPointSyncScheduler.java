/*
 * Schedules interest point sync jobs on a fixed pool of two threads, taking candidates from
 * InterestPointDB.getAutoSyncList. A point that is a local file, or whose uploaderId is not the
 * current user, becomes an UploadTask. Any other point becomes a DownloadTask, and only on Wi-Fi.
 * runningTasks is keyed by point id and guarded by its own monitor; it caps concurrency at
 * maxConcurrent and keeps a point from being scheduled twice. Each task handles its attachments
 * one at a time through InterestPointFileSyncer, writes its result to the database, removes itself
 * and calls queryAndSyncNext again. Work keeps chaining until no task is created or stop clears
 * the running flag and cancels the in-flight file requests.
 */
package com.pelbevik.evrorel.tools.business.managers;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.events.EventInterestPointSyncChanged;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.business.models.InterestPointFile;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import app.util.NetworkUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 兴趣点同步计划
 */
public class InterestPointSyncScheduler {
    //最大并发任务数
    private final int maxConcurrent = 2;
    //线程池
    private ExecutorService executor = Executors.newFixedThreadPool(maxConcurrent);
    //当前同步中的任务集合 <兴趣点id, 同步任务>
    private final HashMap<Integer, SyncTask> runningTasks = new HashMap<>();
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static volatile InterestPointSyncScheduler instance = null;
    /**
     * Set by start and cleared by stop. queryAndSyncNext checks it, and the attachment loops in
     * both task types check it too.
     */
    private boolean running = false;

    private InterestPointSyncScheduler() {
    }

    public static InterestPointSyncScheduler getInstance() {
        synchronized (InterestPointSyncScheduler.class) {
            if (instance == null) {
                instance = new InterestPointSyncScheduler();
            }
        }
        return instance;
    }

    /**
     * Fills free slots up to maxConcurrent. It is called by start and again by each finishing
     * task. When any guard fails it returns before posting the change event.
     */
    private void queryAndSyncNext() {
        LogUtil.d("ips  queryAndSyncNext synchingTasks = " + runningTasks.size());
        synchronized (runningTasks) {
            if (!running) {
                return;
            }
            //判断当前网络是否可用
            if (!NetworkUtils.isUseable()) {
                return;
            }
            // At capacity, nothing is queried. The task that frees a slot calls this method again.
            if (runningTasks.size() >= maxConcurrent) {
                return;
            }
            if (!AuthManager.getInstance().isLoggedIn()) {
                return;
            }

            //查询等待同步的兴趣点集合
            List<InterestPoint> list = null;
            try {
                // A SQLException leaves list null, so no task starts, but the change event is
                // still posted.
                list = InterestPointDB.getInstace().getAutoSyncList();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (list != null && !list.isEmpty()) {
                SyncTask task = null;
                // The loop stops once the slots are full. Example: with 1 task running and 5
                // candidates, at most one new task starts.
                for (int i = 0, size = list.size(); i < size && runningTasks.size() < maxConcurrent; i++) {
                    task = null;
                    InterestPoint point = list.get(i);
                    // A point that already has a task is skipped, even if it is still listed.
                    if (runningTasks.containsKey(point.id)) {
                        continue;
                    }
                    if (point.isLocalFile || !AuthManager.getInstance().isCurrentUser(point.uploaderId)) {
                        //上传兴趣点
                        task = new UploadTask(point);
                    } else {
                        //下载兴趣点
                        if (NetworkUtils.isWifi()) {
                            // Off Wi-Fi no download task is created, and the point can be picked
                            // again in a later pass.
                            task = new DownloadTask(point);
                        }
                    }
                    if (task != null) {
                        // The put happens while the lock is still held. A task that finishes at
                        // once must take the same lock to remove its entry, so it cannot remove
                        // the entry before it is added.
                        executor.submit(task);
                        runningTasks.put(point.id, task);
                    }
                }
            }
            // Posted after every pass that gets past the guards, whether or not a task was added.
            EventUtil.post(new EventInterestPointSyncChanged());
        }
    }

    /**
     * Only sets each task's stop flag and cancels its current request. Entries stay in the map
     * until each task's finally block removes them.
     */
    private void stopAllTasks() {
        synchronized (runningTasks) {
            for (Map.Entry<Integer, SyncTask> entry : runningTasks.entrySet()) {
                entry.getValue().stopSync();
            }
        }
    }

    /**
     * Returns false as soon as stop is called, even while tasks are still finishing.
     * InterestPointBackupManager relies on this to end its wait loop.
     */
    public boolean hasRunningTasks() {
        synchronized (runningTasks) {
            return running && !runningTasks.isEmpty();
        }
    }

    public void start() {
        running = true;
        queryAndSyncNext();
    }

    public void stop() {
        running = false;
        stopAllTasks();
    }

    /**
     * 指定兴趣点是否在同步中
     */
    public boolean isPointSyncing(int pointId) {
        // A linear scan over the keys. Each key is unboxed for the == comparison.
        synchronized (runningTasks) {
            for (Integer id : runningTasks.keySet()) {
                if (id == pointId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A runnable that stopSync can ask to end early from another thread.
     */
    private interface SyncTask extends Runnable {
        void stopSync();
    }

    private class UploadTask implements SyncTask {

        private InterestPoint point;
        private List<InterestPointFile> attachFiles;
        /**
         * Written by stopSync on another thread and read by the attachment loop, hence volatile.
         */
        private volatile boolean stopped = false;
        /**
         * A new object for each file upload, cleared after the file finishes, so stopSync cancels
         * only the transfer in progress.
         */
        private Object requestToken = null;

        UploadTask(InterestPoint point) {
            this.point = point;
        }

        @Override
        public void stopSync() {
            stopped = true;
            // The field is copied once, so the null check and the cancel use the same value even
            // if the worker clears it in between.
            Object token = requestToken;
            if (token != null) {
                OkHttpUtil.cancelRequest(token);
            }
        }

        /**
         * 上传附件，附件全部成功后上传兴趣点信息
         *
         * @return 兴趣点的服务器id，失败为0
         */
        private long uploadAttachments() {
            // A null result is treated as an empty list, so a point with no unsynced attachments
            // goes straight to uploadPointInfo.
            attachFiles = point.queryUnsyncAttachFilesList();
            if (attachFiles == null) {
                attachFiles = new ArrayList<>();
            }
            int failCount = 0;
            // Files are taken from the head of the list. A stop leaves the rest in the list, and
            // that alone makes the method return 0.
            while (InterestPointSyncScheduler.this.running && !stopped && !attachFiles.isEmpty()) {
                InterestPointFile item = attachFiles.remove(0);
                requestToken = new Object();
                if (!InterestPointFileSyncer.getInstance().uploadFile(item, requestToken)) {
                    failCount++;
                }
                requestToken = null;
            }
            // Example: with 3 files and one failed upload, failCount is 1, so 0 is returned and
            // the point info is not sent.
            if (failCount == 0 && attachFiles.isEmpty()) {
                //无失败的附件，就上传兴趣点信息
                return uploadPointInfo();
            } else {
                return 0;
            }
        }

        /**
         * 上传兴趣点信息
         *
         * @return 服务器id，失败为0
         */
        private long uploadPointInfo() {
            LogUtil.e(point.toString());
            // requestToken is null by now, so stopSync has nothing to cancel during this request.
            HttpResult result = UserAPI.reqUploadInterestPointInfoSync(null, point.getSyncInterestPoint());
            long serverId = 0;
            boolean success = result.isSuccess();
            if (success) {
                try {
                    // A missing "id" gives the default 0. A parse exception is logged and serverId
                    // stays 0, which counts as failure.
                    serverId = result.getLongValue("id", 0L);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
            return serverId;
        }

        @Override
        public void run() {
            long serverId = 0;
            try {
                serverId = uploadAttachments();
            } catch (Exception e) {
                LogUtil.e(e);
            } finally {
                // Runs even after an exception, with serverId still 0, so the point is recorded as
                // SyncFail.
                point.serverId = serverId;
                try {
                    // Column values for updateInterestPoint. autoSynch is cleared whatever the
                    // outcome.
                    HashMap<String, Object> ifUpdate = new HashMap<>();
                    ifUpdate.put("autoSynch", false);
                    if (point.serverId > 0) {
                        ifUpdate.put("serverId", point.serverId);
                        ifUpdate.put("synchStatus", SynchStatus.SyncFinish);
                        // uploaderId is written only when auth info is present at this moment.
                        if (AuthManager.getInstance().getAuthInfo() != null) {
                            ifUpdate.put("uploaderId", AuthManager.getInstance().getAuthInfo().userId);
                        }
                    } else {
                        ifUpdate.put("synchStatus", SynchStatus.SyncFail);
                    }
                    InterestPointDB.getInstace().updateInterestPoint(point, ifUpdate);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // The entry is removed under the lock. queryAndSyncNext runs outside it and takes
                // the lock again to fill the freed slot.
                synchronized (runningTasks) {
                    runningTasks.remove(Integer.valueOf(point.id));
                }
                queryAndSyncNext();
            }
        }
    }

    private class DownloadTask implements SyncTask {
        private InterestPoint point;

        private List<InterestPointFile> attachFiles;
        private volatile boolean stopped = false;
        private Object requestToken;

        DownloadTask(InterestPoint point) {
            this.point = point;
        }

        @Override
        public void stopSync() {
            stopped = true;
            Object token = requestToken;
            if (token != null) {
                OkHttpUtil.cancelRequest(token);
            }
        }

        /**
         * 下载附件
         *
         * @return 全部下载成功true
         */
        private boolean downloadAttachments() {
            // May return null. The loop condition and the final check both allow for that.
            attachFiles = point.queryUnsyncAttachFilesList();
            int failCount = 0;
            while (InterestPointSyncScheduler.this.running && !stopped && attachFiles != null && !attachFiles.isEmpty()) {
                InterestPointFile item = attachFiles.remove(0);
                requestToken = new Object();
                if (!InterestPointFileSyncer.getInstance().downloadFile(item, requestToken)) {
                    failCount++;
                }
                requestToken = null;
            }
            // Example: stopped after 2 of 4 files, 2 files remain, so the result is false even
            // with no failures.
            return failCount == 0 && (attachFiles == null || attachFiles.isEmpty());
        }

        @Override
        public void run() {
            boolean success = false;
            try {
                success = downloadAttachments();
            } catch (Exception e) {
                LogUtil.e(e);
            } finally {
                try {
                    HashMap<String, Object> ifUpdate = new HashMap<>();
                    ifUpdate.put("autoSynch", false);
                    // The point is marked finished and local only when every attachment
                    // downloaded; otherwise it is marked failed.
                    if (success) {
                        ifUpdate.put("synchStatus", SynchStatus.SyncFinish);
                        // With isLocalFile true, the routing in queryAndSyncNext would pick this
                        // point as an UploadTask if it is listed again.
                        ifUpdate.put("isLocalFile", true);
                    } else {
                        ifUpdate.put("synchStatus", SynchStatus.SyncFail);
                    }
                    InterestPointDB.getInstace().updateInterestPoint(point, ifUpdate);
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
                // Like UploadTask, this removes the entry after the database update is written.
                synchronized (runningTasks) {
                    runningTasks.remove(Integer.valueOf(point.id));
                }
                queryAndSyncNext();
            }
        }
    }
}
