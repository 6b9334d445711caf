/*
 * Uploads leftover log files from the user log directory, then reports each uploaded file to the
 * server as a log. uploadPendingFiles lists the directory, skips the log currently being written,
 * and queues one UploadTask per file on a two-thread pool. A task holding a file uploads it. On
 * success the local file is deleted, its server id is saved through SpUtils, and a second, id-only
 * UploadTask calls UserAPI.uploadLog. Files whose upload fails stay on disk for the next run.
 */
package com.pelbevik.evrorel.tools.business.managers.comm;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.FileUploadCallback;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import app.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 上传日志目录中待上传的文件和日志
 */
public class PendingFileUploader {
    private static volatile PendingFileUploader instance;
    private List<Long> pendingIds = new ArrayList<Long>();
    private ExecutorService uploadExecutor;

    public static PendingFileUploader getInstance() {
        // The lock is taken on every call, and creation happens at most once.
        synchronized (PendingFileUploader.class) {
            if (instance == null) {
                instance = new PendingFileUploader();
            }
        }
        return instance;
    }

    private PendingFileUploader() {
        // At most two uploads or log reports run at once; further tasks wait in the pool's queue.
        uploadExecutor = Executors.newFixedThreadPool(2);
    }

    /**
     * 开始上传
     */
    public void uploadPendingFiles() {
        // Without a usable network, nothing is listed or queued.
        if (!NetworkUtils.isUseable()) {
            return;
        }

        //枚举当前文件夹下所有文件
        List<File> pendingFileList = listPendingFiles();

        if (pendingFileList != null && pendingFileList.size() > 0) {
            int size = pendingFileList.size();
            for (int i = 0; i < size; i++) {
                uploadExecutor.submit(new UploadTask(pendingFileList.get(i)));
            }
        }
    }

    /**
     * 获取待上传的文件
     */
    public List<File> listPendingFiles() {
        File fileDir = new File(FilePaths.getUserLogDir());
        List<File> files = new ArrayList<File>();
        // A missing directory, or one whose listFiles returns null, yields an empty list.
        if (fileDir != null && fileDir.exists() && fileDir.isDirectory()) {
            File[] fs = fileDir.listFiles();
            if (fs != null) {
                int count = fs.length;
                //排除当前正在写的日志文件(正在运行中的)
                String currentLogPath = FilePaths.getUserLogPath();
                for (int i = 0; i < count; i++) {
                    // Any file whose absolute path contains the current log path is skipped, which
                    // excludes the file still being written.
                    if (!fs[i].getAbsolutePath().contains(currentLogPath)) {
                        files.add(fs[i]);
                    }
                }
            }
        } else {
            files = new ArrayList<File>();
        }
        return files;
    }

    /**
     * 上传成功后清除fileId
     */
    private void clearUploadedId(long fileId) {
        // Stores the id through SpUtils.saveUploadLogFileId. It is called only after uploadLog
        // gets errorCode 0.
        SpUtils.saveUploadLogFileId(fileId);
    }

    /**
     * 上传文件
     */
    private void uploadFile(final String path) {
        // A blank path, or a file that is gone since listing, is skipped silently.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            OkHttpUtil.uploadFileToEvrorel(null, new File(path), -1, new FileUploadCallback() {
                @Override
                public void onAfterUIThread(long result, int errorCode, @Nullable String errorDesc, @Nullable Exception error) {
                    // Only a positive result counts as success. Zero or a negative result leaves
                    // the file in place, to be picked up by a later uploadPendingFiles call.
                    if (result > 0) {
                        new File(path).delete();
                        // The id is written off the callback's thread, and the follow-up log
                        // report goes through the pool as an id-only UploadTask.
                        BoltsUtil.excuteInBackground(new Runnable() {
                            @Override
                            public void run() {
                                SpUtils.saveUploadLogFileId(result);
                            }
                        });

                        if (uploadExecutor != null) {
                            uploadExecutor.submit(new UploadTask(result));
                        }
                    }
                }

                @Override
                public void onBeforeUIThread() {
                }

                @Override
                public void uploadProgressUIThread(long transedSize, long totalSize, float progress, long speed) {
                }
            });
        }
    }

    /**
     * 上传日志
     */
    private void uploadLog(final long logId) {
        // Negative ids are ignored; UploadTask already keeps zero from reaching this method.
        if (logId < 0) {
            return;
        }
        UserAPI.uploadLog(null, logId, new HttpCallback<HttpResult>() {
            @Override
            public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String errorDesc, @Nullable Exception error) {
                // errorCode 0 means success; on failure nothing is recorded.
                if (errorCode == 0) {
                    //上传日志成功后清除Id
                    clearUploadedId(logId);
                }
            }
        });
    }

    /**
     * A task carries either a file or a positive fileId. A file that still exists is uploaded;
     * otherwise a positive id is reported as a log.
     */
    private class UploadTask implements Runnable {
        private File file;
        private long fileId;
        private String path;

        public UploadTask(File file) {
            this.file = file;
        }

        public UploadTask(long fileId) {
            this.fileId = fileId;
        }

        public UploadTask(String path) {
            this.path = path;
        }

        @Override
        public void run() {
            if (file != null && file.exists()) {
                uploadFile(file.getAbsolutePath());
            } else if (fileId > 0) {
                uploadLog(fileId);
            }
        }
    }

    public void onMonitoringEvent(MonitoringEvent event) {
    }
}
