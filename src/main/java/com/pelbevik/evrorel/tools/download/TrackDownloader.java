/*
 * Downloads the attachment files of one track's points on a background thread and reports
 * progress, pause, failure and completion through broadcasts. start hands this Runnable to a
 * background executor. run loads the track's points from the database, queues those with a
 * positive server file id and sums their sizes. finishDownloads then takes the queued points one
 * by one through downloadPoint, and progress is computed from bytes done against that sum,
 * broadcast only when it rises. pause and abort may be called from another thread: they clear the
 * volatile running flag and cancel the in-flight request by its tag object, and the worker stops
 * before the next point.
 */
package com.pelbevik.evrorel.tools.download;

import com.pelbevik.android.model.ProgressCallback;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.TrackSyncUtils;
import com.pelbevik.evrorel.tools.utils.UncaughtExceptionHandler;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TrackDownloader implements Runnable, TrackTransfer {

    /**
     * 最小进度
     */
    public static final int MIN_PROGRESS = 15;
    /**
     * 下载任务
     */
    private TrackTransferManager.TrackTask task = null;

    /**
     * 状态标志，主要用于通知线程结束执行的使用的标志位
     */
    private volatile boolean running = true;

    /**
     * 待下载附件的轨迹点集合
     */
    private List<TrackPoint> pendingPoints = new ArrayList<TrackPoint>(3);

    /**
     * 下载失败的轨迹点集合
     */
    private List<TrackPoint> failedPoints = new ArrayList<TrackPoint>(3);

    /**
     * 所有文件总大小
     */
    private long totalSize = 0;

    /**
     * 已经下载的字节大小
     */
    private long doneSize = 0;

    /**
     * 当前文件下载进度
     */
    private int currentFileProgress = 0;

    /**
     * 所有文件的总数
     */
    private int totalCount = 0;

    /**
     * 已完成的文件数量
     */
    private int finishedCount = 0;

    /**
     * 当前下载请求的标记对象，用于取消请求
     */
    private volatile Object downloadRequest = null;

    /**
     * 当前请求被暂停或取消时置位，此时已由暂停或取消发送广播
     */
    private boolean requestCancelled = false;

    /**
     * 上次广播的进度，只在进度增加时触发广播
     */
    private int lastProgress = 0;

    public TrackDownloader(TrackTransferManager.TrackTask task) {
        this.task = task;
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
        running = false;
        Object request = downloadRequest;
        if (request != null) {
            OkHttpUtil.cancelRequest(request);
            downloadRequest = null;
            //发送广播
            TrackSyncUtils.sendDownPauseBroadcast(task.trackId);
        }
    }

    /**
     * 取消任务
     */
    @Override
    public void abort() {
        running = false;
        Object request = downloadRequest;
        if (request != null) {
            OkHttpUtil.cancelRequest(request);
            downloadRequest = null;
            //发送广播
            TrackSyncUtils.sendDownFailBroadcast(task.trackId, "");
        }
    }

    @Override
    public TrackTransferManager.TrackTask getTaskInfo() {
        return task;
    }

    /**
     * 依次下载待下载的点，并发送完成或失败广播
     */
    public void finishDownloads() {
        // Points are removed from the head before they are downloaded, so at a stop every point
        // not yet started is still in pendingPoints and is counted as failed.
        while (!pendingPoints.isEmpty()) {
            if (!running) {
                failedPoints.addAll(pendingPoints);
                break;
            }
            downloadPoint(pendingPoints.remove(0));
            if (requestCancelled) {
                // 暂停或取消已发送广播
                return;
            }
        }
        if (failedPoints.isEmpty()) {
            TrackSyncUtils.sendDownFinishBroadcast(task.trackId, task.trackName);
        } else {
            // Fills the {a} and {b} placeholders of the localized message with the track name and
            // the number of failed points.
            TrackSyncUtils.sendDownFailBroadcast(task.trackId, App.app.getString(R.string.track_download_failure).replace("{a}", task.trackName).replace("{b}", failedPoints.size() + ""));
        }
    }

    @Override
    public void run() {
        // This installs the handler as the default for all threads in the process, not only this
        // worker.
        Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionHandler.getInstance());
        // 获取轨迹
        List<TrackPoint> trackPoints = null;
        try {
            // On a database error trackPoints stays null, and the task is then reported as
            // finished, the same as a track with no points.
            trackPoints = TrackDB.getInstace().getHisPointsByServerID(task.trackId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (trackPoints != null && !trackPoints.isEmpty()) {
            for (TrackPoint point : trackPoints) {
                // Only points with a server file id have an attachment to fetch; their sizes form
                // the denominator for byte-based progress.
                if (point.serverFileId > 0) {
                    pendingPoints.add(point);
                    totalSize += point.serverFileSize;
                }
            }
            totalCount = pendingPoints.size();
            finishDownloads();
        } else {
            TrackSyncUtils.sendDownFinishBroadcast(task.trackId, task.trackName);
        }
    }

    @Override
    public void start() {
        // run executes on the background worker, so start returns at once.
        BoltsUtil.excuteInBackground(this);
    }

    /**
     * 下载单个轨迹点的附件
     *
     * @param point 轨迹点
     */
    private void downloadPoint(final TrackPoint point) {
        // Re-reports progress at the start of each point; updateProgress ignores it unless the
        // percentage has risen.
        updateProgress(task.trackId, doneSize);
        File destAttachFile = new File(point.attachPath);
        // An attachment already on disk is not fetched again and counts as fully done.
        if (!destAttachFile.exists()) {
            // A fresh tag object for each request lets pause and abort cancel exactly this call.
            downloadRequest = new Object();
            boolean ok = OkHttpUtil.downloadFileByIdSync(downloadRequest, point.serverFileId, (byte) 0, new File(destAttachFile.getAbsolutePath()), new ProgressCallback() {
                // Scales the file's percentage to its share of bytes; e.g. a 1000-byte file at 40
                // percent with doneSize 2000 reports 2400 bytes.
                @Override
                public void progress(long alreadySend, long total, int progress, long tag) {
                    //记录文件下载进度
                    if (progress > 0) {
                        //已下载大小
                        updateProgress(task.trackId, doneSize + point.serverFileSize * progress / 100L);
                    }
                }
            });
            downloadRequest = null;
            currentFileProgress = 0;
            // doneSize grows by the declared server size rather than the bytes received, so a
            // finished file always adds its full share.
            if (ok) {
                doneSize += point.serverFileSize;
                point.synchStatus = SynchStatus.SyncFinish;
            } else if (!running) {
                // Stopped by pause or abort, which sent its own broadcast; the point keeps its status.
                requestCancelled = true;
                return;
            } else {
                failedPoints.add(point);
                point.synchStatus = SynchStatus.SyncFail;
            }
            // Failed points are counted here too, because finishedCount tracks files processed for
            // count-based progress.
            finishedCount++;
            try {
                // Persists the new sync status; a database error is only logged and the loop goes
                // on with the next point.
                TrackPointDB.getInstace().updateATrackPoint(point);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            //文件已存在，直接记为完成
            downloadRequest = null;
            doneSize += point.serverFileSize;
            finishedCount++;
            currentFileProgress = 0;
            updateProgress(task.trackId, doneSize);
            point.synchStatus = SynchStatus.SyncFinish;
            try {
                TrackPointDB.getInstace().updateATrackPoint(point);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新进度
     *
     * @param trackId   轨迹id
     * @param doneBytes 当前已完成的字节数
     */
    private void updateProgress(int trackId, long doneBytes) {
        //进度有增长时才发送广播
        int currentProgress = getProgress(doneBytes);
        // Example: totalSize 4000 and doneBytes 1000 give 25; a later call that yields 25 again,
        // or less, sends nothing.
        if (currentProgress > lastProgress) {
            TrackSyncUtils.sendDownProgressBroadcast(task.trackId, getProgress(doneBytes));
            lastProgress = currentProgress;
        }
    }

    /**
     * 获取当前传输进度
     */
    @Override
    public int getProgress(long doneSize) {
        int tmp = 0;
        if (totalSize > 0) {
            // Multiplying before dividing keeps integer precision; e.g. 1500 of 4000 bytes gives
            // 150000 / 4000 = 37.
            tmp = (int) ((doneSize * 100) / totalSize);
        } else if (totalCount > 0) {
            // With no sizes known, progress falls back to file counts; e.g. 3 files give 33 per
            // file, so 2 finished give 66.
            int per = 100 / totalCount;
            tmp = per * finishedCount + (per * currentFileProgress) / 100;
        }
        // Also applies when both totals are zero, which yields 15.
        return tmp >= MIN_PROGRESS ? tmp : MIN_PROGRESS;
    }

}
