package com.pelbevik.evrorel.tools.utils.tif;

import app.util.AppContext;

import com.pelbevik.evrorel.domain.events.EventExitAppChanged;
import com.pelbevik.evrorel.map.model.OfflineStatus;
import com.pelbevik.evrorel.tools.drawable.notification.OfflineDownloadNotifier;
import com.pelbevik.evrorel.tools.business.models.TifInfo;
import com.pelbevik.evrorel.tools.io.db.access.TifsTaskDB;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Singleton queue of offline tif tasks. needDownTaskIds holds waiting ids and downingTasks the
 * running managers; at most two run at once.
 */
public class TifManager
{
	private final int MAX_TASK_NUM = 2;
	private Set<Integer> needDownTaskIds = Collections.synchronizedSet(new HashSet());
	private ConcurrentMap<Integer, TifDownloadManager> downingTasks = new ConcurrentHashMap();
	private static volatile TifManager instance;

	private TifManager()
	{
	}

	public static TifManager getInstance()
	{
		if (instance == null) {
			synchronized (TifManager.class) {
				if (instance == null) {
					instance = new TifManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Synchronized so two callers cannot both fill the same free slot. An id leaves the queue only
	 * when it is started, so an already running id stays queued. An id with no DB row is dropped.
	 */
	private synchronized void startNext() {
		if ((this.downingTasks.size() < 2) && (!this.needDownTaskIds.isEmpty())) {
			synchronized (this.needDownTaskIds) {
			Iterator t = this.needDownTaskIds.iterator();
			while ((t.hasNext()) && (this.downingTasks.size() < 2)) {
				int taskId = ((Integer)t.next()).intValue();
				if (!this.downingTasks.containsKey(Integer.valueOf(taskId))) {
					t.remove();
					TifTask task = TifsTaskDB.getInstace().queryById(taskId);
					if (task != null) {
						TifDownloadManager downloadTask = new TifDownloadManager(task);
						this.downingTasks.put(Integer.valueOf(taskId), downloadTask);
						downloadTask.start();
					}
				}
			}
			}
		}
	}

	/**
	 * Status is saved before queueing, and the queued id is read from the returned row.
	 */
	public void addTask(TifTask task) {
		task.downStatus = OfflineStatus.Downing;
		TifTask returnTask = TifsTaskDB.getInstace().createOrUpdateTifTask(task);
		this.needDownTaskIds.add(Integer.valueOf(returnTask.id));
		TifInfo.getAllTifInfos(AppContext.getContext());

		startNext();
	}

	public void deleteTask(TifTask task, boolean deleteFile) {
		TifsTaskDB.getInstace().deleteTask(task, deleteFile);
		this.needDownTaskIds.remove(Integer.valueOf(task.id));
		if (this.downingTasks.containsKey(Integer.valueOf(task.id))) {
			((TifDownloadManager)this.downingTasks.get(Integer.valueOf(task.id))).stop();
		}

		OfflineDownloadNotifier.cancelNotification(task.id);
	}

	public boolean isDowning(TifTask task) {
		return this.downingTasks.containsKey(Integer.valueOf(task.id));
	}

	public boolean isDowningAndNotStoped(TifTask task) {
		TifDownloadManager downer = task != null ? (TifDownloadManager)this.downingTasks.get(Integer.valueOf(task.id)):null;
		return (downer != null) && (!downer.isStoped());
	}

	/**
	 * The queue is cleared before stopping so the startNext run by each removal finds nothing to
	 * start.
	 */
	public void pauseAll(boolean isNoNet) {
		TifsTaskDB.getInstace().pauseAllTasks(isNoNet);

		this.needDownTaskIds.clear();
		Iterator t = this.downingTasks.keySet().iterator();
		while (t.hasNext()) {
			int taskId = ((Integer)t.next()).intValue();
			TifDownloadManager downer = (TifDownloadManager)this.downingTasks.get(Integer.valueOf(taskId));
			if (downer != null)
				downer.stop();
		}

		EventUtil.post(new EventExitAppChanged());
	}

	/**
	 * Removed from the queue before stop, for the same reason as in pauseAll.
	 */
	public void pauseTask(TifTask task) {
		HashMap updateKv = new HashMap();
		updateKv.put("downStatus", OfflineStatus.ManualPaused);
		TifsTaskDB.getInstace().updateTask(task.id, updateKv);
		this.needDownTaskIds.remove(Integer.valueOf(task.id));
		if (this.downingTasks.containsKey(Integer.valueOf(task.id)))
			((TifDownloadManager)this.downingTasks.get(Integer.valueOf(task.id))).stop();
	}

	public void pauseTaskNoNet(TifTask task)
	{
		HashMap updateKv = new HashMap();
		updateKv.put("downStatus", OfflineStatus.PausedNoNet);
		TifsTaskDB.getInstace().updateTask(task.id, updateKv);
		this.needDownTaskIds.remove(Integer.valueOf(task.id));
		if (this.downingTasks.containsKey(Integer.valueOf(task.id)))
			((TifDownloadManager)this.downingTasks.get(Integer.valueOf(task.id))).stop();
	}

	/**
	 * Called by a manager on finish, failure or stop; frees its slot and starts the next queued
	 * task. Only a Finished task is dropped from the queue, so a queued id of a failed or stopped
	 * task may start again.
	 */
	public void removeDownloadManagerFromMap(TifTask task)
	{
		this.downingTasks.remove(Integer.valueOf(task.id));
		if (task.downStatus == OfflineStatus.Finished) {
			if ((!this.needDownTaskIds.isEmpty()) && (this.needDownTaskIds.contains(Integer.valueOf(task.id))))
				this.needDownTaskIds.remove(Integer.valueOf(task.id));
		}
		startNext();
	}

	/**
	 * Only queues ids; startNext decides how many begin.
	 */
	public void resumeAllTask()
	{
		List resumeTasks = TifsTaskDB.getInstace().resumeAllTasks();
		if (!resumeTasks.isEmpty()) {
			Iterator t = resumeTasks.iterator();
			while (t.hasNext()) {
				TifTask newTask = (TifTask)t.next();
				this.needDownTaskIds.add(Integer.valueOf(newTask.id));
			}
		}
		startNext();
	}

	public void resumeTask(TifTask newTask) {
		HashMap updateKv = new HashMap();
		updateKv.put("downStatus", OfflineStatus.Downing);
		TifsTaskDB.getInstace().updateTask(newTask.id, updateKv);
		this.needDownTaskIds.add(Integer.valueOf(newTask.id));
		startNext();
	}
}
