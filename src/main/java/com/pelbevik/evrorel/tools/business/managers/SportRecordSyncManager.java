/*
 * Synchronizes sport records between the local SportRecordDB and the server on BoltsUtil's network
 * background executor. Uploads walk the records that the database reports as needing sync. Each
 * record is sent through UserAPI, and the returned server id and the user id are written back to
 * that record; an EventSportDataUpEnd can be posted at the end. Downloads fetch server records
 * from just after the newest uploaded local record, or from a fixed span before now. Each record
 * is saved with createOrUpdate, and then an EventSportRecordDb is posted. For each direction, a
 * new task is created only when there is no previous one or the previous one has finished.
 */
package com.pelbevik.evrorel.tools.business.managers;

import androidx.annotation.NonNull;

import com.pelbevik.android.entity.input.SportRecordNew;
import com.pelbevik.evrorel.domain.events.EventSportDataUpEnd;
import com.pelbevik.evrorel.domain.events.EventSportRecordDb;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB;
import com.pelbevik.evrorel.tools.io.file.AutoBackupPrefs;
import com.pelbevik.evrorel.tools.io.file.DebugPrefs;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import app.toast.ToastManager;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SportRecordSyncManager {
    private static volatile SportRecordSyncManager instance;
    /**
     * Volatile so the finished check in startUpload and startDownload sees the most recently
     * assigned task.
     */
    private volatile UploadSportRecordsTask uploadTask;
    private volatile DownloadSportRecordsTask downloadTask;

    private class DownloadSportRecordsTask implements Runnable {
        /**
         * Set in finally, so even a task that threw counts as finished and can be replaced.
         */
        private boolean finished = false;

        private DownloadSportRecordsTask() {
        }

        public boolean isFinished() {
            return this.finished;
        }

        @Override
        public void run() {
            try {
                if (AuthManager.getInstance().isLoggedIn()) {
                    // The window ends now and by default starts a fixed span earlier. If an
                    // uploaded record exists, it starts 1 ms after that record's start time; for
                    // example, a startTime of 5000 gives 5001.
                    long endTime = System.currentTimeMillis();
                    long startTime = endTime - 157680000000L;
                    SportRecord record = SportRecordDB.getInstace().getRecentUploadedRecord();
                    if (record != null) {
                        startTime = 1 + record.startTime;
                    }
                    SportRecordSyncManager.this.downloadSportRecords(startTime, endTime);
                }
            } finally {
                this.finished = true;
            }
        }
    }

    private class UploadSportRecordsTask implements Runnable {
        private boolean finished = false;
        /**
         * notifyOnEnd posts the end event unless the upload stopped because the user logged out;
         * forceNotify posts it in every case.
         */
        private boolean notifyOnEnd = false;
        private boolean forceNotify = false;

        private UploadSportRecordsTask() {
        }

        public void setNotifyOnEnd(boolean notifyOnEnd) {
            this.notifyOnEnd = notifyOnEnd;
        }

        public void setForceNotify(boolean forceNotify) {
            this.forceNotify = forceNotify;
        }

        public boolean isFinished() {
            return this.finished;
        }

        @Override
        public void run() {
            try {
                if (AuthManager.getInstance().isLoggedIn()) {
                    doUpload();
                }
            } finally {
                this.finished = true;
            }
        }

        private void doUpload() {
            LogUtil.i(SportRecordSyncManager.class, "upSport start");
            List<SportRecord> needSyncRecords = SportRecordSyncManager.this.getNeedSyncRecords();
            HashSet<Long> uploadedRecordIds = new HashSet<>();
            boolean notLogin = false;
            boolean success = true;
            try {
                if (needSyncRecords != null && !needSyncRecords.isEmpty()) {
                    Iterator<SportRecord> it = needSyncRecords.iterator();
                    while (it.hasNext()) {
                        SportRecord record = it.next();
                        // Login is checked again before each record, so a logout during the loop
                        // stops the remaining uploads and marks the run as failed.
                        if (!AuthManager.getInstance().isLoggedIn()) {
                            notLogin = true;
                            success = false;
                            break;
                        } else if (SportRecordSyncManager.uploadSportRecord(record) < 1) {
                            success = false;
                        } else {
                            uploadedRecordIds.add(record.id);
                        }
                    }
                }
            } catch (Exception e) {
                success = false;
                LogUtil.e(getClass(), e.toString());
            } finally {
                // Example: notifyOnEnd true but logged out mid-run gives no event unless
                // forceNotify is also true. The event carries the local ids that did upload, even
                // on partial failure.
                if ((this.notifyOnEnd && !notLogin) || this.forceNotify) {
                    EventUtil.post(new EventSportDataUpEnd(success, this.forceNotify, uploadedRecordIds));
                }
            }
            LogUtil.i(SportRecordSyncManager.class, "upSport finish");
            SportRecordSyncManager.showMessage("运动记录上传，结束");
        }
    }

    private SportRecordSyncManager() {
    }

    /**
     * Shows the toast only when the debug preference for sport sync is on.
     */
    public static void showMessage(String msg) {
        if (DebugPrefs.isSportSyncEnabled()) {
            ToastManager.showText(msg, false);
        }
    }

    public static SportRecordSyncManager getInstance() {
        synchronized (SportRecordSyncManager.class) {
            if (instance == null) {
                instance = new SportRecordSyncManager();
            }
        }
        return instance;
    }

    public boolean canSync() {
        return AuthManager.getInstance().isLoggedIn() && AutoBackupPrefs.isSportBackupSwitch();
    }

    public void startDownload() {
        if (canSync()) {
            if (AuthManager.getInstance().isLoggedIn() && (this.downloadTask == null || this.downloadTask.isFinished())) {
                this.downloadTask = new DownloadSportRecordsTask();
                BoltsUtil.excuteInBackgroundWithExecutor(this.downloadTask, BoltsUtil.ExecutorBackgroundNet);
            }
        }
    }

    /**
     * When an upload is still running, its flags are overwritten instead of starting another one.
     * Because they are read in doUpload's finally block, the new values take effect if they are
     * set before that point.
     */
    public void startUpload(boolean notifyOnEnd, boolean forceNotify) {
        if (AuthManager.getInstance().isLoggedIn()) {
            if (this.uploadTask == null || this.uploadTask.isFinished()) {
                this.uploadTask = new UploadSportRecordsTask();
                this.uploadTask.setNotifyOnEnd(notifyOnEnd);
                this.uploadTask.setForceNotify(forceNotify);
                BoltsUtil.excuteInBackgroundWithExecutor(this.uploadTask, BoltsUtil.ExecutorBackgroundNet);
                return;
            }
            this.uploadTask.setNotifyOnEnd(notifyOnEnd);
            this.uploadTask.setForceNotify(forceNotify);
        }
    }

    /**
     * Never returns null: a SQLException is printed and an empty list is returned.
     */
    @NonNull
    public List<SportRecord> getNeedSyncRecords() {
        List<SportRecord> records = null;
        try {
            records = SportRecordDB.getInstace().getNeedSyncRecord();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (records == null) {
            return new LinkedList();
        }
        return records;
    }

    /**
     * Returns 0 when the record cannot be loaded or does not exist; otherwise returns the result
     * of uploadSportRecord.
     */
    public static long uploadSportRecordById(long localId) {
        SportRecord sportRecord = null;
        try {
            sportRecord = SportRecordDB.getInstace().getSportRecord(localId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sportRecord != null) {
            return uploadSportRecord(sportRecord);
        }
        return 0;
    }

    /**
     * Returns the positive server id on success and 0 otherwise. If the local update then fails,
     * the error is only printed and the server id is still returned.
     */
    public static long uploadSportRecord(SportRecord sportRecord) {
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (sportRecord == null || authInfo == null) {
            return 0;
        }
        long serverSportId = UserAPI.uploadSportInfoSync(null, sportRecord.getSportRecordNew());
        if (serverSportId > 0) {
            HashMap<String, Object> map = new HashMap<>(1);
            map.put("serverId", Long.valueOf(serverSportId));
            map.put("userId", authInfo.userId);
            try {
                SportRecordDB.getInstace().updateSportRecord(sportRecord.id, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.i(SportRecordSyncManager.class, "SyncTask upload " + sportRecord.name + "   serverSportId = " + serverSportId);
            return serverSportId;
        }
        return 0;
    }

    /**
     * Returns the server list as received, or null if the request gave none. A record that fails
     * to save is skipped and the rest continue. The change event is posted whenever the list is
     * non-null, even if it is empty.
     */
    public List<SportRecordNew> downloadSportRecords(long startTime, long endTime) {
        long userId = AuthManager.getInstance().getUserId();
        List<SportRecordNew> serverRecords = UserAPI.downloadSportRecordListSync(null, startTime, endTime);
        if (serverRecords != null) {
            for (SportRecordNew record : serverRecords) {
                try {
                    SportRecordDB.getInstace().createOrUpdate(new SportRecord(record, userId), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            EventUtil.post(new EventSportRecordDb(0));
        }
        return serverRecords;
    }
}
