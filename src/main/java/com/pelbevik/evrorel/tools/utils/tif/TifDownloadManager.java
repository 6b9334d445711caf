package com.pelbevik.evrorel.tools.utils.tif;

import app.util.NetworkUtils;
import app.toast.ToastManager;

import com.pelbevik.android.model.ProgressCallback;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.map.model.OfflineStatus;
import com.pelbevik.evrorel.tools.drawable.notification.OfflineDownloadNotifier;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.interfaces.ProgressListener;
import com.pelbevik.evrorel.tools.business.models.TifInfo;
import com.pelbevik.evrorel.tools.io.db.access.TifsTaskDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.ShpUtil;
import com.pelbevik.evrorel.tools.utils.UncaughtExceptionHandler;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.io.FileUtils;

/**
 * Downloads every tif of one TifTask on its own pool of six threads. It records progress in the
 * task and in TifsTaskDB, and queues each finished tif for contour conversion. It ends by marking
 * the task Finished or Failed and removing itself from TifManager.
 */
public class TifDownloadManager
{
	/**
	 * Ids still to fetch, replaced by the list parsed in InitRunnable. An id leaves only when
	 * aTifDone runs for it, so an empty list means the task is complete.
	 */
	private List<Long> needDownTifId = new LinkedList();
	
	/**
	 * Counts failures since the last success of any tif, not per tif. The eleventh failure in a
	 * row fails the whole task.
	 */
	private volatile int failedTimes = 0;
	private TifTask task;
	private AtomicBoolean isStoped = new AtomicBoolean(false);
	/**
	 * Shared by all managers so the same fileId is never fetched by two callers at once.
	 * TifCacheTask compares by identity, so removal needs the exact instance that was added.
	 */
	private static final Set<TifCacheTask> downingTifs = new HashSet();
	private ExecutorService mThreadPool;
	/**
	 * Shared by all managers, so at most two tif-to-shp conversions run at a time.
	 */
	private static ExecutorService parsingService = Executors.newFixedThreadPool(2);
	private int lastProgress = 0;
	private int lastDoneNum = 0;

	public TifDownloadManager(TifTask task)
	{
		this.task = task;
		this.mThreadPool = Executors.newFixedThreadPool(6);
	}

	/**
	 * Runs on pool threads. Counters and the DB write happen under the task lock so concurrent
	 * completions are not lost.
	 */
	private void aTifDone(TifInfo tif, File destTifFile)
	{
		this.failedTimes = 0;
		boolean emptied;
		synchronized (this.needDownTifId) {
			emptied = this.needDownTifId.remove(Long.valueOf(tif.fileId)) && this.needDownTifId.isEmpty();
		}

		synchronized (this.task) {
			this.task.downloadedTifNums += 1;
			this.task.downloadedTifSize += destTifFile.length();
			// Example: 3 of 8 done gives 37.5, stored as 37.
			int progress = (int)(this.task.downloadedTifNums * 100.0F / this.task.totalTifNums);
			// downloadedTifNums grows by one per call and lastDoneNum holds the previous count, so
			// the second test is true on every call and each completion is written.
			if ((progress != this.lastProgress) || (this.task.downloadedTifNums - this.lastDoneNum >= 1)) {
				this.lastDoneNum = this.task.downloadedTifNums;
				this.lastProgress = progress;
				HashMap updates = new HashMap();
				updates.put("downloadedTifNums", Integer.valueOf(this.task.downloadedTifNums));
				updates.put("downloadedTifSize", Long.valueOf(this.task.downloadedTifSize));
				TifsTaskDB.getInstace().updateTask(this.task.id, updates);
			}

			tifToShp(destTifFile);
		}
		// Taken under the list lock; only the completion that empties the list triggers the
		// Finished path.
		if (emptied)
			allTifsDone();
	}

	/**
	 * Retries by queueing the same id again, unless stopped or the pool is shut down.
	 */
	private void aTifDownFailed(TifInfo tif)
	{
		int times;
		synchronized (this) {
			times = ++this.failedTimes;
		}
		if (times > 10) {
			if (times == 11)
				downError("");
		}
		else if ((!this.isStoped.get()) && (!this.mThreadPool.isShutdown()))
			this.mThreadPool.execute(new DownloadRunner(tif.fileId));
	}

