/*
 * Schedules offline map downloads with at most two running at once. Task ids wait in
 * pendingTaskIds until startPendingTasks moves them into runningTasks, each with its own
 * OfflineTileDownloader. Most public operations first write the new status through OfflineTaskDB,
 * then adjust the two collections, and the start and resume calls end with startPendingTasks to
 * fill free slots. onTaskStopped frees a slot when a downloader ends. The pending set is a
 * HashSet, so waiting tasks start in no fixed order and a task queued twice is held once.
 */
package app.offline.download;

import com.pelbevik.evrorel.domain.events.EventExitAppChanged;
import com.pelbevik.evrorel.map.model.OfflineStatus;
import com.pelbevik.evrorel.map.model.OfflineTask;
import com.pelbevik.evrorel.tools.drawable.notification.OfflineDownloadNotifier;
import com.pelbevik.evrorel.tools.io.db.access.OfflineTaskDB;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 离线任务管理（开始、暂停、继续、删除、全部继续、全部暂停）下载任务
 */
public class OfflineTaskManager {

    /**
     * Volatile so the double-checked getInstance never hands out a partly built object.
     */
    private static volatile OfflineTaskManager instance;

    // 同时能够运行的最大任务
    private final int maxRunning = 2;
    // 等待的任务，只存主键id
    private final Set<Integer> pendingTaskIds = new HashSet<Integer>();
    // 正在运行的任务
    private HashMap<Integer, OfflineTileDownloader> runningTasks = new HashMap<Integer, OfflineTileDownloader>();

    private OfflineTaskManager() {
    }

