/*
 * Downloads files over HTTP into a local path, with one worker thread per URL. Pause, resume and
 * stop are driven from other threads through shared lists of file ids. download looks up the
 * stored record in FileDownloadInfoDB, checks the status and length with a first request,
 * preallocates the file and starts a DownloadThread. The worker streams a byte range into the file
 * while saving progress, posting EventFileDownload events and updating a notification. A paused
 * worker blocks in dao.wait() until resume or stopDownLoad calls dao.notifyAll().
 * finishedDownloadAll reports the outcome and either installs an upgrade package or opens the
 * file.
 */
package com.pelbevik.evrorel.tools.utils.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import com.pelbevik.android.entity.input.UpgradeApkInfo;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.domain.events.EventFileDownload;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.io.db.access.FileDownloadInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.UpgradeApkInfoDB;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ContextHolder;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.HandlerUtil;
import com.pelbevik.evrorel.tools.utils.IOUtil;
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.NotificationUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class Downloader {
    /**
     * Workers keyed by download URL; while a URL's thread is alive, download starts no second
     * worker for it.
     */
    private volatile HashMap<String, DownloadThread> mDowningTask = new HashMap<>();
    /**
     * 正在暂停下载的
     */
    private volatile List<Long> mPauseId = new ArrayList<Long>();
    /**
     * 正在终止下载的
     */
    private volatile List<Long> mStopId = new ArrayList<Long>();
    /**
     * dao also serves as the pause monitor: paused workers wait on it and resume/stopDownLoad
     * notify on it, so every pause-related block must synchronize on this same object.
     */
    private final FileDownloadInfoDB dao = FileDownloadInfoDB.getInstance();
    /**
     * Looked up once from the global context; every notification update on this instance goes
     * through it.
     */
    NotificationManager manager = (NotificationManager) ContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Builders keyed by file id, added by setNotification when a worker starts. updateNotification
     * falls back to a toast for ids that have no builder.
     */
    private HashMap<Long, NotificationCompat.Builder> notificationHashMap = new HashMap<>();

    /**
     * @param downInfo
     * @param threadNum 下载线程数（未使用，固定为单线程）
     */
    public void download(FileDownloadInfo downInfo, final int threadNum) throws Exception {
        // 固定单线程下载
        final int threadCount = 1;
        FileDownloadInfo info;
        final long fileId = downInfo.fileId;
        // A file with a server id is looked up by that id, and its URL is built from the id when
        // none is given. Otherwise the stored record is found by URL.
        if (fileId > 0) {
            info = dao.query(fileId, 0);

            if (TextUtils.isEmpty(downInfo.fileUrl)) {
                downInfo.fileUrl = HttpUrlUtil.getDownloadFileUrl(fileId, (byte) 0);
            }
        } else {
            info = dao.query(downInfo.fileUrl);
        }
        // The stored record is reused only while the target file still exists on disk; otherwise
        // the caller's info is used as is.
        if (info != null && !TextUtils.isEmpty(downInfo.savePath) && new File(downInfo.savePath).exists()) {
            //已下载完成
            if (info.isDownSuccess == 1) {
                // Already complete: posts the stored state and repeats the completion handling
                // without any network access.
                EventUtil.post(EventFileDownload.copy(null, info));
                finishedDownloadAll(true, downInfo.fileId, downInfo.savePath, downInfo.md5Code);
                return;
            }

            if (TextUtils.isEmpty(info.fileUrl)) {
                info.fileUrl = HttpUrlUtil.getDownloadFileUrl(fileId, (byte) 0);
            }
            // Continuing with the stored record keeps its completedSize, which the worker adds to
            // its range start to resume.
            downInfo = info;
        }
        String urlstr = downInfo.fileUrl;

        /**
         * 保存文件名
         */
        File savefile = new File(downInfo.savePath);

        //得到文件大小
        URL url = new URL(urlstr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Only the connect phase of this probe request has a 3-second limit; the worker opens its
        // own connection.
        conn.setConnectTimeout(3000);
        conn.connect();
        int printResult = conn.getResponseCode();
        if (printResult == 200) {
            // Returns -1 when the server sends no length; fileLen is an instance field shared by
            // all downloads on this object.
            fileLen = conn.getContentLength();

            // Preallocates the file to the reported length so the worker can seek to its start
            // offset; "rws" writes content and metadata synchronously.
            RandomAccessFile randOut = new RandomAccessFile(savefile, "rws");
            randOut.setLength(fileLen);
            IOUtil.closeQuietly(randOut);
            //向上取整
            int size = (fileLen + threadCount - 1) / threadCount;
            if (size > 0) {
                downInfo.totalSize = size;
            }
            // Saves the record before the worker starts, so totalSize is stored even if the worker
            // later fails.
            dao.insertOrUpdate(downInfo);
        } else {
            // Any status other than 200 aborts the download, and the exception goes to the caller.
            mDowningTask.remove(urlstr);
            throw new IllegalArgumentException("404 path: " + urlstr);
        }
        for (int threadId = 0; threadId < threadCount; threadId++) {
            // A live worker for the same URL is reused, so a repeated call does not start a second
            // download; only a missing or terminated thread is replaced.
            DownloadThread thread = mDowningTask.get(urlstr);
            if (thread == null || thread.getState() == Thread.State.TERMINATED) {
                thread = new DownloadThread(downInfo, threadId, threadCount);
                mDowningTask.put(urlstr, thread);
            }
            if (!thread.isAlive()) {
                thread.start();
            }
        }
    }

    private int fileLen;
    private int done;

    @NonNull
    public static String getName(Object time) {
        // Builds a file name from any value: getName(42) gives "lola-42.apk".
        return "lola-" + time + ".apk";
    }

    /**
     * Worker that streams one byte range into the preallocated file. Before each buffer is
     * written, it checks the pause and stop lists.
     */
    private final class DownloadThread extends Thread {
        private String urlStr;
        private File file;
        /**
         * 每个线程下载的长度
         */
        private long partLen;

        private int threadId;
        /**
         * Counts IOException retries of run(); after 10 retries the download is marked as failed.
         */
        private int retryTimes;
        private String md5;
        private String title;
        private int totalThreadNum;
        private long fileId;
        /**
         * Time of the last saved progress update; it starts at 0.
         */
        private long mLastNotifyTime;
        /**
         * Event reused between posts: progress and completion pass it to copy, while pause
         * transitions pass null.
         */
        EventFileDownload downloadInfo = null;
        FileDownloadInfo info;

        public DownloadThread(FileDownloadInfo info, int threadId, int totalThreadNum) {

            this.info = info;
            this.fileId = info.fileId;
            this.file = new File(info.savePath);
            // Size of this worker's range as computed in download; with one thread it is the whole
            // file length.
            this.partLen = info.totalSize;
            this.threadId = threadId;
            this.totalThreadNum = totalThreadNum;
            this.md5 = info.md5Code;
            this.urlStr = info.fileUrl;
            this.title = info.notifyTitle;
        }

        @Override
        public void run() {
            try {
                URL url = new URL(urlStr);
                setNotification("下载文件", title, fileId);
                // The range start skips bytes already saved. For example, threadId 0 and
                // completedSize 4096 give start 4096 and end partLen - 1, so a resumed download
                // requests only the rest.
                long start = threadId * partLen + info.completedSize;
                long end = (threadId + 1) * partLen - 1;

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // A stall longer than 3 seconds throws an IOException, which leads into the retry
                // path below.
                conn.setReadTimeout(3000);
                conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
                RandomAccessFile randOut = new RandomAccessFile(file, "rws");
                // The file pointer is placed at the same offset the Range header asks for, so the
                // received bytes land in place.
                randOut.seek(start);
                InputStream inStream = conn.getInputStream();
                // Each read of up to 10 KB is one loop step for the pause and stop checks and for
                // progress throttling.
                byte[] buffer = new byte[10240];
                int offset = 0;
                int i = 0;
                while ((offset = inStream.read(buffer)) != -1) {
                    // Pause is checked after a chunk was read but before it is written, so that
                    // chunk is written once the worker resumes.
                    if (mPauseId.contains(fileId)) {
                        // wait() requires holding dao's monitor; the state change and its event
                        // are done under the same lock.
                        synchronized (dao) {
                            try {
                                // State 2 marks the download as paused in the stored record and in
                                // the event; state 0 marks it as downloading again after the
                                // wake-up.
                                info.isDownSuccess = 2;
                                dao.insertOrUpdate(info);
                                //发送下载状态
                                downloadInfo = EventFileDownload.copy(null, info);
                                EventUtil.post(downloadInfo);
                                //做下载暂停 的 通知栏回显

                                updateNotification(title, false, info.completedSize, info.totalSize, downloadInfo.fileId, true);
                                // Blocks until resume or stopDownLoad calls notifyAll on dao. Any
                                // notifyAll wakes every paused worker, and one still marked as
                                // paused waits again at its next chunk.
                                dao.wait();
                                info.isDownSuccess = (byte) 0;
                                dao.insertOrUpdate(info);
                                //发送下载状态
                                downloadInfo = EventFileDownload.copy(null, info);
                                EventUtil.post(downloadInfo);
                                //因为恢复下载，把状态为 false，
                                updateNotification(title, false, info.completedSize, info.totalSize, downloadInfo.fileId, false);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Reset on every chunk so each progress save records state 0.
                    info.isDownSuccess = (byte) 0;
                    //如果id 存在，则删除返回
                    if (mStopId.contains(fileId)) {
                        // On stop, the notification is cancelled and the stored records for the
                        // file are deleted. The stop mark is then cleared so the same id can be
                        // downloaded again later.
                        finishedDownloadAll(false, info.fileId, info.savePath, info.md5Code);
                        dao.deleteAll(info.fileId);
                        // The long argument is boxed to Long, so this removes by value, not by
                        // index.
                        mStopId.remove(fileId);
                        return;
                    }
                    randOut.write(buffer, 0, offset);
                    done += offset;
                    info.completedSize += offset;
                    long nowTime = System.currentTimeMillis();

                    /**
                     * 每循环10次，或者距上次更新超过10秒，更新一次进度
                     */
                    if (i++ % 10 == 0 || nowTime - mLastNotifyTime > 10 * 1000) {
                        // Saves, posts and notifies on the 1st, 11th, 21st… chunk (roughly every
                        // 100 KB), or when 10 seconds have passed since the last update.
                        mLastNotifyTime = nowTime;
                        dao.insertOrUpdate(info);
                        //发送下载状态
                        downloadInfo = EventFileDownload.copy(downloadInfo, info);
                        EventUtil.post(downloadInfo);

                        updateNotification(title, false, info.completedSize, info.totalSize, downloadInfo.fileId, false);
                    }
                }
                IOUtil.closeQuietly(inStream, randOut);
                // Reaching end of stream marks the download as complete (state 1).
                info.isDownSuccess = (byte) 1;
                dao.insertOrUpdate(info);
                //发送下载状态
                downloadInfo = EventFileDownload.copy(downloadInfo, info);
                EventUtil.post(downloadInfo);
                //做下载成功 的 通知栏回显
                finishedDownloadAll(true, downloadInfo.fileId, downloadInfo.savePath, downloadInfo.md5Code);

                // Removing the entry lets a later download of the same URL start a new worker.
                mDowningTask.remove(urlStr);
            } catch (IOException e) {
                // Retries by calling run() again on the same thread. The range is rebuilt from
                // completedSize, so each retry resumes from the saved progress.
                if (retryTimes < 10) {
                    retryTimes++;
                    run();
                } else {
                    LogUtil.e("下载失败了。" + e.getMessage());
                    // State 3 marks the download as failed; the notification switches to the
                    // failure text.
                    info.isDownSuccess = 3;
                    dao.insertOrUpdate(info);
                    downloadInfo = EventFileDownload.copy(downloadInfo, info);
                    EventUtil.post(downloadInfo);
                    //做下载 失败 的 通知栏回显
                    updateNotification(title, true, info.completedSize, info.totalSize, downloadInfo.fileId, false);
                    mDowningTask.remove(urlStr);
                }
            }
        }
    }

    /**
     * 停止下载操作
     * @param eventFileDownload
     */
    public void stopDownLoad(EventFileDownload eventFileDownload) {
        // Marks the id for stop; a running worker sees the mark before its next write.
        mStopId.add(eventFileDownload.fileId);
        // A paused worker is waiting on dao, so it is taken off the pause list and woken. It then
        // finds the stop mark and exits.
        if (mPauseId.contains(eventFileDownload.fileId)) {
            mPauseId.remove(Long.valueOf(eventFileDownload.fileId));
            //唤醒暂停中的线程，使其终止
            synchronized (dao) {
                dao.notifyAll();
            }
        }
        String urlstr = eventFileDownload.fileUrl;
        // Rebuilds the URL from the id when the event has none, matching how download keys
        // mDowningTask.
        if (TextUtils.isEmpty(eventFileDownload.fileUrl)) {
            urlstr = HttpUrlUtil.getDownloadFileUrl(eventFileDownload.fileId, (byte) 0);
        }
        // Only removes the map entry; the thread itself ends through the stop mark.
        mDowningTask.remove(urlstr);
    }

    public void pause(EventFileDownload eventFileDownload) {
        // Only marks the id; the worker parks at its next chunk check.
        mPauseId.add(eventFileDownload.fileId);
    }

    public void resume(final EventFileDownload eventFileDownload) {
        final long fileId = eventFileDownload.fileId;
        // A paused worker is woken in place. Without a pause mark, a new download runs in the
        // background and resumes from the stored completedSize.
        if (mPauseId.contains(fileId)) {
            mPauseId.remove(Long.valueOf(fileId));
            //唤醒
            synchronized (dao) {
                dao.notifyAll();
            }
        } else {
            BoltsUtil.excuteInBackground(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    try {
                        // Errors, including the IllegalArgumentException for a non-200 status, are
                        // only printed.
                        download(eventFileDownload, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            });
        }
    }

    private void finishedDownloadAll(boolean isSuccess, final long fileId, String tarSavePath, String md5) {
        if (isSuccess) {
            ToastUtil.showToastInfo(R.string.download_success, false);
            // A file tied to an upgrade record is installed; any other file is opened with
            // IntensifyFileUtil.
            UpgradeApkInfo upgradeApkInfo = UpgradeApkInfoDB.getInstance().query(fileId);
            if (upgradeApkInfo != null) {
                //完整文件
                if (fileId == upgradeApkInfo.fullFileId) {
                    upgradeApkInfo.tarSavePath = tarSavePath;
                    DownloadUtil.installApk(ContextHolder.getContext(), tarSavePath, md5);
                } else if (fileId == upgradeApkInfo.incrementFileId) {
                    upgradeApkInfo.patchSavePath = tarSavePath;
                    final String targetPath = FilePaths.getApkDir() + "/" + ContextHolder.getContext().getString(R.string.app_name) + "V" + upgradeApkInfo.versionName + ".apk";
                    if (DownloadUtil.mergeFileAndInstall(ContextHolder.getContext(), tarSavePath, targetPath, upgradeApkInfo.md5Code)) {
                        upgradeApkInfo.tarSavePath = targetPath;
                    }
                }
                // Saves the updated save paths back to the upgrade record.
                UpgradeApkInfoDB.getInstance().insertOrUpdate(upgradeApkInfo);
            } else {
                IntensifyFileUtil.openFile(ContextHolder.getContext(), tarSavePath);
            }
            // Shows the finished notification and removes it after one second; if there is no
            // builder, only the toast appears.
            NotificationCompat.Builder builder = notificationHashMap.get(fileId);
            if (builder != null) {
                builder.setProgress(100, 100, false);
                builder.setContentText(ContextHolder.getContext().getString(R.string.download_finished));
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                manager.notify((int) fileId, builder.build());
                HandlerUtil.post(new Runnable() {

                    @Override
                    public void run() {
                        manager.cancel((int) fileId);
                    }
                }, 1000);
            }
        } else {
            // On stop the notification is simply cancelled.
            manager.cancel((int) fileId);
        }
    }

    /**更新通知中的下载进度
     * @param title      通知的标题
     * @param downFailed 下载是否失败
     * @param completed  已经完成的资源数量          <br>
     * @param total      总的资源数量
     */
    public void updateNotification(String title, boolean downFailed, long completed, long total, long notifyId, boolean isPause) {
        int progress;
        // Guards against a total of 0 or less. For example, 524288 of 2097152 bytes gives 524288 *
        // 100 / 2097152 = 25%, computed in long.
        if (total > 0) {
            progress = (int) ((completed * 100) / total);
        } else {
            progress = 0;
        }
        String progressStr = FileUtil.getSizeStr(completed) + "/" + FileUtil.getSizeStr(total);
        // The title becomes "25% | " followed by the failure text, the pause text or the file
        // title.
        String tmp = progress + "% | ";
        if (downFailed) {
            tmp = tmp + "下载失败";
        } else {
            if (isPause) {
                tmp = tmp + "下载暂停";
            } else {
                tmp = tmp + title;
            }
        }
        NotificationCompat.Builder builder = notificationHashMap.get(notifyId);
        if (builder != null) {
            builder.setContentText(progressStr);
            builder.setContentTitle(tmp);
            builder.setProgress(100, progress, false);
            manager.notify((int) notifyId, builder.build());
        } else {
            // Without a builder for this id, the progress is shown as a toast instead.
            ToastUtil.showToastInfo(tmp + "-" + progressStr, false);
        }
    }

    private void setNotification(String title, String text, long notifyId) {
        // Tapping the notification opens DownloadListActivity.
        Intent i = new Intent(ContextHolder.getContext(), DownloadListActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(ContextHolder.getContext(), 0, i, 0);
        String channelId = "Downloader";
        NotificationCompat.Builder builder = NotificationUtil.createNotificationBuilder(manager, channelId, NotificationManager.IMPORTANCE_DEFAULT);
        builder.setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        Notification notification = builder.build();
        //设置Notification的flag属性
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // The long file id is cast to int to serve as the notification id.
        manager.notify((int) notifyId, notification);
        // Stored so later progress updates reuse the same builder and id.
        notificationHashMap.put(notifyId, builder);
    }
}