	/**
	 * Status must be Finished before removeDownloadManagerFromMap, which only then drops the id
	 * from TifManager's queue; otherwise the task could start again. shutdownNow interrupts any
	 * remaining workers.
	 */
	private void allTifsDone() {
		synchronized (this.task) {
			this.task.downStatus = OfflineStatus.Finished;
			HashMap updates = new HashMap();
			updates.put("downStatus", this.task.downStatus);
			TifsTaskDB.getInstace().updateTask(this.task.id, updates);
		}
		TifManager.getInstance().removeDownloadManagerFromMap(this.task);
		this.mThreadPool.shutdownNow();

		ToastManager.showText(App.app
				.getString(R.string.offline_tif_download_accomplish).
				replace("{a}", this.task.name), false);
		OfflineDownloadNotifier.cancelNotification(this.task.id);
	}

	/**
	 * Same order as allTifsDone but with Failed, so a queued id in TifManager stays queued. The
	 * failure-count path passes an empty text.
	 */
	private void downError(String text) {
		synchronized (this.task) {
			this.task.downStatus = OfflineStatus.Failed;
			HashMap updates = new HashMap();
			updates.put("downStatus", this.task.downStatus);
			TifsTaskDB.getInstace().updateTask(this.task.id, updates);
		}
		TifManager.getInstance().removeDownloadManagerFromMap(this.task);
		this.mThreadPool.shutdownNow();

		ToastManager.showText(text, false);
		OfflineDownloadNotifier.cancelNotification(this.task.id);
	}

	/**
	 * Example: id 42 gives <dest folder>/42.tif.
	 */
	private String getTifsDonePath(TifTask task, long tifId)
	{
		return task.getDestFolderPath() + "/" + tifId + ".tif";
	}

	/**
	 * Matches on fileId only, so a fetch of the same file to another path also counts.
	 */
	public static boolean isDowningFile(TifInfo tif) {
		synchronized (downingTifs) {
			for (TifCacheTask tct : downingTifs) {
				if (tct.tifInfo.fileId == tif.fileId)
					return true;
			}
		}
		return false;
	}

	/**
	 * Returns a path to a valid copy, or null. If the tif's own cache file is invalid, it deletes
	 * it and its linked files. It then checks each direct subfolder of the map tif dir for a file
	 * of the same name, deleting copies that fail the size check.
	 */
	public static String isTifDownloaded(TifInfo tif)
	{
		if (tif.isTifFileValid())
			return tif.getCacheFilePath();
		tif.deleteTifAndLinkedFiles();
		File parent = new File(FilePaths.getMapTifDir());
		File[] files = parent.listFiles();
		if ((files != null) && (files.length > 0)) {
			File[] dirs = files; int count = files.length; for (int i = 0; i < count; i++) { File file = dirs[i];
				if (file.isDirectory()) {
					File f = new File(file, tif.getTifFileName());
					if (f.exists()) {
						if (TifInfo.isTifFileValid(f.getAbsolutePath(), tif.fileSize))
							return f.getAbsolutePath();
						TifInfo.deleteTifAndLinkedFiles(f.getAbsolutePath());
					}
				}
			}
		}
		return null;
	}

	/**
	 * Queues one runner per pending id; the list keeps each id until it completes.
	 */
	private void startDownloadTiles() {
		if (this.needDownTifId.isEmpty()) {
			allTifsDone();
		} else {
			synchronized (this.needDownTifId) {
				Iterator t = this.needDownTifId.iterator();

				while (t.hasNext()) {
					long tifId = ((Long)t.next()).longValue();
					if ((!this.isStoped.get()) && (!this.mThreadPool.isShutdown())) {
						this.mThreadPool.execute(new DownloadRunner(tifId));
					}
				}
			}
		}
	}

	/**
	 * Skips a file that no longer exists or whose shp folder is already full, so repeated
	 * completions do not convert twice.
	 */
	private void tifToShp(final File destTifFilePath)
	{
		parsingService.submit(new Runnable() {
			public void run() {
				List<CoordinateCorrectType> types = new ArrayList();
				types.add(CoordinateCorrectType.gps);
				types.add(CoordinateCorrectType.gcj);
				if (destTifFilePath.exists()) {
					String path = FilePaths.getContourShpDirFor(destTifFilePath);
					if (!ShpUtil.isShpFull(path)) {
						TifUtil.tif2Shp(destTifFilePath.getAbsolutePath(), path, null);
					}
				}
			}
		});
	}

