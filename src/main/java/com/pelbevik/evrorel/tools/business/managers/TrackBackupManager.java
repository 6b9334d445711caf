/*
 * Runs automatic track backup: startBackup launches one BackupRunnable on a Bolts background
 * thread when the user is logged in and backup is switched on. The runnable loads the tracks due
 * for auto-upload from TrackDB and hands them to TrackTransferManager one at a time. It polls once
 * a second until each upload leaves that manager's queue, and re-checks the backup conditions
 * before and during each track. backupTask and backupTracks are set while a run is active and
 * cleared in its finally block, which is what hasBackupTask, hasBackupTracks and the start guard
 * read.
 */
package com.pelbevik.evrorel.tools.business.managers;

import com.pelbevik.evrorel.tools.drawable.notification.TrackSyncNotifier;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.file.AutoBackupPrefs;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.UncaughtExceptionHandler;

import app.util.NetworkUtils;

import java.util.List;

/**
 * 轨迹备份
 */
public class TrackBackupManager
{
    /**
     * Non-null from the moment startBackup launches a run until that run's finally block;
     * startBackup returns early while it is set.
     */
    private volatile BackupRunnable backupTask;

    private volatile List<Track> backupTracks = null;

    /**
     * Start time of the last run in milliseconds, used for the one-second guard in startBackup.
     */
    private volatile long lastBackupTime = 0;

    private static volatile TrackBackupManager instance;

    private TrackBackupManager()
    {

    }

    public static TrackBackupManager getInstance()
    {
        synchronized (TrackBackupManager.class)
        {
            if (instance == null)
            {
                instance = new TrackBackupManager();
            }
        }
        return instance;
    }

    /**
     * 是否允许备份
     */
    private boolean isBackupAllowed()
    {
        return AuthManager.getInstance().isLoggedIn() && AutoBackupPrefs.isTrackBackupSwitch();
    }

    /**
     * 是否可以进行备份
     */
    private boolean canBackupNow()
    {
        // 仅WiFi备份时，要求当前网络类型为4
        return isBackupAllowed() && (!AutoBackupPrefs.isTrackOnlyWifi() || (AutoBackupPrefs.isTrackOnlyWifi() && NetworkUtils.getNetType() == 4));
    }

    /**
     * 开始备份
     */
    public void startBackup()
    {
        if (!AuthManager.getInstance().isLoggedIn())
        {
            return;
        }
        if (!isBackupAllowed())
        {
            return;
        }
        // A run already in progress makes this call a no-op; the call is not queued for later.
        if (backupTask != null)
        {
            return;
        }
        // Calls within 1000 ms of the previous start are dropped, e.g. a start at 10,000 ms blocks
        // a call at 10,600 ms but not one at 11,000 ms.
        if (System.currentTimeMillis() - lastBackupTime < 1000)
        {
            return;
        }
        lastBackupTime = System.currentTimeMillis();
        backupTask = new BackupRunnable();
        BoltsUtil.excuteInBackground(backupTask);
        SportRecordSyncManager.showMessage("start  backup track record ");
    }

    public boolean hasBackupTask()
    {
        return backupTask != null ? true : false;
    }

    public synchronized boolean hasBackupTracks()
    {
        if (backupTracks != null && !backupTracks.isEmpty())
        {
            return true;
        }
        return false;
    }

    /**
     * 逐条上传待备份的轨迹，备份条件不满足时中断
     */
    private class BackupRunnable implements Runnable
    {
        @Override
        public void run()
        {
            // This sets the JVM-wide default handler, so it applies to every thread without its
            // own handler, not only this one.
            Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionHandler.getInstance());
            backupTracks = getAutoUploadTracks2();
            try
            {
                // Returning here still runs the finally block, so the task fields are cleared and
                // the notification is refreshed even when nothing was sent.
                if (backupTracks.isEmpty() || !canBackupNow())
                {
                    return;
                }
                TrackSyncNotifier.showSyncNotification();
                for (Track item : backupTracks)
                {
                    // Checked before each track, so logging out, turning off the switch or leaving
                    // the required network stops the run between tracks.
                    if (!canBackupNow())
                    {
                        return;
                    }
                    // A track the user already queued for upload is not added a second time; the
                    // loop below just waits for it.
                    if (!TrackTransferManager.getInstance().isUploadQueued(item.id))
                    {
                        TrackTransferManager.getInstance().addUploadTask(item.name, item.id, item.isPrivacy, true);
                        SportRecordSyncManager.showMessage("TrackSyncTask UploadATrack " + item.name);
                    }
                    // Uploads stay in TrackTransferManager's queue while running, so this polls
                    // once a second until the task is removed, which makes the backup send tracks
                    // strictly one after another.
                    while (TrackTransferManager.getInstance().isUploadQueued(item.id))
                    {
                        try
                        {
                            Thread.sleep(1000);
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        // If conditions fail mid-upload, a cancel is requested and the loop keeps
                        // polling until the task leaves the queue.
                        if (!canBackupNow())
                        {
                            TrackTransferManager.getInstance().cancelUpload(item.id, item.name);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Clearing both fields lets hasBackupTask and hasBackupTracks report false and
                // lets startBackup launch a new run.
                backupTracks = null;
                backupTask = null;
                TrackSyncNotifier.showSyncNotification();
                App.app.checkAndExistApp();
                SportRecordSyncManager.showMessage("backup track record finish");
            }
        }
    }

    /**
     * 获取需要自动上传的轨迹
     */
    public List<Track> getAutoUploadTracks2()
    {
        return TrackDB.getInstace().getAutoUploadTracks();
    }

}
