/*
 * Performs blocking upload and download of single interest point attachment files through
 * OkHttpUtil, records each result in InterestPointFileDB, and reports progress to the registered
 * SyncListeners. runningTasks maps a file id to the caller's request token while a transfer is in
 * flight, and a second call for the same id returns true at once after reporting SyncIng. Each
 * method writes the outcome into the file object and the database. Its finally block then removes
 * the id and sends a final status: SyncFinish with 100 on success, or SyncFail with 0 otherwise,
 * even on the early-return paths. Listeners run on the transferring thread while the listener
 * set's lock is held.
 */
package com.pelbevik.evrorel.tools.business.managers;

import android.text.TextUtils;

import com.pelbevik.android.model.ProgressCallback;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.business.models.InterestPointFile;
import com.pelbevik.evrorel.tools.business.models.InterestPointFileSyncStatus;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointFileDB;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;

public class InterestPointFileSyncer {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final InterestPointFileSyncer instance = new InterestPointFileSyncer();
    /**
     * Keys are file ids. The stored request token is not read in this class; only the keys are
     * checked.
     */
    private volatile HashMap<Integer, Object> runningTasks = new HashMap<>();
    /**
     * Guarded by synchronizing on the set itself in addListener, removeListener and
     * notifyListeners.
     */
    private HashSet<SyncListener> listeners = new HashSet<>();

    private InterestPointFileSyncer() {
    }

    public static InterestPointFileSyncer getInstance() {
        return instance;
    }

    /**
     * True only between the put before a network transfer and the removal in the finally block.
     */
    public boolean isTaskRunning(int fileId) {
        return runningTasks.containsKey(fileId);
    }

    private void notifyListeners(InterestPointFileSyncStatus fileSyncStatus) {
        synchronized (listeners) {
            for (SyncListener l : listeners) {
                l.onStatusChanged(fileSyncStatus);
            }
        }
    }

    /**
     * 上传兴趣点附件
     */
    public boolean uploadFile(final InterestPointFile file, Object requestToken) {
        // A duplicate call does not wait for the transfer already in progress. It returns true, so
        // the caller counts it as success.
        if (runningTasks.containsKey(file.id)) {    //已有任务正在执行
            notifyListeners(new InterestPointFileSyncStatus(file.id, SynchStatus.SyncIng, 0));
            return true;
        }
        boolean success = false;
        try {
            // A file that already has a server id is only marked SyncFinish and saved. The finally
            // block still sends SyncFinish with 100.
            if (file.serverFileId > 0) {
                file.synchStatus = SynchStatus.SyncFinish;
                try {
                    InterestPointFileDB.getInstace().updateAInterestPointFile(file);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                success = true;
                return true;
            }

            File file0 = new File(file.attachPath);
            // When the local file is gone, its record is deleted and the call counts as success,
            // so it does not add to an upload failure count.
            if (!file0.exists()) {
                try {
                    InterestPointFileDB.getInstace().delete(file);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                success = true;
                return true;
            }
            // The id is registered only just before the transfer, so the early returns above never
            // add it. Removing it in the finally block is then harmless.
            runningTasks.put(file.id, requestToken);
            notifyListeners(new InterestPointFileSyncStatus(file.id, SynchStatus.SyncIng, 0));
            // Blocks until the upload ends and returns the server file id. requestToken lets
            // another thread cancel the request through OkHttpUtil.cancelRequest.
            file.serverFileId = OkHttpUtil.uploadFileToEvrorelSync(requestToken, file0, file.getFileTypeId(), new ProgressCallback() {
                @Override
                public void progress(long total, long pos, int percent, long diff) {
                    String name = file.fileName;
                    LogUtil.d(InterestPointFileSyncer.class, "ips InterestPointUploadThread  uploadFileSync " + name + " --- " + percent + "%");
                    notifyListeners(new InterestPointFileSyncStatus(file.id, SynchStatus.SyncIng, percent));
                }
            });
            // A returned id of 0 or less is stored as SyncFail.
            file.synchStatus = file.serverFileId > 0 ? SynchStatus.SyncFinish : SynchStatus.SyncFail;
            try {
                InterestPointFileDB.getInstace().updateAInterestPointFile(file);
                // Success requires both a positive id and a saved record. If the update throws,
                // success stays false and the method returns false.
                success = file.serverFileId > 0;
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return success;
        } catch (Exception e) {
            // Any other exception is logged, and the method falls through to return false.
            LogUtil.e(getClass(), e.toString());
        } finally {
            runningTasks.remove(Integer.valueOf(file.id));
            // Final status for every path, including the early returns above.
            notifyListeners(new InterestPointFileSyncStatus(file.id, success ? SynchStatus.SyncFinish : SynchStatus.SyncFail, success ? 100 : 0));
        }
        return false;
    }

    public boolean downloadFile(final InterestPointFile file, Object requestToken) {
        if (runningTasks.containsKey(file.id)) {    //已有任务正在执行
            notifyListeners(new InterestPointFileSyncStatus(file.id, SynchStatus.SyncIng, 0));
            return true;
        }
        boolean success = false;
        try {
            // With no server id (below 1) or no local path there is nothing to fetch. The record
            // is deleted and the call counts as success.
            if (file.serverFileId < 1 || TextUtils.isEmpty(file.attachPath)) {
                try {
                    InterestPointFileDB.getInstace().delete(file);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                success = true;
                return success;
            }
            File file0 = new File(file.attachPath);
            // An existing local file is treated as already downloaded. Listeners get SyncFinish
            // with 0 here, then SyncFinish with 100 from the finally block.
            if (file0.exists()) {
                runningTasks.remove(file.id);
                notifyListeners(new InterestPointFileSyncStatus(file.id, SynchStatus.SyncFinish, 0));
                file.synchStatus = SynchStatus.SyncFinish;
                try {
                    InterestPointFileDB.getInstace().updateAInterestPointFile(file);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                success = true;
                return true;
            }
            runningTasks.put(file.id, requestToken);
            notifyListeners(new InterestPointFileSyncStatus(file.id, SynchStatus.SyncIng, 0));
            // Blocks while the file is written to file0. Progress callbacks report SyncIng with
            // the current percent.
            success = OkHttpUtil.downloadFileByIdSync(requestToken, file.serverFileId, (byte) 0, file0, new ProgressCallback() {
                @Override
                public void progress(long total, long pos, int percent, long diff) {
                    notifyListeners(new InterestPointFileSyncStatus(file.id, SynchStatus.SyncIng, percent));
                }
            });
            file.synchStatus = success ? SynchStatus.SyncFinish : SynchStatus.SyncFail;
            try {
                InterestPointFileDB.getInstace().updateAInterestPointFile(file);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // After an exception, the flow continues to the final return with success as it stood
            // when the exception was thrown.
            return success;
        } catch (Exception e) {
            LogUtil.e(getClass(), e.toString());
        } finally {
            runningTasks.remove(file.id);
            notifyListeners(new InterestPointFileSyncStatus(file.id, success ? SynchStatus.SyncFinish : SynchStatus.SyncFail, success ? 100 : 0));
        }
        return success;
    }

    /**
     * The listener set ignores a listener that is already registered.
     */
    public void addListener(SyncListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(SyncListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Receives the file id, its SynchStatus and a percent from 0 to 100.
     */
    public interface SyncListener {
        void onStatusChanged(InterestPointFileSyncStatus status);
    }
}
