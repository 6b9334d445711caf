/*
 * Bound Android service that queues file downloads and runs up to maxTasks of them on a thread
 * pool. Clients bind, take the service from DownloadBinder.getService and call the start, pause,
 * continue and cancel methods; these write the record's state to DownloadDatabase and call
 * DownloadNotifier, and start and continue also post a refresh. Each refresh runs RefreshRunnable
 * on the handler's thread, which prunes ended tasks from taskMap and starts a DownloadTask for
 * each record that lacks one. The shared ServiceDownloadListener writes task start, progress,
 * completion and errors back and posts further refreshes.
 */
package com.pelbevik.download.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.pelbevik.download.config.DownloadConfig;
import com.pelbevik.download.db.DownloadDatabase;
import com.pelbevik.download.task.DownloadTask;
import com.pelbevik.download.exception.DownloadException;
import com.pelbevik.download.listener.DownloadListener;
import com.pelbevik.download.model.DownloadInfo;
import com.pelbevik.download.util.DownloadLog;
import com.pelbevik.download.util.DownloadNotifier;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载服务
 * 负责维护下载任务状态，分配下载管理器，管理后台通知和数据库操作
 *
 */
@SuppressWarnings("deprecation")
public class DownloadService extends Service{
	/**
	 * Set to the service itself in onCreate and handed to the database, the notifier and every
	 * task.
	 */
	private Context context = null;
	/**
	 * Source of the downloading and paused record lists used by refreshes and the bulk operations.
	 */
	TaskStore taskStore = null;
	public DownloadBinder binder = new DownloadBinder();
	/**
	 * Tasks started by RefreshRunnable, keyed by file key; a stopped or ended task stays here
	 * until the next refresh removes it, and while a key is present a refresh does not start it
	 * again.
	 */
	HashMap<String, DownloadTask> taskMap = null;
	/**
	 * Checked only when a refresh starts new tasks, so lowering it leaves tasks already running
	 * untouched.
	 */
	int maxTasks = 10;
	/**
	 * Bound to the looper of the thread that constructs the service, which is where every
	 * RefreshRunnable runs.
	 */
	private Handler handler = new Handler();
	/**
	 * A cached pool gives each started task its own thread; how many run at once is bounded only
	 * by maxTasks.
	 */
	ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Fills context, taskStore and taskMap; every public method below depends on them being set.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		taskStore = TaskStore.getInstance(context);
		taskMap = new HashMap<String, DownloadTask>();
	}
	/**
	 * Adds nothing to the default; work reaches the service through the binder.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	/**
	 * Returned from onBind so a client in the same process can call the service's methods
	 * directly.
	 */
	public class DownloadBinder extends Binder {
		public DownloadService getService(){
			return DownloadService.this;
		}
	}
	@Override
	public IBinder onBind(Intent intent) {
		DownloadLog.debug(getClass(),"onBind");
		return this.binder;
	}
	@Override
	public boolean onUnbind(Intent intent) {
		DownloadLog.debug(getClass(),"onUnbind");
		return super.onUnbind(intent);
	}

	/**
	 * Stops each tracked task, interrupts pool threads with shutdownNow and drops queued
	 * refreshes; any refresh posted later sees isShutdown and returns without starting tasks.
	 */
	@Override
	public void onDestroy() {
		DownloadLog.debug(getClass(),"onDestroy");
		for(DownloadTask task : taskMap.values()){
			task.stop();
		}
		executor.shutdownNow();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}


	/**
	 * Posting instead of running in place keeps every task start on the handler's thread, and each
	 * call queues its own pass; an extra pass finds the keys already in taskMap and starts nothing
	 * twice.
	 */
	public void refreshTasks(){
		handler.post(new RefreshRunnable(this));
	}

	/**
	 * Looks up the stored record by key and chooses: completed with the file on disk only reports
	 * completion; completed with the file gone replaces the record with the caller's info and
	 * reports waiting; waiting or downloading only logs; any other state becomes waiting; no
	 * record inserts the caller's info as waiting. Example: a paused record goes to state 1, whose
	 * setTaskState posts a refresh, and the final refreshTasks posts a second one.
	 */
	public void startDownload(DownloadInfo downloadingInfo) {
		String fileKey = downloadingInfo.getKey();
		DownloadLog.debug(this.getClass(),"startADownLoad--"+fileKey);
		DownloadInfo downloadInfo = DownloadDatabase.getInstance(context).getDownloadInfo(fileKey);
		if(downloadInfo!=null){
			int curState = downloadInfo.getState();
			if(curState == 3){
				File file  = new File(downloadInfo.getSaveDir(),downloadInfo.getFileName());
				if(file.exists()){//如果本地文件已经存在，认为下载完成
					DownloadLog.warn(this.getClass(),"This File is already have download complete");
					DownloadNotifier.notifyCompleted(context, fileKey);
				}else{//如果本地文件已经被删除，则重新下载
					//需将下载任务删除，并重置此对象
					DownloadDatabase.getInstance(context).deleteDownloadInfo(fileKey);
					DownloadDatabase.getInstance(context).addDownloadInfo(downloadingInfo);
					DownloadNotifier.notifyWaiting(context, fileKey);
				}
			}else if(curState == 1 || curState == 2){
				DownloadLog.warn(this.getClass(),"This File is already downloading");
			}else{
				setTaskState(fileKey,1);
			}
		}else{
			DownloadDatabase.getInstance(context).addDownloadInfo(downloadingInfo);
			DownloadNotifier.notifyWaiting(context, fileKey);
		}
		refreshTasks();
	}
	/**
	 * Writes state 4 even when no task exists for the key, so a waiting record is paused too; no
	 * refresh is posted, so the freed slot is refilled only by a later refresh.
	 */
	public void pauseDownload(String key) {
		DownloadLog.debug(this.getClass(),"pauseADownLoad--"+key);
		if(taskMap.containsKey(key)){
			DownloadTask task = taskMap.get(key);
			task.stop();
		}
		setTaskState(key,4);
	}
	/**
	 * Works like startDownload but from the key alone, reusing the stored record when there is
	 * one.
	 */
	public void continueDownload(String key) {
		DownloadLog.debug(this.getClass(),"continueADownLoad--"+key);
		DownloadInfo downloadInfo = DownloadDatabase.getInstance(context).getDownloadInfo(key);
		if(downloadInfo!=null){
			int curState = downloadInfo.getState();
			if(curState == 3){
				File file  = new File(downloadInfo.getSaveDir(),downloadInfo.getFileName());
				if(file.exists()){//如果本地文件已经存在，认为下载完成
					DownloadLog.warn(this.getClass(),"This File is already have download complete");
					DownloadNotifier.notifyCompleted(context, key);
				}else{//如果本地文件已经被删除，则重新下载
					//需将下载任务删除，并重置此对象
					DownloadDatabase.getInstance(context).deleteDownloadInfo(key);
					// The stored record is re-inserted in the waiting state instead of keeping
					// state 3.
					downloadInfo.setState(1);
					DownloadDatabase.getInstance(context).addDownloadInfo(downloadInfo);
					DownloadNotifier.notifyWaiting(context, key);
				}
			}else if(curState == 1 || curState == 2){
				DownloadLog.warn(this.getClass(),"This File is already downloading");
			}else{
				setTaskState(key,1);
			}
		}else{
			// Without a stored record a new one is inserted with only its key set here.
			downloadInfo = new DownloadInfo();
			downloadInfo.setKey(key);
			DownloadDatabase.getInstance(context).addDownloadInfo(downloadInfo);
			DownloadNotifier.notifyWaiting(context, key);
		}
		refreshTasks();
	}

	/**
	 * Removes the record and reports cancellation; the stopped task leaves taskMap on the next
	 * refresh, and none is posted here.
	 */
	public void cancelDownload(String key) {
		DownloadLog.debug(this.getClass(),"cancelADownLoad--"+key);
		if(taskMap.containsKey(key)){
			DownloadTask task = taskMap.get(key);
			task.stop();
		}
		DownloadDatabase.getInstance(context).deleteDownloadInfo(key);
		DownloadNotifier.notifyCancelled(context, key);
	}

	/**
	 * Only keys with a task in taskMap are paused; waiting records without one keep their state.
	 * setTaskState with 4 neither posts a refresh nor touches taskMap, so the iteration is not
	 * disturbed.
	 */
	public void pauseAllDownloads() {
		DownloadLog.debug(this.getClass(),"pauseAllDownload");
		Iterator<Map.Entry<String, DownloadTask>> it = taskMap.entrySet().iterator();
		for(;it.hasNext();){
			Map.Entry<String, DownloadTask> entry = it.next();
			DownloadTask task = entry.getValue();
			task.stop();
			setTaskState(entry.getKey(), 4);
		}
	}

	/**
	 * Each paused record goes through continueDownload; the resulting starts happen later on the
	 * handler's thread, limited by maxTasks.
	 */
	public void continueAllDownloads() {
		DownloadLog.debug(this.getClass(),"continueAllDownload");
		List<DownloadInfo> paused = taskStore.getPausedInfos();
		for(DownloadInfo downloadInfo:paused){
			continueDownload(downloadInfo.getKey());
		}
	}

	public void cancelAllDownloads() {
		DownloadLog.debug(this.getClass(),"cancelAllDownload");
		// Both lists are read before any deletion; records in neither list are kept.
		List<DownloadInfo> downloading = taskStore.getDownloadingInfos();
		List<DownloadInfo> paused = taskStore.getPausedInfos();
		for(DownloadInfo downloadInfo:downloading){
			String key = downloadInfo.getKey();
			if(taskMap.containsKey(key)){
				DownloadTask task = taskMap.get(key);
				task.stop();
			}
			DownloadDatabase.getInstance(context).deleteDownloadInfo(key);
			DownloadNotifier.notifyCancelled(context, key);
		}

		for(DownloadInfo downloadInfo:paused){
			String key = downloadInfo.getKey();
			if(taskMap.containsKey(key)){
				DownloadTask task = taskMap.get(key);
				task.stop();
			}
			DownloadDatabase.getInstance(context).deleteDownloadInfo(key);
			DownloadNotifier.notifyCancelled(context, key);
		}
	}

	/**
	 * One listener instance serves every task; its callbacks tell tasks apart by their key.
	 */
	private DownloadListener listener = new ServiceDownloadListener(this);
	/**
	 * Only the record's key and file name reach the task, together with the default task config.
	 */
	private DownloadTask createTask(DownloadInfo downloadInfo) {
		DownloadLog.debug(this.getClass(),"newDownloadTask "+downloadInfo.getKey());
		return new DownloadTask(context,downloadInfo.getKey(),downloadInfo.getFileName(),DownloadConfig.DEFAULT_TASK_CONFIG,listener);
	}

	// 状态：1 等待，2 下载中，3 已完成，4 已暂停，5 失败
	private void setTaskState(String fileKey,int state){
		DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.setKey(fileKey);
		downloadInfo.setState(state);
		DownloadDatabase.getInstance(context).updateDownloadInfo(downloadInfo);
		// Only state 1 posts a refresh, so a record put back to waiting can start; codes outside 1
		// to 5 are stored with no notification.
		switch(state){
			case 1:
				DownloadNotifier.notifyWaiting(context, fileKey);
				refreshTasks();
				break;
			case 2:
				DownloadNotifier.notifyDownloading(context, fileKey);
				break;
			case 3:
				DownloadNotifier.notifyCompleted(context, fileKey);
				break;
			case 4:
				DownloadNotifier.notifyPaused(context, fileKey);
				break;
			case 5:
				DownloadNotifier.notifyFailed(context, fileKey);
				break;
			default:
				break;
		}
	}

	/**
	 * Marks the record completed; posting the refresh is left to the listener that called it.
	 */
	private void onDownloadComplete(DownloadTask task){
		String fileKey = task.getKey();
		DownloadLog.debug(this.getClass(),"downloadComplete--"+fileKey);
		setTaskState(fileKey,3);
	}

	/**
	 * The task is stopped first so the next refresh drops it from taskMap. A DownloadException is
	 * treated as completion (state 3); any other throwable marks the record failed (state 5).
	 */
	private void onDownloadError(DownloadTask task,Throwable e){
		DownloadLog.warn(this.getClass(),"downloadError "+e.toString());
		String fileKey = task.getKey();
		task.stop();
		if(e instanceof DownloadException){
			onDownloadComplete(task);
		}else
			setTaskState(fileKey,5);
	}

	/**
	 * Copies the task's current state and progress into its record and sends the same values with
	 * the progress notice.
	 */
	private void saveTaskState(DownloadTask task){
		DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.setKey(task.getKey());
		downloadInfo.setState(task.getState());
		downloadInfo.setProgress(task.getProgress());
		DownloadDatabase.getInstance(context).updateDownloadInfo(downloadInfo);
		DownloadNotifier.notifyProgress(context, task.getKey(), task.getState(), task.getProgress());
	}

	public int getMaxTasks() {
		return maxTasks;
	}

	/**
	 * Takes effect on the next refresh; zero or a negative value lets no new task start.
	 */
	public void setMaxTasks(int maxTasks) {
		this.maxTasks = maxTasks;
	}

	/**
	 * Drops finished or stopped tasks from taskMap, then starts tasks for waiting or downloading
	 * records that have none, while fewer than maxTasks run. Runs on the main thread.
	 */
	static class RefreshRunnable implements Runnable {
		private final DownloadService service;

		RefreshRunnable(DownloadService service) {
			this.service = service;
		}

		@Override
		public void run() {
			// Once onDestroy has shut the pool down, execute would throw
			// RejectedExecutionException, so the pass stops here.
			if (service.executor.isShutdown()) {
				return;
			}
			Iterator<Map.Entry<String, DownloadTask>> it = service.taskMap.entrySet().iterator();
			while (it.hasNext()) {
				DownloadTask task = it.next().getValue();
				// Under the record state codes, 3 and above cover completed, paused and failed.
				if (task.isStopped() || task.getState() >= 3) {
					it.remove();
				}
			}
			// Surviving tasks count against the limit. Example: maxTasks 10, 8 tasks left after
			// pruning and 5 downloading records without a task: two are started and the loop
			// breaks.
			int running = service.taskMap.size();
			for (DownloadInfo downloadInfo : service.taskStore.getDownloadingInfos()) {
				if (running >= service.maxTasks) {
					break;
				}
				// Records that already have a task are skipped and not counted again.
				if (!service.taskMap.containsKey(downloadInfo.getKey())) {
					DownloadTask task = service.createTask(downloadInfo);
					service.taskMap.put(downloadInfo.getKey(), task);
					service.executor.execute(task);
					running++;
				}
			}
		}
	}

	/**
	 * The listener of every task: records state and progress, and posts a refresh when a task
	 * ends so the next waiting record starts.
	 */
	static class ServiceDownloadListener implements DownloadListener {
		private final DownloadService service;

		ServiceDownloadListener(DownloadService service) {
			this.service = service;
		}

		@Override
		public void onStart(DownloadTask task) {
			// State 2 is written as soon as a task reports its start.
			service.setTaskState(task.getKey(), 2);
		}

		@Override
		public void onProgress(DownloadTask task) {
			// Sizes and then state and progress are written as two separate updates of the same
			// record; the second also sends the progress notice.
			DownloadInfo sizes = new DownloadInfo();
			sizes.setKey(task.getKey());
			sizes.setDownloadedSize(task.getDownloadedSize());
			sizes.setTotalSize(task.getTotalSize());
			DownloadDatabase.getInstance(service.context).updateDownloadInfo(sizes);
			service.saveTaskState(task);
		}

		@Override
		public void onComplete(DownloadTask task) {
			// The refresh lets the next waiting record take the slot the finished task held.
			service.onDownloadComplete(task);
			service.refreshTasks();
		}

		@Override
		public void onError(DownloadTask task, Throwable e) {
			// After recording the error the refresh refills the slot the failed task held.
			service.onDownloadError(task, e);
			service.refreshTasks();
		}
	}
}
