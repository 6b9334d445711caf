/*
 * Coordinates track uploads and downloads. addDownloadTask first fetches a track's info on a
 * three-thread pool (DownloadRunnable), saves it to the database and, if it has attachments,
 * queues a download TrackTask. Upload requests and attachment downloads go into taskQueue.
 * dispatchTasks starts a TrackTransfer for a queued task and records it in runningTasks under "d"
 * or "u" plus the track ID, keeping at most two running. Tasks stay in taskQueue while running.
 * removeUploadTask and cancelDownloadTask take them out of both collections and dispatch the next
 * one. The instance lock guards taskQueue; the ID sets are concurrent sets shared with the pool
 * threads.
 */
package com.pelbevik.evrorel.tools.business.managers;

import android.text.TextUtils;

import com.pelbevik.android.model.TrackDownResult;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.drawable.notification.TrackSyncNotifier;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.download.TrackDownloadTask;
import com.pelbevik.evrorel.tools.download.TrackDownloader;
import com.pelbevik.evrorel.tools.download.TrackTransfer;
import com.pelbevik.evrorel.tools.io.db.access.FolderDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.TrackSyncUtils;
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;
import com.pelbevik.evrorel.tools.utils.threadhelper.Executable;
import com.pelbevik.evrorel.tools.utils.threadhelper.ThreadExecuteHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 处理轨迹 上传/下载 任务的管理类；上传/下载的接口见「TrackTransfer」
 */
public class TrackTransferManager
{
    private static volatile TrackTransferManager instance;

    /**
     * The constructor is chosen by the last parameter's type: an int folder ID builds a download
     * task and a boolean privacy flag builds an upload task, e.g. new TrackTask(name, 7, true, 0)
     * is a download.
     */
    public static class TrackTask
    {
        public int trackId = 0;

        public String trackName = "";

        /**
         * 是否有轨迹的音频/照片附件
         */
        public boolean hasAttachment = false;

        /**
         * true：下载任务；false：上传任务
         */
        public boolean isDownload = false;

        /**
         * true：私密； false：公开
         */
        public boolean isPrivacy = false;

        /**
         * 轨迹所属文件夹ID，默认为0
         */
        public int folderId = 0;

        /**
         * Download task; isPrivacy keeps its default false.
         */
        public TrackTask(String trackName, int trackId, boolean hasAttachment, int folderId)
        {
            this.trackName = trackName;
            this.trackId = trackId;
            this.isDownload = true;
            this.hasAttachment = hasAttachment;
            this.folderId = folderId;
        }

        /**
         * Upload task; folderId keeps its default 0.
         */
        public TrackTask(String trackName, int trackId, boolean hasAttachment, boolean isPrivacy)
        {
            this.trackName = trackName;
            this.trackId = trackId;
            this.isDownload = false;
            this.hasAttachment = hasAttachment;
            this.isPrivacy = isPrivacy;
        }
    }

    /**
     * 带上传/下载任务的队列
     */
    private final ArrayList<TrackTask> taskQueue = new ArrayList<>();

    /**
     * Keys join a prefix and the track ID, e.g. "d42" is a running download and "u42" a running
     * upload of track 42, so both can run for the same track.
     */
    private ConcurrentHashMap<String, TrackTransfer> runningTasks = new ConcurrentHashMap<String, TrackTransfer>();
    /**
     * Checked only in dispatchTasks; the info-fetch step in downloadExecutor does not count toward
     * it.
     */
    private static final int maxConcurrentTasks = 2;

    private String downloadKeyPrefix = "d";
    private String uploadKeyPrefix = "u";