	/**
	 * Keeps the user's mobile-data setting: without wifi or permission this returns false.
	 */
	public boolean downloadFromNet(TifCacheTask tifCacheTask, ProgressListener listener)
	{
		return downloadFromNet(tifCacheTask, false, listener);
	}

	public boolean isStoped() {
		return this.isStoped.get();
	}

	/**
	 * An existing dest file counts as loaded without validation. A copy failure returns false so
	 * the caller falls back to the network.
	 */
	public boolean loadFromOffline(TifCacheTask tifCacheTask)
	{
		File destFile = new File(tifCacheTask.tifPath);
		if (destFile.exists()) {
			return true;
		}
		String offlineTif = isTifDownloaded(tifCacheTask.tifInfo);
		if (offlineTif != null) {
			try {
				FileUtils.copyFile(new File(offlineTif), destFile);
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public boolean loadFromOfflineOrNet(TifCacheTask tifCacheTask) {
		boolean result = loadFromOffline(tifCacheTask);
		if (!result) {
			result = downloadFromNet(tifCacheTask, null);
		}
		return result;
	}

	/**
	 * Initialization runs on the pool, so the caller does not wait on file checks.
	 */
	public void start() {
		this.mThreadPool.execute(new InitRunnable());
	}

	/**
	 * Calling again does nothing. While ids remain, the manager stays in TifManager's map, holding
	 * one of its two slots, until workers end or 21600 s (6 h) pass. Only then is it removed and
	 * the next task started.
	 */
	public void stop()
	{
		if (this.isStoped.get()) {
			return;
		}
		this.isStoped.set(true);
		this.mThreadPool.shutdownNow();
		if (!this.needDownTifId.isEmpty())
			BoltsUtil.excuteInBackground(new Callable<Object>() {
				public Object call() throws Exception {
					Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionHandler.getInstance());
					try {
						TifDownloadManager.this.mThreadPool.awaitTermination(21600L, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					TifManager.getInstance().removeDownloadManagerFromMap(TifDownloadManager.this.task);
					return null;
				}
			});
		else
			TifManager.getInstance().removeDownloadManagerFromMap(this.task);
	}

	/**
	 * Static, so no manager state is touched; blocks the calling thread for the whole download.
	 */
	public static boolean downloadFromNet(TifCacheTask tifCacheTask, boolean canUse2GOr3G, final ProgressListener listener)
	{
		if ((!canUse2GOr3G) && (!SpUtils.isMapDownload3g()) && (!NetworkUtils.isWifi())) {
			return false;
		}
		// Waits in 500 ms steps while another caller holds the same fileId. An interrupt ends the
		// wait and no download is made.
		while (true) {
			synchronized (downingTifs) {
				if (!isDowningFile(tifCacheTask.tifInfo)) {
					downingTifs.add(tifCacheTask);
					break;
				}
			}
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				return false;
			}
		}
		final AtomicBoolean isDone = new AtomicBoolean(false);
		ProgressCallback callback = new ProgressCallback() {
			public void progress(long totalSize, long offset, int percentage, long speed) {
				if (listener != null)
					listener.progressChanged(percentage);
			}
		};
		try
		{
			// A reported success whose file fails the size check is deleted, because elsewhere an
			// existing dest file alone counts as done.
			boolean success = OkHttpUtil.downloadFileByIdSync(null, tifCacheTask.tifInfo.fileId, (byte) 0, new File(tifCacheTask.tifPath), callback);
			if ((success) && (!TifInfo.isTifFileValid(tifCacheTask.tifPath, tifCacheTask.tifInfo.fileSize))) {
				TifInfo.deleteTifAndLinkedFiles(tifCacheTask.tifPath);
				success = false;
			}
			if (success)
				isDone.set(true);
		}
		finally
		{
			// Runs even if the download throws, so waiters on this fileId are released.
			synchronized (downingTifs) {
				downingTifs.remove(tifCacheTask);
			}
		}

		return isDone.get();
	}

	/**
	 * equals is identity while hashCode is value-based. tifInfo must be non-null or hashCode
	 * throws.
	 */
	public static class TifCacheTask
	{
		public TifInfo tifInfo;
		public String tifPath;

		public TifCacheTask(TifInfo tiffile, String destFilePath)
		{
			this.tifInfo = tiffile;
			this.tifPath = destFilePath;
		}
		public boolean equals(Object o) {
			return super.equals(o);
		}

		public int hashCode()
		{
			int result = 17;
			result = result * 31 + this.tifInfo.hashCode();
			result = result * 31 + (this.tifPath == null ? 0 : this.tifPath.hashCode());
			return result;
		}
	}

	/**
	 * Id 0, or an id with no TifInfo, returns without calling aTifDone or aTifDownFailed. That id
	 * stays pending, so this run never reaches allTifsDone.
	 */
	private class DownloadRunner implements Runnable {
		private long tifId;

		public DownloadRunner(long tifInfo) {
			this.tifId = tifInfo;
		}

		public void run() {
			if (this.tifId == 0L) {
				return;
			}
			TifInfo tif = TifInfo.getTifInfoByFileId(this.tifId);
			if (tif == null) {
				return;
			}
			File destTifFile = new File(TifDownloadManager.this.getTifsDonePath(TifDownloadManager.this.task, tif.fileId));
			FilePaths.ensureFolderExists(destTifFile.getParent());
			// An existing file is taken as done without validation.
			if (destTifFile.exists()) {
				TifDownloadManager.this.aTifDone(tif, destTifFile);
				return;
			}
			TifDownloadManager.TifCacheTask tifCacheTask = new TifDownloadManager.TifCacheTask(tif, destTifFile.getAbsolutePath());
			if (TifDownloadManager.this.loadFromOfflineOrNet(tifCacheTask))
				TifDownloadManager.this.aTifDone(tif, destTifFile);
			else
				TifDownloadManager.this.aTifDownFailed(tif);
		}
	}

	/**
	 * Needs the destination folder to exist, otherwise the task fails at once. An empty or missing
	 * id list also fails it.
	 */
	private class InitRunnable
			implements Runnable
	{
		private InitRunnable()
		{
		}

		public void run()
		{
			File destFolder = new File(TifDownloadManager.this.task.getDestFolderPath());

			if (!destFolder.exists()) {
				TifDownloadManager.this.downError(App.app.getString(R.string.path_save_text) + "：" + destFolder.getAbsolutePath());
				return;
			}
			if ((TifDownloadManager.this.task.allNeedDownTifs != null) && (!TifDownloadManager.this.task.allNeedDownTifs.isEmpty())) {
				TifDownloadManager.this.needDownTifId = JsonUtil.readList(TifDownloadManager.this.task.allNeedDownTifs,Long.class);
			}
			if ((TifDownloadManager.this.needDownTifId == null) || ((TifDownloadManager.this.needDownTifId != null) && (TifDownloadManager.this.needDownTifId.isEmpty()))) {
				TifDownloadManager.this.downError("没有找到可下载的等高线");
				return;
			}
			int doneNum = 0;
			long doneLength = 0L;
			File doneFile = null;
			int totalNum = TifDownloadManager.this.needDownTifId.size();
			// Walks backwards so remove(index) never shifts an entry not yet visited. A stop
			// mid-loop leaves the remaining ids in place.
			for (int index = totalNum - 1; (index >= 0) && (!TifDownloadManager.this.isStoped.get()); index--) {
				long fileId = ((Long)TifDownloadManager.this.needDownTifId.get(index)).longValue();
				doneFile = new File(TifDownloadManager.this.getTifsDonePath(TifDownloadManager.this.task, fileId));
				if (doneFile.exists()) {
					doneNum++;
					doneLength += doneFile.length();
					TifDownloadManager.this.needDownTifId.remove(index);
				}
			}
			synchronized (TifDownloadManager.this.task) {
				TifDownloadManager.this.task.downloadedTifNums = doneNum;
				TifDownloadManager.this.task.downloadedTifSize = doneLength;
				TifDownloadManager.this.lastDoneNum = doneNum;
				// totalNum is the size before removals. Example: 3 of 8 already on disk gives 37.
				TifDownloadManager.this.lastProgress = ((int)(doneNum * 100.0F / totalNum));
				HashMap updates = new HashMap();
				updates.put("totalTifNums", Long.valueOf(TifDownloadManager.this.task.totalTifNums));
				updates.put("downloadedTifNums", Integer.valueOf(doneNum));
				updates.put("downloadedTifSize", Long.valueOf(doneLength));
				TifsTaskDB.getInstace().updateTask(TifDownloadManager.this.task.id, updates);
			}

			TifDownloadManager.this.startDownloadTiles();
		}
	}
}