    public static OfflineTaskManager getInstance() {
        if (instance == null) {
            synchronized (OfflineTaskManager.class) {
                if (instance == null) {
                    instance = new OfflineTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加任务到下载列表
     *
     * @param task 待下载任务
     */
    public void startTask(OfflineTask task) {
        // The status is set before saving so the stored row reads Downing; the returned object
        // supplies the id that goes into the waiting set.
        task.downStatus = OfflineStatus.Downing;
        // 拿到任务id
        OfflineTask task0 = OfflineTaskDB.getInstace().createOrUpdateTrack(task);
        // 先放入等待队列
        synchronized (pendingTaskIds) {
            pendingTaskIds.add(task0.id);
        }
        // 尝试启动任务
        startPendingTasks();
    }

    /**
     * 手动暂停离线地图下载任务
     *
     * @param task 待暂停的任务
     */
    public void pauseTask(OfflineTask task) {
        // 修改数据库状态
        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("downStatus", OfflineStatus.ManualPaused);
        // A failed status write is only printed; the in-memory pause still goes ahead, so the
        // database can keep the old status.
        try {
            OfflineTaskDB.getInstace().updateTask(task.id, values);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // 等待列表，有则删除
        synchronized (pendingTaskIds) {
            pendingTaskIds.remove(task.id);
        }
        // 如果任务正在运行，则停止
        synchronized (runningTasks) {
            // Stopping then removing frees the slot at once, but pausing does not call
            // startPendingTasks, so the slot stays empty until another call fills it.
            if (runningTasks.containsKey(task.id)) {
                runningTasks.get(task.id).stop();
                runningTasks.remove(task.id);
            }
        }
    }

    /**
     * 查询任务是否正在下载
     * @param task 待查询的任务
     * @return 该任务是否正在下载的状态
     */
    public boolean isTaskActive(OfflineTask task) {
        OfflineTileDownloader downloader = null;
        if (task != null) {
            synchronized (runningTasks) {
                downloader = runningTasks.get(task.id);
            }
        }
        // False for a null task, for an id with no downloader, and for one whose downloader is
        // already cancelled.
        return downloader != null && downloader.isCancelled() == false;
    }

    /**
     * 因无网络暂停离线地图下载任务
     * @param task 待暂停的任务
     */
    public void pauseTaskForNoNetwork(OfflineTask task) {
        // 修改数据库状态
        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("downStatus", OfflineStatus.PausedNoNet);
        try {
            OfflineTaskDB.getInstace().updateTask(task.id, values);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // 等待列表，有则删除
        synchronized (pendingTaskIds) {
            pendingTaskIds.remove(task.id);
        }
        // 如果任务正在运行，则停止
        synchronized (runningTasks) {
            // Same removal as pauseTask; only the stored status, PausedNoNet, differs, and no
            // waiting task is started here.
            if (runningTasks.containsKey(task.id)) {
                runningTasks.get(task.id).stop();
                runningTasks.remove(task.id);
            }
        }
    }

    /**
     * 停止以后尝试启动其他任务
     */
    public void onTaskStopped(OfflineTask task) {
        synchronized (runningTasks) {
            runningTasks.remove(task.id);
        }
        // Only a finished task is dropped from the waiting set; an unfinished one that was queued
        // again stays there and may restart in the call below.
        if (task.downStatus == OfflineStatus.Finished) {
            synchronized (pendingTaskIds) {
                if (pendingTaskIds.isEmpty() == false && pendingTaskIds.contains(task.id)) {
                    pendingTaskIds.remove(task.id);
                }
            }
        }
        startPendingTasks();
    }

    /**
     * 继续下载某个离线地图
     *
     * @param task 待继续的任务
     */
    public void resumeTask(OfflineTask task) {
        // 修改数据库状态
        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("downStatus", OfflineStatus.Downing);
        try {
            OfflineTaskDB.getInstace().updateTask(task.id, values);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // 加入到正在等待中的队列
        synchronized (pendingTaskIds) {
            // No check against runningTasks here: if the id already has a downloader,
            // startPendingTasks later drops it from the set without starting a second one.
            pendingTaskIds.add(task.id);
        }
        // 继续下载任务
        startPendingTasks();
    }

    /**
     * 尝试启动下载任务
     */
    private void startPendingTasks() {
        // Quick check outside the locks; the loop re-checks the slot count on each pass. Example:
        // with one task running and pending {5, 7}, one id is taken and started and the other
        // waits for the next call.
        if (runningTasks.size() < maxRunning && pendingTaskIds.isEmpty() == false) {
            synchronized (pendingTaskIds) {
                Iterator<Integer> tasks = pendingTaskIds.iterator();
                while (tasks.hasNext() && runningTasks.size() < maxRunning) {
                    // 删除等待列表中的任务并加入到运行队列
                    Integer taskId = tasks.next();
                    // Removed before the lookup, so an id whose row is not found, or which already
                    // has a downloader, is simply discarded.
                    tasks.remove();
                    // 创建下载任务
                    OfflineTask task = OfflineTaskDB.getInstace().queryById(taskId);
                    if (task != null) {
                        // Here the runningTasks lock is taken inside the pendingTaskIds lock;
                        // other methods hold each lock alone, so any new nesting should keep this
                        // order to avoid two threads waiting on each other.
                        synchronized (runningTasks) {
                            if (runningTasks.containsKey(taskId) == false) {
                                OfflineTileDownloader tileDownloader = new OfflineTileDownloader(task);
                                runningTasks.put(taskId, tileDownloader);
                                tileDownloader.start();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 查询该任务是否正在运行
     *
     * @param task 待查询的任务
     */
    public boolean hasRunningTask(OfflineTask task) {
        synchronized (runningTasks) {
            return runningTasks.containsKey(task.id);
        }
    }

    /**
     * 删除任务
     *
     * @param task         待删除的任务
     * @param isDeleteFile 是否删除对应的文件
     */
    public void deleteTask2(OfflineTask task, boolean isDeleteFile) {
        OfflineTaskDB.getInstace().deleteTask(task, isDeleteFile);

        // 从pendingTaskIds中移除
        synchronized (pendingTaskIds) {
            pendingTaskIds.remove(task.id);
        }

        // 停止并从运行列表中移除
        synchronized (runningTasks) {
            // A running download is stopped before its notification is cancelled below; deletion
            // does not call startPendingTasks, so the freed slot stays empty until another call
            // fills it.
            if (runningTasks.containsKey(task.id)) {
                runningTasks.get(task.id).stop();
                runningTasks.remove(task.id);
            }
        }

        // 取消通知栏
        OfflineDownloadNotifier.cancelNotification(task.id);
    }

    /**
     * 下载所有未完成的离线地图任务
     */
    public void resumeAllTasks2() {
        // The database layer supplies the tasks to resume; their ids join any already waiting,
        // duplicates collapse, and only the free slots start now while the rest wait for
        // onTaskStopped.
        List<OfflineTask> tasks = OfflineTaskDB.getInstace().resumeAllTasks();
        if (tasks.isEmpty() == false) {
            synchronized (pendingTaskIds) {
                for (OfflineTask task : tasks) {
                    pendingTaskIds.add(task.id);
                }
            }
        }
        // 开始下载
        startPendingTasks();
    }

    /**
     * 暂停所有任务
     *
     * @param isManualPaused 是否是手动暂停所有任务
     */
    public void pauseAllTasks2(boolean isManualPaused) {
        // 修改数据库状态
        OfflineTaskDB.getInstace().pauseAllTasks(isManualPaused);

        // 删除所有等待的任务
        synchronized (pendingTaskIds) {
            pendingTaskIds.clear();
        }

        // 停止所有正在运行的任务
        synchronized (runningTasks) {
            // Each downloader is stopped while the lock is held and the map is cleared afterwards,
            // since removing entries inside the keySet loop would throw
            // ConcurrentModificationException.
            for (Integer task : runningTasks.keySet()) {
                runningTasks.get(task).stop();
            }
            runningTasks.clear();
        }

        // 通知关闭消息
        EventUtil.post(new EventExitAppChanged());
    }
}
