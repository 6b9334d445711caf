/*
 * Downloads files by id to local paths, keyed by file id in an insertion-ordered map that doubles
 * as the record of downloads in progress. startDownload rejects invalid tasks; for a duplicate it
 * only passes its listener to the existing task. When the map has reached maxConcurrent it cancels
 * the oldest entry, then registers the task and starts a download whose callback removes the entry
 * and notifies the task's listener. A successful download tied to a track point also stores the
 * file path on that track point in the database.
 */
package com.pelbevik.evrorel.tools.business.managers;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pelbevik.android.model.FileDownloadCallback;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.model.FileType;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

//图片下载
public class MarkerPicDownloadManager {

    /**
     * In this class onProgress receives the file id as its second argument, because startDownload
     * passes task.fileId to updateProgress.
     */
    public interface DownloadCallback {
        void onProgress(int progress, long downloaded);

        void onSuccess();

        void onFailed();
    }

    /**
     * evictOldestTask cancels the oldest request but leaves its map entry; entries leave the map
     * only in the download callback.
     */
    private int maxConcurrent = 3;
    /**
     * Insertion order makes the first entry the oldest, which evictOldestTask relies on.
     */
    private LinkedHashMap<Long, DownloadTask> tasks = new LinkedHashMap<>();

    public MarkerPicDownloadManager() {
    }

    public boolean isDownloading(long fileId) {
        synchronized (tasks) {
            return tasks.containsKey(fileId);
        }
    }

    public static class DownloadTask {

        private int trackPointId;
        private long fileId;
        @FileType
        private int fileType = -1;
        private long expectedSize;
        private String filePath;

        private int progress;
        private DownloadCallback listener;

        /**
         * Tag object handed to OkHttpUtil; cancel clears it, so a second cancel does nothing.
         */
        private Object request;

        public DownloadTask(int trackPointId, long fileId, @FileType int fileType, long expectedSize, String filePath) {
            this.trackPointId = trackPointId;
            this.fileId = fileId;
            this.fileType = fileType;
            this.expectedSize = expectedSize;
            this.filePath = filePath;
        }

        /**
         * Appends ".cache" to the target path, so "a.jpg" becomes "a.jpg.cache".
         */
        public String getTempPath() {
            return filePath + ".cache";
        }

        public Object getRequest() {
            return request;
        }

        public String getFilePath() {
            return filePath;
        }

        public long getExpectedSize() {
            return expectedSize;
        }

        public long getFileId() {
            return fileId;
        }

        public int getProgress() {
            return progress;
        }

        public int getTrackPointId() {
            return trackPointId;
        }

        /**
         * newProgress is 0 to 100, scaled from the fraction reported by the download callback.
         */
        public void updateProgress(int newProgress, long nowSpeed) {
            progress = newProgress;
            if (listener != null) {
                listener.onProgress(progress, nowSpeed);
            }
        }

        public void notifyFailed() {
            if (listener != null) {
                listener.onFailed();
            }
        }

        public void notifySuccess() {
            if (listener != null) {
                listener.onSuccess();
            }
        }

        public void setRequest(Object request) {
            this.request = request;
        }

        public void setListener(DownloadCallback listener) {
            this.listener = listener;
        }

        public void cancel() {
            // Does nothing once progress reaches 100 or the request has already been cleared.
            if (progress < 100 && request != null) {
                OkHttpUtil.cancelRequest(request);
                request = null;
            }
        }

        /**
         * Always 0; startDownload passes it to downloadFileById as the business type.
         */
        public byte getBusinessType() {
            return 0;
        }
    }

    /**
     * Called with the tasks lock held; only the first, oldest entry is considered. With a limit of
     * 3 and ids 10, 11 and 12 in the map, starting 13 cancels 10 unless fileId is 10.
     */
    public void evictOldestTask(long fileId) {
        //取消下载集合中最旧的任务，除非它就是fileId对应的任务
        Iterator<Map.Entry<Long, DownloadTask>> iterator = tasks.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry<Long, DownloadTask> eldest = iterator.next();
            LogUtil.d("标注点图片下载集合" + eldest.getKey() + "____");
            // The Long key is unboxed, so ids are compared by value.
            if (eldest.getKey() != fileId) {
                DownloadTask taskInfo = eldest.getValue();
                LogUtil.d("标注点图片下载移除,info=" + taskInfo.fileId);
                taskInfo.cancel();
            }
        }
    }

    /**
     * Cancels every request but keeps the entries in the map.
     */
    public void cancelAll() {
        synchronized (tasks) {
            Set<Long> keys = tasks.keySet();
            DownloadTask task = null;
            for (Long o : keys) {
                task = tasks.get(o);
                if (task == null) continue;
                task.cancel();
            }
        }
    }

    /**
     * Returns true only when a new download starts; fileId only exempts that id from eviction,
     * while task.fileId is the map key.
     */
    public synchronized boolean startDownload(final DownloadTask task, long fileId) {
        if (task == null || task.fileId < 1 || TextUtils.isEmpty(task.filePath)) {
            return false;
        }
        synchronized (tasks) {
            if (tasks.containsKey(task.fileId)) {
                DownloadTask downTask = tasks.get(task.fileId);
                // The existing download keeps running, and its callbacks now go to the newest
                // caller's listener.
                downTask.setListener(task.listener);
                return false;
            }

            if (tasks.size() >= maxConcurrent) {
                evictOldestTask(fileId);
            }
        }

        Object request = new Object();
        // The check above and this put hold the lock separately. The synchronized method keeps two
        // startDownload calls from interleaving. The put comes before the request starts, so every
        // callback finds its entry.
        task.setRequest(request);
        synchronized (tasks) {
            tasks.put(task.fileId, task);
            LogUtil.w(MarkerPicDownloadManager.class, "startDownload  fileId = " + task.fileId);
        }
        OkHttpUtil.downloadFileById(request, task.fileId, task.getBusinessType(), new File(task.getFilePath()), new FileDownloadCallback() {
            @Override
            public void onBeforeUIThread() {

            }

            @Override
            public void downloadProgressUIThread(long nowSize, long totalLength, float progress, long speedKb) {
                // The fraction is truncated after scaling, so 0.456 becomes 45.
                task.updateProgress((int) (progress * 100), task.fileId);
            }

            @Override
            public void onAfterUIThread(@Nullable File file, @Nullable Exception e) {
                // Success requires an existing file; any exception passed in is not inspected.
                if (file != null && file.exists()) {
                    if (task.getTrackPointId() > 0) {
                        try {
                            TrackPointDB.getInstace().updateFilePath(task.getTrackPointId(), task.getFilePath());
                        } catch (SQLException e1) {
                            // A database error is only printed; the download still counts as a
                            // success.
                            e1.printStackTrace();
                        }
                    }
                    synchronized (tasks) {
                        // Removed before notifying, so the listener already sees isDownloading
                        // return false.
                        tasks.remove(task.fileId);
                    }
                    task.notifySuccess();
                }else {
                    synchronized (tasks) {
                        tasks.remove(task.fileId);
                    }
                    task.notifyFailed();
                }
            }

        });
        return true;
    }


    public DownloadTask getTask(long fileId) {
        synchronized (tasks) {
            return tasks.get(fileId);
        }
    }

    /**
     * Not locked; affects only later startDownload calls.
     */
    public void setMaxConcurrent(int maxConcurrent) {
        this.maxConcurrent = maxConcurrent;
    }
}
