/*
 * Runs file downloads keyed by server file id. Each task stays in downloadTasks from the moment it
 * is queued until its request ends or it is found canceled. A task is queued with a delay on the
 * main-thread handler; startDownload then hands it to OkHttpUtil with a fresh request tag, which
 * cancel later uses. Progress and the end result go to whichever listener the task holds at that
 * moment. isDownloading and getDownloadInfo read the same map, so a view can pick up a download
 * that is already in flight.
 */
package com.pelbevik.evrorel.tools.business.managers;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pelbevik.android.model.FileDownloadCallback;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.model.FileType;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * Downloads of server files by id, kept per manager (e.g. one per original-image view), with at
 * most one task per file id. An entry lives from the start of its download until it ends.
 */
public class DownloadManager {

    /**
     * Every access in this class synchronizes on the map itself.
     */
    private final LinkedHashMap<Long, DownloadTask> downloadTasks = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface DownloadListener {
        void downloadFinished();

        void downloadFailedOrCanceled();

        void progressChanged(int progress, long serverFileId);
    }

    /**
     * Starts the task after delay milliseconds. A task for a file id that is already downloading
     * starts no second request; its listener takes over the running task's callbacks.
     */
    public void addADownloadTask(final DownloadTask task, long delay) {
        // Tasks with an id below 1 or an empty path are dropped with no callback.
        if (task == null || task.serverFileId < 1 || TextUtils.isEmpty(task.filePath)) {
            return;
        }
        synchronized (downloadTasks) {
            DownloadTask running = downloadTasks.get(task.serverFileId);
            // A second request for the same id only swaps the listener on the running task. The
            // new task's delay, path and type are ignored, so progress goes to the newest caller.
            if (running != null) {
                running.setProgressListener(task.listener);
                return;
            }
            downloadTasks.put(task.serverFileId, task);
        }
        // The entry is added before the delay, so during the delay isDownloading already returns
        // true and cancelAllTasks can mark the task canceled.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startDownload(task);
            }
        }, delay);
    }

    private void startDownload(final DownloadTask task) {
        // A task canceled during its delay is removed and reported as failed-or-canceled, and no
        // request is made.
        if (task.canceled) {
            synchronized (downloadTasks) {
                downloadTasks.remove(task.serverFileId);
            }
            if (task.listener != null) {
                task.listener.downloadFailedOrCanceled();
            }
            return;
        }
        // A new object serves as the request tag; it is stored on the task so cancel can pass it
        // to OkHttpUtil.cancelRequest.
        Object request = new Object();
        task.request = request;
        OkHttpUtil.downloadFileById(request, task.serverFileId, (byte) task.fileType, new File(task.filePath), new FileDownloadCallback() {
            @Override
            public void onBeforeUIThread() {
            }

            @Override
            public void downloadProgressUIThread(long downloadSize, long totalSize, float progress, long speed) {
                // Scales the fraction to a whole percentage by truncation, e.g. 0.457 gives 45.
                task.progress = (int) (100.0f * progress);
                if (task.listener != null) {
                    task.listener.progressChanged(task.progress, task.serverFileId);
                }
            }

            @Override
            public void onAfterUIThread(@Nullable File file, @Nullable Exception e) {
                // The entry is removed before the listener runs, so a listener that checks
                // isDownloading sees false and can start the same id again.
                synchronized (downloadTasks) {
                    downloadTasks.remove(task.serverFileId);
                }
                if (task.listener == null) {
                    return;
                }
                // Success is judged only by a returned file that exists on disk. A null or missing
                // file counts as failed or canceled.
                if (file != null && file.exists()) {
                    task.listener.downloadFinished();
                } else {
                    task.listener.downloadFailedOrCanceled();
                }
            }
        });
    }

    public boolean isDownloading(long serverFileId) {
        synchronized (downloadTasks) {
            return downloadTasks.containsKey(serverFileId);
        }
    }

    public DownloadTask getDownloadInfo(long serverFileId) {
        synchronized (downloadTasks) {
            return downloadTasks.get(serverFileId);
        }
    }

    /** Cancels every task of this manager; their listeners hear downloadFailedOrCanceled. */
    public void cancelAllTasks() {
        synchronized (downloadTasks) {
            // This only flags tasks and aborts requests already started. Entries are removed later
            // by startDownload or by the end callback, and those also notify the listeners.
            for (DownloadTask task : downloadTasks.values()) {
                task.cancel();
            }
        }
    }

    public static class DownloadTask {
        private final long serverFileId;
        @FileType
        private final int fileType;
        private final long size;
        private final String filePath;
        private int progress;
        private DownloadListener listener;
        private Object request;
        private boolean canceled;

        public DownloadTask(long serverFileId, @FileType int fileType, long size, String filePath) {
            this.serverFileId = serverFileId;
            this.fileType = fileType;
            this.size = size;
            this.filePath = filePath;
        }

        public long getServerFileId() {
            return serverFileId;
        }

        public long getSize() {
            return size;
        }

        public String getFilePath() {
            return filePath;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgressListener(DownloadListener listener) {
            this.listener = listener;
        }

        /**
         * Sets the flag that startDownload checks. If the request has started, it also cancels the
         * request by its tag and drops the tag.
         */
        void cancel() {
            canceled = true;
            if (request != null) {
                OkHttpUtil.cancelRequest(request);
                request = null;
            }
        }
    }
}
