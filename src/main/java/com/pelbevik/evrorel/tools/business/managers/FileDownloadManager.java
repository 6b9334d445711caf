/*
 * Tracks file downloads in a process-wide singleton, keyed by file id. startDownload checks the
 * task first. If the id is already tracked, it hands the new listener to the running task.
 * Otherwise it tags the request, stores the task and starts OkHttpUtil.downloadFileById. Progress
 * callbacks write the percentage into the stored task and forward it to its listener; the
 * completion callback removes the entry and reports success or failure. isDownloading, getTask and
 * cancelAll read the same map, and every access to it synchronizes on the map itself.
 */
package com.pelbevik.evrorel.tools.business.managers;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pelbevik.android.model.FileDownloadCallback;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.model.FileType;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.io.File;
import java.util.LinkedHashMap;

public class FileDownloadManager {

    /**
     * Created lazily by getInstance with double-checked locking; volatile ensures a thread that
     * skips the lock sees a fully constructed instance.
     */
    private static volatile FileDownloadManager instance;
    private int maxConcurrent = 3;
    /**
     * An entry exists from just before the request starts until the completion callback removes
     * it. The insertion order means cancelAll visits tasks oldest first.
     */
    private LinkedHashMap<Long, DownloadTask> downloadTasks = new LinkedHashMap<>();

    private FileDownloadManager() {
    }

    public static FileDownloadManager getInstance() {
        if (instance == null) {
            synchronized (FileDownloadManager.class) {
                if (instance == null) {
                    instance = new FileDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Entries are not removed here; a cancelled task stays in the map until its download callback
     * removes it. task.cancel does nothing for tasks already at 100 progress or without a request
     * tag.
     */
    public void cancelAll() {
        synchronized (this.downloadTasks) {
            for (Long id : this.downloadTasks.keySet()) {
                DownloadTask task = this.downloadTasks.get(id);
                if (task != null) {
                    task.cancel();
                }
            }
        }
    }

    /**
     * Returns true only when a new download was actually started. A null task, a file id below 1
     * or an empty path are rejected with false and nothing is tracked.
     */
    public synchronized boolean startDownload(DownloadTask task) {
        if (task == null) {
            return false;
        }
        if (task.fileId < 1) {
            return false;
        }
        if (TextUtils.isEmpty(task.filePath)) {
            return false;
        }
        synchronized (this.downloadTasks) {
            // For a duplicate id the caller's listener replaces the running task's listener and
            // false is returned. The caller's own task object, including its path, is discarded,
            // so the caller now receives progress for the existing download.
            if (this.downloadTasks.containsKey(Long.valueOf(task.fileId))) {
                this.downloadTasks.get(Long.valueOf(task.fileId)).setListener(task.listener);
                return false;
            }
        }
        // Tag object used to cancel the request later
        Object request = new Object();
        // The same tag is later passed to OkHttpUtil.cancelRequest by DownloadTask.cancel, so it
        // must be set before the request is issued.
        task.setRequest(request);
        synchronized (this.downloadTasks) {
            this.downloadTasks.put(Long.valueOf(task.fileId), task);
            LogUtil.w(FileDownloadManager.class, "startDownload  fileId = " + task.fileId);
        }
        // The task is put in the map before the request starts, so every callback finds its entry.
        OkHttpUtil.downloadFileById(request, task.fileId, task.getPriority(), new File(task.getFilePath()), new FileDownloadCallback() {
            @Override
            public void onBeforeUIThread() {
            }

            @Override
            public void downloadProgressUIThread(long downloadSize, long totalSize, float progress, long speed) {
                synchronized (FileDownloadManager.this.downloadTasks) {
                    if (FileDownloadManager.this.downloadTasks.containsKey(Long.valueOf(task.fileId))) {
                        // The fraction is scaled to a whole percentage and truncated; for example
                        // 0.427 becomes 42. The check skips the write if the entry was already
                        // removed.
                        FileDownloadManager.this.downloadTasks.get(Long.valueOf(task.fileId)).progress = (int) (100.0f * progress);
                    }
                }
                // Called outside the lock, so listener code never runs while the map is held.
                task.onProgress((int) (100.0f * progress), task.fileId);
            }

            @Override
            public void onAfterUIThread(@Nullable File file, @Nullable Exception e) {
                // Success requires a non-null file that exists on disk; any other outcome,
                // including an exception, is reported as failure. In both branches the entry is
                // removed before notifying, so a listener can call startDownload again for the
                // same id.
                if (file != null && file.exists()) {
                    synchronized (FileDownloadManager.this.downloadTasks) {
                        FileDownloadManager.this.downloadTasks.remove(Long.valueOf(task.fileId));
                    }
                    task.notifySuccess();
                    return;
                }
                synchronized (FileDownloadManager.this.downloadTasks) {
                    FileDownloadManager.this.downloadTasks.remove(Long.valueOf(task.fileId));
                }
                task.notifyFailure();
            }
        });
        return true;
    }

    public boolean isDownloading(long fileId) {
        synchronized (this.downloadTasks) {
            boolean containsKey = this.downloadTasks.containsKey(Long.valueOf(fileId));
            return containsKey;
        }
    }

    /**
     * Returns null when no download with this id is tracked.
     */
    public DownloadTask getTask(long fileId) {
        DownloadTask downloadTask;
        synchronized (this.downloadTasks) {
            downloadTask = this.downloadTasks.get(Long.valueOf(fileId));
        }
        return downloadTask;
    }

    public void setMaxConcurrent(int maxConcurrent) {
        this.maxConcurrent = maxConcurrent;
    }

    public interface DownloadListener {
        void onFailure();

        void onProgress(int progress, long fileId);

        void onSuccess();
    }

    /**
     * Describes one file to download and carries its listener and progress; the manager keeps the
     * same object in its map while the download runs.
     */
    public static class DownloadTask {
        private Object request;
        @FileType
        private int fileType = 1;
        private long fileId;
        private int progress;
        private long size;
        private DownloadListener listener;
        private String filePath;

        /**
         * No listener is set here; call setListener before startDownload if callbacks are wanted.
         */
        public DownloadTask(long fileId, @FileType int fileType, long size, String savePath) {
            this.fileId = fileId;
            this.fileType = fileType;
            this.size = size;
            this.filePath = savePath;
        }

        public Object getRequest() {
            return this.request;
        }

        public String getFilePath() {
            return this.filePath;
        }

        public long getSize() {
            return this.size;
        }

        public int getProgress() {
            return this.progress;
        }

        public long getFileId() {
            return this.fileId;
        }

        public void notifyFailure() {
            if (this.listener != null) {
                this.listener.onFailure();
            }
        }

        public void notifySuccess() {
            if (this.listener != null) {
                this.listener.onSuccess();
            }
        }

        /**
         * Stores the percentage before forwarding it, so getProgress matches what the listener
         * last received.
         */
        public void onProgress(int progress, long fileId) {
            this.progress = progress;
            if (this.listener != null) {
                this.listener.onProgress(progress, fileId);
            }
        }

        /**
         * Always 0; this value is passed as the priority to downloadFileById.
         */
        public byte getPriority() {
            return 0;
        }

        public void setRequest(Object request) {
            this.request = request;
        }

        public void setListener(DownloadListener listener) {
            this.listener = listener;
        }

        /**
         * Skipped once progress reaches 100 or the tag is gone. Clearing the tag makes a second
         * call a no-op.
         */
        public void cancel() {
            if (this.progress < 100 && this.request != null) {
                OkHttpUtil.cancelRequest(this.request);
                this.request = null;
            }
        }
    }
}
