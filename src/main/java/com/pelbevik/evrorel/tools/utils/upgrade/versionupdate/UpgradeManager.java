/*
 * Singleton that downloads upgrade files on a background task and reschedules failed attempts
 * through a main-looper Handler. A request checks the network, then hands the download to
 * AsyncTaskHelper. A failure either marks the record failed or queues a delayed retry. Each queued
 * retry's info is also kept in mPendingRetries so deleteDownload can cancel it. That list is
 * guarded by its own monitor because both worker and main threads change it.
 */
package com.pelbevik.evrorel.tools.utils.upgrade.versionupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.callback.Callbacks;
import com.pelbevik.evrorel.tools.business.models.events.EventFileDownload;
import com.pelbevik.evrorel.tools.io.db.access.FileDownloadInfoDB;
import app.util.AppContext;
import com.pelbevik.evrorel.tools.utils.AsyncTaskHelper;
import com.pelbevik.evrorel.tools.utils.DecimalFormatUtil;
import com.pelbevik.evrorel.tools.utils.ErrorLogger;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import com.pelbevik.evrorel.tools.utils.upgrade.Downloader;
import com.pelbevik.evrorel.tools.utils.upgrade.FileDownloadInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 升级管理类
 */
public class UpgradeManager {
	private static final int RETRY_DOWNLOAD = 0x1;
	/**
	 * volatile lets the double-checked lock in getInstance publish a fully built instance to other
	 * threads.
	 */
	private static volatile UpgradeManager mInstance;
	// 下载管理类
	Downloader mDownloader;
	private int mCurProgress;
	Context mContext;
	/**
	 * Infos of retries still queued on mHandler, so a deleted download's retries can be removed.
	 */
	private final List<FileDownloadInfo> mPendingRetries = new ArrayList<FileDownloadInfo>();
	/**
	 * Bound to the main looper, so each retry message runs startDownloadApkFile on the UI thread,
	 * which then hands the actual download to a background task.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RETRY_DOWNLOAD:
				if (msg.obj != null && msg.obj instanceof FileDownloadInfo) {
					FileDownloadInfo info = (FileDownloadInfo) msg.obj;
					// The info leaves the pending list before the restart, so deleteDownload no
					// longer looks for a message that has already been delivered.
					synchronized (mPendingRetries) {
						mPendingRetries.remove(info);
					}
					startDownloadApkFile(info);
				} else {
					log(DecimalFormatUtil.getString(R.string.download_error));
				}
				break;
			default:
				break;
			}
		};
	};
	
	public static UpgradeManager getInstance() {
		if (mInstance == null) {
			synchronized (UpgradeManager.class) {
				if (mInstance == null)
					mInstance = new UpgradeManager();
			}
		}
		return mInstance;
	}
			
	private UpgradeManager() {
		mContext = AppContext.getAppContext();
	}

	/**
	 * 开始下载升级文件
	 */
	public void startDownloadApkFile(FileDownloadInfo info) {
		startDownloadApkFile(info, null);
	}

	/**
	 * 开始升级
	 * 
	 * 下载失败 重试
	 * @param info
	 */
	public void startDownloadApkFile(final FileDownloadInfo info, final Callbacks.ResultCallback<String> callback) {
		// With no network the download is not attempted; it is retried after ten minutes (600000
		// ms) instead of the one-minute delay used for download errors.
		if (NetworkUtil.isNetworkAvailable()) {
			if (initDownloader()) {
				AsyncTaskHelper.execute(new Callable<Object>() {
					@Override
					public Object call() throws Exception {
						try {
							// A download that returns without throwing reports code 0 with empty
							// strings to the optional callback.
							mDownloader.download(info, 1);
							if (callback != null) {
								callback.onResult(0, "", "");
							}
						} catch (IllegalArgumentException e) {
							// An IllegalArgumentException ends the attempt: the record is saved
							// with isDownSuccess 3, an event is posted and the notification is
							// updated, with no retry queued.
							ErrorLogger.error("下载失败了。"+e.getMessage());
							info.isDownSuccess=3;
							FileDownloadInfoDB.getInstance().insertOrUpdate(info);
							EventUtil.post(EventFileDownload.copy(null, info));
							mDownloader.updateNotification(info.notifyTitle, true,info.completedSize, info.totalSize,info.fileId,false);
						} catch (Exception e) {
							// Any other exception queues a retry one minute (60000 ms) later; a
							// retry that fails again schedules another, with no count kept.
							ErrorLogger.error("下载失败了。"+e.getMessage());
							log(mContext.getString(R.string.download_failed_and_retry));
							retryDelay(info, 1 * 60 * 1000);
						}
						return null;
					}
				});
			}
		} else {
			log(mContext.getString(R.string.download_failed_network));
			retryDelay(info, 10 * 60 * 1000);
		}

	}

	public void retryDelay(FileDownloadInfo obj, long delaymillis) {
		Message msg = mHandler.obtainMessage();
		msg.what = RETRY_DOWNLOAD;
		msg.obj = obj;
		// The info is recorded before the message is posted, so deleteDownload can find it as soon
		// as it is queued.
		synchronized (mPendingRetries) {
			mPendingRetries.add(obj);
		}
		mHandler.sendMessageDelayed(msg, delaymillis);
	}

	public void pause(EventFileDownload e) {
		if (initDownloader()) {
			mDownloader.pause(e);
		}
	}
	
	public void resumeDownload(EventFileDownload e){
		if (initDownloader()) {
			mDownloader.resume(e);
		}
	}
	
	public int getProgress() {
		return mCurProgress;
	}

	final void log(String str) {
		ToastUtil.showToastInfo(str, false);
		ErrorLogger.log(str);
	}

	private boolean initDownloader() {
		if (mDownloader == null) {
			mDownloader = new Downloader();
		}
		return mDownloader != null;
	}

	public void restartDownload(EventFileDownload e) {
		// The status is reset to 0 and saved before the download starts again.
		e.isDownSuccess = 0;
		FileDownloadInfoDB.getInstance().insertOrUpdate(e);
		if (initDownloader()) {
			startDownloadApkFile(e);
		}
	}

	public void deleteDownload(EventFileDownload e) {
		synchronized (mPendingRetries) {
			Iterator<FileDownloadInfo> it = mPendingRetries.iterator();
			while (it.hasNext()) {
				FileDownloadInfo p = it.next();
				// Matching is on the string form of fileId, so queued retries for that file are
				// cancelled even when they hold a different info object than e.
				if (String.valueOf(p.fileId).equals(String.valueOf(e.fileId))) {
					// removeMessages matches obj by identity, which is why the queued object p is
					// passed rather than e.
					mHandler.removeMessages(RETRY_DOWNLOAD, p);
					it.remove();
				}
			}
		}
		if (initDownloader()) {
			mDownloader.stopDownLoad(e);
		}
		// The file's database rows are removed only after the downloader has been told to stop.
		FileDownloadInfoDB.getInstance().deleteAll(e.fileId);
	}
	
}
