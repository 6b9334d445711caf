/*
 * Coordinates file downloads through one lazily created Downloader, shared by a process-wide
 * singleton. startDownloadApkFile checks the network, then runs the download in the background; a
 * failure either marks the record with isDownSuccess 3 and notifies, or schedules a retry through
 * a Handler on the main looper. Each retry is queued as a RETRY_DOWNLOAD message carrying its info
 * object and tracked in mPendingRetries, so deleteDownload can cancel it before stopping the
 * download and removing the database rows. Pause, resume and restart forward to the Downloader,
 * and restart first rewrites the stored record.
 */
package com.pelbevik.evrorel.tools.utils.upgrade.versionupdate;

import app.util.AppContext;
import app.util.NetworkUtils;
import com.evrorel.utils.ResourceUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelbevik.evrorel.domain.events.EventFileDownload;
import com.pelbevik.evrorel.tools.storage.LocationCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.db.access.FileDownloadInfoDB;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.upgrade.Downloader;
import com.pelbevik.evrorel.tools.utils.upgrade.FileDownloadInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class DownloadManager {
    /**
     * Volatile together with the double-checked lock in getInstance, so no thread sees a partly
     * constructed instance.
     */
    private static volatile DownloadManager mInstance;
    /**
     * Message code shared by retryDelay, handleMessage and deleteDownload.
     */
    private static final int RETRY_DOWNLOAD = 1;
    private Downloader mDownloader;
    private Context mContext;
    /** 当前下载进度 */
    private int mCurProgress;
    /** Infos of retries still queued on mHandler, so a deleted download's retries can be removed. */
    private final List<FileDownloadInfo> mPendingRetries = new ArrayList<>();

    private DownloadManager() {
        // The application context is used here only to look up string resources for log messages.
        mContext = AppContext.getContext();
    }

    public static DownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (DownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new DownloadManager();
                }

            }
        }
        return mInstance;
    }

    /**
     * 初始化下载对象
     *
     * @return true成功
     */
    private boolean initDownloader() {
        if (mDownloader == null) {
            mDownloader = new Downloader();
        }
        return mDownloader != null;
    }

    /**
     * Shows the message as a toast through ToastUtil and also writes it to the debug log.
     */
    private void log(String log) {
        ToastUtil.showToastInfo(log, false);
        LogUtil.d(log);
    }

    /**
     * 删除下载
     */
    public void deleteDownload(EventFileDownload mSystemDownloadInfo) {
        // Queued retries hold their own info object, so they are matched by file id.
        synchronized (mPendingRetries) {
            Iterator<FileDownloadInfo> it = mPendingRetries.iterator();
            while (it.hasNext()) {
                FileDownloadInfo p = it.next();
                if (p.fileId == mSystemDownloadInfo.fileId) {
                    // Handler.removeMessages(what, object) matches the object by reference, so the
                    // exact instance that retryDelay queued is passed.
                    mHandler.removeMessages(RETRY_DOWNLOAD, p);
                    it.remove();
                }
            }
        }
        // Retries are cancelled before the download is stopped, so no queued retry restarts it
        // afterwards; the stored rows for the file id are removed last.
        if (initDownloader()) {
            mDownloader.stopDownLoad(mSystemDownloadInfo);
        }

        FileDownloadInfoDB.getInstance().deleteAll(mSystemDownloadInfo.fileId);
    }

    public int getProgress() {
        return mCurProgress;
    }

    public void pause(EventFileDownload entity) {
        if (initDownloader()) {
            mDownloader.pause(entity);
        }
    }

    /**
     * Bound to the main looper, so handleMessage runs on the main thread even when retryDelay is
     * called from the background task below.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RETRY_DOWNLOAD://重新下载
                    // A null or foreign msg.obj only shows an error message; no download is
                    // started.
                    if (msg.obj != null && msg.obj instanceof FileDownloadInfo) {
                        FileDownloadInfo info = (FileDownloadInfo) msg.obj;
                        synchronized (mPendingRetries) {
                            // The message has been consumed, so the info leaves the pending list;
                            // if this attempt fails again, retryDelay adds it back.
                            mPendingRetries.remove(info);
                        }
                        startDownloadApkFile(info);
                    } else {
                        log(ResourceUtil.getString(R.string.download_error));
                    }
                    break;
            }
        }
    };

    public void restartDownload(EventFileDownload info) {
        // Status 0 is saved before the restart, replacing a failed value such as the 3 written
        // below.
        info.isDownSuccess = 0;
        FileDownloadInfoDB.getInstance().insertOrUpdate(info);

        if (initDownloader()) {
            // EventFileDownload is passed where FileDownloadInfo is expected, so it is a subtype
            // of it.
            startDownloadApkFile(info);
        }
    }

    public void resumeDownload(EventFileDownload mSystemDownloadInfo) {
        if (initDownloader()) {
            mDownloader.resume(mSystemDownloadInfo);
        }
    }

    /**
     * 指定时间后再次下载
     *
     * @param time 延迟时间
     */
    public void retryDelay(FileDownloadInfo info, long time) {
        // Tracking the info before sending lets deleteDownload find and cancel the message at any
        // point while it waits.
        Message msg = mHandler.obtainMessage();
        msg.what = RETRY_DOWNLOAD;
        msg.obj = info;
        synchronized (mPendingRetries) {
            mPendingRetries.add(info);
        }
        // Delay is in milliseconds, e.g. 10 * 60 * 1000 = 600000 ms (10 minutes) when there is no
        // network and 60 * 1000 = 60000 ms after a failed download.
        mHandler.sendMessageDelayed(msg, time);
    }

    public void startDownloadApkFile(final FileDownloadInfo info) {
        // Same start with no completion callback.
        startDownloadApkFile(info, null);
    }

    public void startDownloadApkFile(final FileDownloadInfo info, final LocationCallback.ResultCallback<String> callback) {
        // Without a usable network the Downloader is not called; a retry is queued after 10
        // minutes, and this repeats for as long as the network stays down.
        if (!NetworkUtils.isUseable()) {
            log(mContext.getString(R.string.download_failed_network));
            retryDelay(info, 10 * 60 * 1000);
            return;
        }

        if (!initDownloader()) {
            return;
        }

        // The download runs through BoltsUtil off the calling thread; the callback receives code 0
        // and empty strings only when download returns without throwing.
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                try {
                    mDownloader.download(info, 1);
                    if (callback != null) {
                        callback.onResult(0, "", "");
                    }
                } catch (IllegalArgumentException ie) {
                    LogUtil.e("下载失败了。" + ie.getMessage());
                    info.isDownSuccess = 3;
                    FileDownloadInfoDB.getInstance().insertOrUpdate(info);
                    EventUtil.post(EventFileDownload.copy(null, info));
                    mDownloader.updateNotification(info.notifyTitle, true, info.completedSize,
                            info.totalSize, info.fileId, false);
                } catch (Exception e) {
                    // Any other exception queues a retry after one minute and skips the callback.
                    LogUtil.e("下载失败了。" + e.getMessage());
                    log(mContext.getString(R.string.download_failed_and_retry));
                    retryDelay(info, 60 * 1000);
                }
                return null;
            }
        });
    }
}
