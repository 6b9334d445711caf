/*
 * Makes sure an ffmpeg binary sits at filesDir/ffmpeg. prepareFfmpeg returns when it is already
 * there, copies it from the FilePaths ffmpeg directory when a copy exists, and otherwise starts a
 * download by file id whose completion callback does the same copy. The tasks map, guarded by its
 * own monitor, tracks downloads in flight: startDownload adds entries, the callback removes them,
 * and isDownloading, getTask and cancelAll read them. DownloadTask carries one download's data,
 * its request handle and an optional listener.
 */
package com.pelbevik.evrorel.tools.business.managers;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import app.config.AppWebUrls;
import app.util.AppContext;

import com.pelbevik.android.model.FileDownloadCallback;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.model.FileType;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class FfmpegDownloader {
    private static volatile FfmpegDownloader instance = null;
    // ffmpeg文件id
    private long ffmpegVersion = 10760541L;
    /**
     * Insertion-ordered map from file id to task; every access synchronizes on the map itself.
     */
    private LinkedHashMap<Long, DownloadTask> tasks = new LinkedHashMap();

    private FfmpegDownloader()
    {
    }

    public static FfmpegDownloader getInstance() {
        if (instance == null) {
            synchronized (FfmpegDownloader.class) {
                if (instance == null) {
                    instance = new FfmpegDownloader();
                }
            }
        }

        return instance;
    }

    public void prepareFfmpeg()
    {
        File files = AppContext.getContext().getFilesDir();
        if (files == null || !(files.exists()))
            return;

        // An installed copy ends the method before any download or copy is tried.
        if(new File(files.getAbsolutePath() + File.separator + "ffmpeg").exists())
        {
            return;
        }

        String ffmpegPath = FilePaths.getFfmpegDir() + File.separator + "ffmpeg";
        if(!new File(ffmpegPath).exists())
        {// 本地没有则下载
            if (AppWebUrls.isUtilityServer()) {
                ffmpegVersion=68351598L;
            }else {
                ffmpegVersion=10822879L;
            }
            // The download goes to the ffmpeg directory, not filesDir; the copy into filesDir
            // happens in the completion callback.
            DownloadTask task = new DownloadTask(ffmpegVersion,-1,0,ffmpegPath);
            startDownload(task);
        }else {
            try {
                // An earlier download is reused by copying it into filesDir; a failure here is
                // only printed.
                FileUtil.saveFile(ffmpegPath,files.getAbsolutePath() + File.separator + "ffmpeg", false);
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls cancel on every tracked task; entries are not removed here, and tasks that already
     * reached 100 or have no request are left as they are.
     */
    public void cancelAll(){
        DownloadTask task;
        synchronized (this.tasks) {
            Set keys = this.tasks.keySet();
            Iterator localIterator = keys.iterator();
            while(localIterator.hasNext())
            {
                Long fId = (Long)localIterator.next();
                task = tasks.get(fId);
                if(task!=null){
                    task.cancel();
                }
            }
        }
    }

    /**
     * Returns false for a null task, a file id below 1 or an empty save path. For a file id
     * already downloading it moves the new task's listener onto the existing task and returns
     * false instead of starting a second request.
     */
    public synchronized boolean startDownload(final DownloadTask task)
    {
        if (task == null) {
            return false;
        }
        if ((task.fileId < 1L) || (TextUtils.isEmpty(task.savePath))) {
            return false;
        }
        synchronized (this.tasks)
        {
            if (this.tasks.containsKey(task.fileId))
            {
                DownloadTask oldTask = (DownloadTask)this.tasks.get(task.fileId);
                oldTask.setListener(task.listener);
                return false;
            }
        }
        // A fresh Object is the request tag; the task keeps it so cancel can pass it to
        // OkHttpUtil.cancelRequest.
        Object request = new Object();
        OkHttpUtil.downloadFileById(request, task.fileId,task.getPriority(),
                new File(task.getSavePath()), new FileDownloadCallback() {
                    @Override
                    public void downloadProgressUIThread(long total, long current, float progress, long fileLength) {
                    }
                    @Override
                    public void onAfterUIThread(@Nullable File file, @Nullable Exception e){
                        // The entry is removed on failure as well as on success, so a later call
                        // can start the same file id again.
                        if ((file == null) || (!file.exists())) {
                            synchronized (tasks){
                                tasks.remove(task.fileId);
                            }
                            return;
                        }
                        synchronized (tasks){
                            tasks.remove(task.fileId);
                        }
                        File files = AppContext.getContext().getFilesDir();
                        try {
                            FileUtil.saveFile(file.getAbsolutePath(),files.getAbsolutePath() + File.separator + "ffmpeg", false);
                        }catch(Exception e1)
                        {
                            e1.printStackTrace();
                        }
            }
                    @Override
                    public void onBeforeUIThread(){
                    }
        });
        task.setRequest(request);
        synchronized (this.tasks) {
            this.tasks.put(task.fileId, task);
        }
        long fileId = task.fileId;
        LogUtil.w(FfmpegDownloader.class, "startDownload  fileId = " + fileId);
        return true;
    }

    public boolean isDownloading(long fileId)
    {
        synchronized (this.tasks) {
            return this.tasks.containsKey(fileId);
        }
    }

    public DownloadTask getTask(long fileId)
    {
        synchronized (this.tasks) {
            return (DownloadTask)this.tasks.get(fileId);
        }
    }

    public static class DownloadTask
    {
        private long fileId;
        private long fileSize;
        private String savePath;
        @FileType()
        private int fileType = -1;
        private int progress;
        private Object request;
        private DownloadListener2 listener;

        public DownloadTask(long fileId,@FileType int fileType,long fileSize,String savePath){
            this.fileId = fileId;
            this.fileType = fileType;
            this.fileSize = fileSize;
            this.savePath = savePath;
        }

        public String getSavePath() {
            return this.savePath;
        }

        public long getFileSize() {
            return this.fileSize;
        }

        public int getProgress() {
            return this.progress;
        }

        public long getFileId() {
            return this.fileId;
        }

        /**
         * Every download is requested with priority 0.
         */
        public byte getPriority() {
            return 0;
        }

        public void updateProgress(int progress, long totalSize)
        {
            this.progress = progress;
            // The field is read once into a local, so a setListener running between the null check
            // and the call cannot cause a null call.
            DownloadListener2 listener = this.listener;
            if (listener != null)
                listener.onProgress(progress, totalSize);
        }

        public void notifyBefore()
        {
            DownloadListener2 listener = this.listener;
            if (listener != null)
                listener.onBefore();
        }

        public void notifyAfter()
        {
            DownloadListener2 listener = this.listener;
            if (listener != null)
                listener.onAfter();
        }

        public void setRequest(Object request) {
            this.request = request;
        }

        public void setListener(DownloadListener2 listener) {
            this.listener = listener;
        }

        /**
         * No-op once progress is 100 or after the first cancel, because the request reference is
         * cleared after use.
         */
        public void cancel()
        {
            if (this.progress >= 100)
                return;
            if (this.request == null)
                return;

            OkHttpUtil.cancelRequest(this.request);
            this.request = null;
        }
    }

    /**
     * Callbacks fired through notifyBefore, updateProgress and notifyAfter; a task with no
     * listener skips them.
     */
    public static abstract interface DownloadListener2 {
        public abstract void onBefore();

        public abstract void onProgress(int progress, long totalSize);

        public abstract void onAfter();
    }
}