    /**
     * 出现过「602」「603」错误码的轨迹ID集合，这些轨迹再次下载失败时不再发送失败广播
     */
    private Set<Integer> retryTrackIds = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());

    /**
     * 正在下载的轨迹ID集合
     */
    private Set<Integer> downloadingTrackIds = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());

    /**
     * Runs DownloadRunnable only; the transfers themselves are started by dispatchTasks.
     */
    private ExecutorService downloadExecutor = Executors.newFixedThreadPool(3);

    private TrackTransferManager()
    {

    }

    public static TrackTransferManager getInstance()
    {
        if (instance == null)
        {
            synchronized (TrackTransferManager.class)
            {
                if (instance == null)
                {
                    instance = new TrackTransferManager();
                }
            }
        }
        return instance;
    }

    /**
     * 新增一个任务到任务队列；然后尝试执行任务
     */
    public synchronized void enqueue(TrackTask task)
    {
        // The new task may not start right away: dispatchTasks starts at most one task and picks
        // from the end of the queue.
        taskQueue.add(task);
        dispatchTasks();
        if (!task.isDownload)
        {
            TrackSyncNotifier.showSyncNotification();
        }
    }

    /**
     * 是否有待上传任务
     */
    public synchronized boolean hasPendingUpload()
    {
        // Running uploads are still in the queue, so this is true while an upload is running as
        // well as while one waits.
        if (taskQueue.isEmpty())
        {
            return false;
        }
        for (TrackTask task : taskQueue)
        {
            if (!task.isDownload)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 开始任务，如果存在的话
     */
    public synchronized void dispatchTasks()
    {
        // At most one task starts per call, so each removal or cancel calls this again to fill the
        // freed slot; with two entries in runningTasks nothing starts.
        if (runningTasks.size() < maxConcurrentTasks && taskQueue.size() > 0) // 若当前正在处理的任务数小于最大并发任务数，同时任务队列中存在待执行任务；则启动一个新任务
        {
            // 从队尾开始，找到第一个未在执行的任务并启动
            for (int i = taskQueue.size() - 1; i >= 0; i--)
            {
                // The walk starts at the newest entry: with queue [A, B, C] and nothing running, C
                // starts first.
                TrackTask task = taskQueue.get(i);
                if (task.isDownload)
                {
                    String key = downloadKeyPrefix + task.trackId;
                    // Tasks stay in the queue while running, so the runningTasks key check is what
                    // skips them.
                    if (!runningTasks.containsKey(key))
                    {
                        TrackTransfer taskDown = new TrackDownloader(task);
                        runningTasks.put(key, taskDown);
                        taskDown.start();
                        return;
                    }
                }
                else
                {
                    String key = uploadKeyPrefix + task.trackId;
                    if (!runningTasks.containsKey(key))
                    {
                        // Upload tasks are run by TrackDownloadTask, download tasks by
                        // TrackDownloader.
                        TrackTransfer taskUp = new TrackDownloadTask(task);
                        runningTasks.put(key, taskUp);
                        taskUp.start();
                        return;
                    }
                }
            }
        }
    }

    /**
     * 是否存在轨迹任务
     */
    public synchronized boolean hasTasks()
    {
        // True while any task is queued or running, or while a DownloadRunnable still holds its
        // track ID in downloadingTrackIds.
        return taskQueue.isEmpty() && downloadingTrackIds.isEmpty() ? false : true;
    }

    /**
     * 取消某个下载任务
     */
    public synchronized void cancelDownloadTask(int trackId)
    {
        // 将待下载列表中的取消
        for (int i = taskQueue.size() - 1; i >= 0; i--)
        {
            // Walking backwards means a removal never shifts an index the loop has yet to visit.
            if (!taskQueue.isEmpty())
            {
                TrackTask task = taskQueue.get(i);
                if (task.isDownload)
                {
                    if (task.trackId == trackId)
                    {
                        taskQueue.remove(task);
                    }
                }
            }
        }
        // 将正在下载的也中断掉
        TrackTransfer taskTransfer = runningTasks.remove(downloadKeyPrefix + trackId);
        // The key is removed before the abort, so the dispatchTasks call below sees the freed
        // slot.
        if (taskTransfer != null)
        {
            taskTransfer.abort();
        }

        dispatchTasks();
    }

    /**
     * 处理下载好后,轨迹信息的入库,及发送下载完成通知
     */
    public synchronized void handleDownloadedTrack(KmlTrackInfo kmlTrackInfo, boolean hasAttachment)
    {
        if (kmlTrackInfo == null || kmlTrackInfo.track == null)
        {
            return;
        }
        int trackId = kmlTrackInfo.track.serverTrackid;
        // An ID still in downloadingTrackIds belongs to a DownloadRunnable that saves the track
        // itself, so it is skipped here to avoid saving it twice.
        if (downloadingTrackIds.contains(trackId))
        {
            return;
        }
        try
        {
            // Only when both user IDs are positive and differ is the track moved to the folder
            // found by that fixed name under parent 0.
            if (kmlTrackInfo.track.uploaderId > 0 && AuthManager.getInstance().getUserId() > 0 && kmlTrackInfo.track.uploaderId != AuthManager.getInstance().getUserId())
            {
                kmlTrackInfo.track.folderId = FolderDB.getInstace().getFolderId("下载的他人轨迹", 0);
            }
            Track track = TrackSyncUtils.saveTrackCreateInfoToDB(kmlTrackInfo, TrackSource.Downlod);
            if (track != null)
            {
                if (hasAttachment && kmlTrackInfo.track.attachFileTolalSize > 0)// 如果轨迹上有附件，继续下载附件，并启动下载进度广播
                {
                    // Attachments continue as a queued download task in folder 0, and the init
                    // broadcast starts progress reporting.
                    enqueue(new TrackTask(track.name, track.serverTrackid, true, 0));
                    TrackSyncUtils.sendDownInitBroadcast(track.serverTrackid);
                }
                else
                {
                    TrackSyncUtils.sendDownFinishBroadcast(track.serverTrackid, track.name);
                }
            }
            else
            {
                // A null result from the save is reported with the failure text, with "{a}"
                // replaced by the track name.
                TrackSyncUtils.sendDownFailBroadcast(trackId, App.app.getString(R.string.track_downlord_failure).replace("{a}", kmlTrackInfo.track.name));
            }

        }
        catch (SQLException e)
        {
            // On a database error the failure broadcast is sent.
            e.printStackTrace();
            TrackSyncUtils.sendDownFailBroadcast(trackId, App.app.getString(R.string.track_downlord_failure).replace("{a}", kmlTrackInfo.track.name));
        }

    }

    /**
     * 在后台线程处理下载好后,轨迹信息的入库,及发送下载完成通知
     */
    public synchronized void handleDownloadedTrackAsync(final KmlTrackInfo kmlTrackInfo, final boolean hasAttachment)
    {
        // The method lock is held only while scheduling; handleDownloadedTrack takes the lock
        // again on the worker thread.
        ThreadExecuteHelper.execute(new Executable<Void>(null)
        {
            @Override
            public Void execute() throws Exception
            {
                handleDownloadedTrack(kmlTrackInfo, hasAttachment);
                return null;
            }
        });
    }

    /**
     * 取消上传任务
     */
    public synchronized void cancelUpload(final int tId, String tName)
    {

        // Only a running upload is aborted, on a background thread; its entry stays in
        // runningTasks and taskQueue here.
        if (tId > 0 && runningTasks.containsKey(uploadKeyPrefix + tId))
        {
            BoltsUtil.excuteInBackground(new Runnable()
            {
                @Override
                public void run()
                {
                    runningTasks.get(uploadKeyPrefix + tId).abort();
                }
            });


        }
    }

    /**
     * 是否包含该轨迹的上传任务
     */
    public synchronized boolean isUploadQueued(int trackId)
    {
        // This covers waiting and running uploads alike, since running tasks stay queued;
        // TrackBackupManager polls this to know when an upload is over.
        for (TrackTask task : taskQueue)
        {
            if (!task.isDownload)
            {
                if (task.trackId == trackId)
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 移除上传任务
     */
    public synchronized void removeUploadTask(int trackId)
    {

        for (int i = taskQueue.size() - 1; i >= 0; i--)
        {
            if (!taskQueue.isEmpty())
            {
                TrackTask task = taskQueue.get(i);
                if (!task.isDownload)
                {
                    if (task.trackId == trackId)
                    {
                        taskQueue.remove(task);
                    }

                }

            }
        }

        // Removing the key before the abort frees the slot for dispatchTasks, and the notification
        // is refreshed to reflect the smaller queue.
        TrackTransfer taskTransfer = runningTasks.remove(uploadKeyPrefix + trackId);
        if (taskTransfer != null)
        {
            taskTransfer.abort();
        }

        dispatchTasks();
        TrackSyncNotifier.showSyncNotification();
    }

    /**
     * 停止下载
     */
    public synchronized void stopDownload(int tId, String tName)
    {
        if (tId > 0)
        {
            // A running download is aborted; if none is running, a failure broadcast is sent
            // directly.
            if (runningTasks.containsKey(downloadKeyPrefix + tId))
            {
                runningTasks.get(downloadKeyPrefix + tId).abort();
            }
            else
            {
                TrackSyncUtils.sendDownFailBroadcast(tId, App.app.getString(R.string.track_downlord_failure).replace("{a}", tName));
            }
        }
    }

    /**
     * 添加上传任务
     */
    public synchronized boolean addUploadTask(String name, int trackId, boolean isPrivacy, boolean hasAttachment)
    {
        // IDs below 1 are rejected with false; a track already queued returns true without a
        // second task or start broadcast.
        if (trackId < 1)
        {
            return false;
        }
        if (isUploadQueued(trackId))
        {
            return true;
        }

        enqueue(new TrackTask(name, trackId, hasAttachment, isPrivacy));
        TrackSyncUtils.sendUploadStartBroadcast(trackId);


        return true;
    }

    /**
     * 中断正在上传的任务，并移除既未上传也未下载的任务
     */
    public void cleanUpTasks()
    {
        BoltsUtil.excuteInBackground(new Runnable()
        {

            @Override
            public void run()
            {
                synchronized (TrackTransferManager.this)
                {
                    // Runs off the caller's thread but under the manager lock, so it cannot
                    // interleave with the synchronized methods.
                    if (taskQueue == null || taskQueue.isEmpty())
                    {
                        return;
                    }
                    // Tasks with a running upload are aborted but left queued; running downloads
                    // are left alone; all other tasks are removed.
                    for (int i = 0; i < taskQueue.size(); i++)
                    {
                        TrackTask task = taskQueue.get(i);
                        TrackTransfer taskTransfer = runningTasks.get(uploadKeyPrefix + task.trackId);
                        if (taskTransfer != null)// 中断正在上传的任务
                        {
                            taskTransfer.abort();
                        }
                        else
                        // 也不在下载中的任务，从队列中移除
                        {
                            taskTransfer = runningTasks.get(downloadKeyPrefix + task.trackId);
                            if (taskTransfer == null)
                            {
                                taskQueue.remove(task);
                                // After a removal the next entry shifts into slot i, so i is
                                // stepped back: with [A, B], removing A moves B to 0 and the loop
                                // visits 0 again.
                                i--;
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * 是否在下载队列
     */
    public synchronized boolean isDownloadQueued(int tId)
    {

        // True during the info-fetch phase (downloadingTrackIds) and while an attachment download
        // is queued or running.
        if (downloadingTrackIds.contains(tId))
        {
            return true;
        }
        else
        {
            for (TrackTask task : taskQueue)
            {
                if (task.isDownload)
                {
                    if (task.trackId == tId)
                    {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * 新增下载任务
     */
    public synchronized void addDownloadTask(int tId, String tName, boolean hasAttachment, int folderId)
    {
        // The ID is added before the job is submitted, so isDownloadQueued and hasTasks see it at
        // once and handleDownloadedTrack skips the track.
        downloadingTrackIds.add(tId);
        downloadExecutor.execute(new DownloadRunnable(new TrackTask(tName, tId, hasAttachment, folderId)));
    }

    private class DownloadRunnable implements Runnable
    {
        private TrackTask taskInfo = null;

        public DownloadRunnable(TrackTask taskInfo)
        {
            this.taskInfo = taskInfo;
        }

        @Override
        public void run()
        {
            if (taskInfo == null)
            {
                return;
            }
            // The response is a KmlTrackInfo on success; a TrackDownResult carries an error code
            // and message.
            Object object = UserAPI.reqTrackInfoSync(null, taskInfo.trackId, null);
            if (object != null && object instanceof KmlTrackInfo && ((KmlTrackInfo) object).track != null)
            {
                Track track = null;
                try
                {
                    track = TrackSyncUtils.saveTrackCreateInfoToDB((KmlTrackInfo) object, TrackSource.Downlod);
                    // A positive folder ID from the request is written to the saved track in the
                    // database.
                    if (track != null && taskInfo.folderId > 0)
                    {
                        HashMap<String, Object> fieldsValues = new HashMap<String, Object>(1);
                        fieldsValues.put("folderId", taskInfo.folderId);
                        track.folderId = taskInfo.folderId;
                        TrackDB.getInstace().updateTrack(track, fieldsValues, true);
                    }
                }
                catch (SQLException e)
                {
                    e.printStackTrace();
                }
                // The track is also null when the save threw an SQLException, which leads to the
                // failure broadcast.
                if (track != null)
                {
                    // Success clears the retry mark, so a later failure of this track is broadcast
                    // again.
                    if (retryTrackIds.contains(taskInfo.trackId))
                    {
                        retryTrackIds.remove(taskInfo.trackId);
                    }
                    if (taskInfo.hasAttachment && ((KmlTrackInfo) object).track.attachFileTolalSize > 0)// 如果轨迹上有附件，继续下载附件，并启动下载进度广播
                    {
                        // The attachment phase keeps the requested folder ID.
                        enqueue(new TrackTask(track.name, track.serverTrackid, true, taskInfo.folderId));
                        TrackSyncUtils.sendDownInitBroadcast(track.serverTrackid);
                    }
                    else
                    {
                        TrackSyncUtils.sendDownFinishBroadcast(track.serverTrackid, track.name);
                    }
                }
                else
                {
                    TrackSyncUtils.sendDownFailBroadcast(taskInfo.trackId, App.app.getString(R.string.track_downlord_failure).replace("{a}", taskInfo.trackName));
                }
                // The ID is removed after enqueue, so isDownloadQueued stays true without a gap
                // while the attachment task takes over.
                downloadingTrackIds.remove(taskInfo.trackId);
            }
            else
            {
                downloadingTrackIds.remove(taskInfo.trackId);
                // After a failure with code 602 or 603, later failures of that track send no
                // broadcast until a success clears the mark; the first such failure is still
                // broadcast, with the server message appended.
                if (!retryTrackIds.contains(taskInfo.trackId))
                {
                    String reson = "";
                    if (object != null && object instanceof TrackDownResult)
                    {
                        int errCode = ((TrackDownResult) object).errCode;
                        if (errCode == 602 || errCode == 603)
                        {
                            retryTrackIds.add(taskInfo.trackId);
                            reson = ((TrackDownResult) object).errMsg;
                        }
                    }
                    // The failure text gets "{a}" replaced by the track name (empty if none), and
                    // any reason is appended with no separator.
                    TrackSyncUtils.sendDownFailBroadcast(taskInfo.trackId, App.app.getString(R.string.track_downlord_failure).replace("{a}", TextUtils.isEmpty(taskInfo.trackName) ? "" : taskInfo.trackName) + (TextUtils.isEmpty(reson) ? "" : reson));
                }
            }
        }
    }

}
