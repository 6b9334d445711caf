/*
 * Process-wide singleton that queues road-net tasks and runs at most two NetDownloadManager
 * instances at once. Ids enter needDownTaskIds through addTask, resumeTask or resumeAllTask.
 * startNext moves ids from that set into downingTasks, loads each task row from NetsTaskDB and
 * starts its manager. A manager calls removeDownloadManagerFromMap when it finishes, fails or
 * stops; that frees a slot and calls startNext again. The pause and delete methods write the state
 * to the database, drop the id from the queue and stop any running manager.
 */
package com.pelbevik.evrorel.tools.utils.loadnet;

import com.pelbevik.evrorel.domain.events.EventExitAppChanged;
import com.pelbevik.evrorel.map.model.OfflineStatus;
import com.pelbevik.evrorel.map.util.TrackNetManager;
import com.pelbevik.evrorel.tools.drawable.notification.OfflineDownloadNotifier;
import com.pelbevik.evrorel.tools.io.db.access.NetsTaskDB;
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
 * 类功能描述:路网任务管理类
 */
public class NetManager {
    /**
     * 同时最多允许下载的任务个数
     * */
    private final int MAX_TASK_NUM = 2;
    /**
     * 需要下载的任务表id
     * */
    private Set<Integer> needDownTaskIds;
    /**
     * 正在下载的任务
     * */
    private ConcurrentMap<Integer, NetDownloadManager> downingTasks ;
    /**
     * 路网任务管理单例
     * */
    private static volatile NetManager instance;

    /**
     * 路网任务管理类构造方法
     * */
    private NetManager() {
        // A synchronized set, because pool threads reach it through the manager callbacks as well
        // as callers on other threads.
        needDownTaskIds = Collections.synchronizedSet(new HashSet<Integer>());
        downingTasks = new ConcurrentHashMap<>();
    }

    /**
     * 获取路网任务管理类单例
     * */
    public static NetManager getInstance() {
        // Double-checked locking; it relies on instance being volatile so that the new object is
        // seen fully built.
        if (instance == null) {
            synchronized(NetManager.class){
                if (instance == null) {
                    instance = new NetManager();
                }
            }
        }
        return instance;
    }

    /**
     * 下一个任务
     *
     * 下载完成或者停止的回调中都会调用这个方法，方法是同步的。
     * */
    private synchronized void startNext() {
        // Quick check before taking the set lock; it is repeated inside the loop.
        if (downingTasks.size() < MAX_TASK_NUM && !needDownTaskIds.isEmpty()) {
            synchronized (needDownTaskIds) {
            // A synchronized set still has to be locked by hand while iterating. Which ids start
            // first follows HashSet order, not the order in which they were added.
            Iterator<Integer> iterator = needDownTaskIds.iterator();
            while (iterator.hasNext() && downingTasks.size() < MAX_TASK_NUM) {
                Integer netId = iterator.next();
                // An id that is already running stays in the queue and is skipped.
                if (!downingTasks.containsKey(netId)) {
                    // Removed before the database lookup, so an id with no row is dropped.
                    iterator.remove();
                    RoadNetTask downTask = NetsTaskDB.getInstace().queryById(netId);
                    if (downTask != null) {
                        NetDownloadManager manager = new NetDownloadManager(downTask);
                        // Put before start, so a manager that ends at once, with every file
                        // already local, finds its entry when it removes itself. Its callback
                        // waits for this synchronized method to return before calling startNext.
                        downingTasks.put(netId, manager);
                        manager.start();
                    }
                }
            }
            }
        }
    }

    /**
     * 添加路网下载任务
     * @param task 路网任务对象
     * */
    public void addTask(RoadNetTask task) {
        // The id is taken from the returned row because the id column is generated by the
        // database.
        RoadNetTask retTask;
        //1.设置任务正在下载中状态
        task.downStatus = OfflineStatus.Downing;
        //2.添加到数据库
        retTask = NetsTaskDB.getInstace().createOrUpdateNetTask(task);
        //3.添加到需要下载的任务表
        needDownTaskIds.add(retTask.id);
        //4.确保路网信息管理类已初始化
        TrackNetManager.getInstance();
        //5.检查是否需要新建下载任务
        startNext();
    }

    /**
     * 删除该路网任务，isDeleteFolder:是否删除已下载的路网数据文件夹
     * @param task 路网任务对象
     * @param isDeleteFolder 是否删除已下载的路网数据
     * */
    public void deleteTask(RoadNetTask task, boolean isDeleteFolder) {
        //1.数据库删除
        NetsTaskDB.getInstace().deleteTask(task, isDeleteFolder);
        //2.如果在需要下载的表中，从需要下载的任务表中删除
        needDownTaskIds.remove(task.id);
        //3.如果正在下载中，停止下载
        if (downingTasks.containsKey(task.id)) {
            // stop() does not remove the entry itself; the manager removes it at once or after its
            // workers end.
            downingTasks.get(task.id).stop();
        }
        OfflineDownloadNotifier.cancelNotification(task.id);
    }

    /** 判断下载任务是否在队列下载中 */
    public boolean isDowning(RoadNetTask task) {
        // Also true while a stopped manager is still waiting for its workers;
        // isDowningAndNotStoped excludes that case.
        return downingTasks.containsKey(task.id);
    }

    /**
     * 判断任务是否在下载，同时是不是没有中止下载
     * */
    public boolean isDowningAndNotStoped(RoadNetTask task) {
        NetDownloadManager downloadManager = null;
        if (task != null) {
            downloadManager = downingTasks.get(task.id);
        }
        // A null task or an id with no manager gives false.
        return downloadManager != null && !downloadManager.isStoped();
    }

    /**
     * 暂停所有正在下载和需要下载的任务
     * */
    public void pauseAll(boolean isAddCurrentDowningFile) {
        //1.设置数据库中任务为暂停
        NetsTaskDB.getInstace().pauseAllTasks(isAddCurrentDowningFile);
        //2.将需要下载的任务队列清空
        needDownTaskIds.clear();
        //3.将正在下载的任务都停掉
        Iterator<Integer> iterator = downingTasks.keySet().iterator();
        // The queue is cleared first, so the startNext call triggered by each stop finds nothing
        // to start. The map iterator is weakly consistent while managers remove themselves, which
        // is why get may return null.
        while (iterator.hasNext()) {
            NetDownloadManager manager = downingTasks.get(iterator.next());
            if (manager != null) {
                manager.stop();
            }
        }
        EventUtil.post(new EventExitAppChanged());
    }

    /**
     * 暂停某个任务的下载，并保留当前下载的文件
     * @param task 路网任务对象
     * */
    public void pauseTask(RoadNetTask task) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(RoadNetTask.FIELD_DOWN_STATUS, OfflineStatus.ManualPaused);
        //1.设置数据库文件状态为手动暂停
        NetsTaskDB.getInstace().updateTask(task.id, params);
        //2.从需要下载的任务表中移除
        needDownTaskIds.remove(task.id);
        //3.如果正在下载，停止下载
        if (downingTasks.containsKey(task.id)) {
            // pauseTask and pauseTaskNoNet differ only in the status written to the database.
            downingTasks.get(task.id).stop();
        }
    }

    /**
     * 暂停没网的情况下被迫暂停的下载，并保留当前下载的文件
     * */
    public void pauseTaskNoNet(RoadNetTask task) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(RoadNetTask.FIELD_DOWN_STATUS, OfflineStatus.PausedNoNet);
        //1.设置数据库文件状态为无网暂停
        NetsTaskDB.getInstace().updateTask(task.id, params);
        //2.从需要下载的任务表中移除
        needDownTaskIds.remove(task.id);
        //3.如果正在下载，停止下载
        if (downingTasks.containsKey(task.id)) {
            downingTasks.get(task.id).stop();
        }
    }

    /**
     * 从正在下载的任务中移除该任务
     * @param task 路网任务对象
     * */
    public void removeDownloadManagerFromMap(RoadNetTask task) {
        //1.从正在下载的任务中移除
        downingTasks.remove(task.id);
        // A finished task also has its id dropped from the queue, for example when it was queued
        // again by resumeTask while it was running.
        if (task.downStatus == OfflineStatus.Finished) {
            if (!needDownTaskIds.isEmpty()) {
                if (needDownTaskIds.contains(task.id)) {
                    needDownTaskIds.remove(task.id);
                }
            }
        }
        //2.新建下载任务
        startNext();
    }


    /**
     * 把这次启动之前下载暂停的所有任务都继续下载
     * */
    public void resumeAllTask() {
        // The task list comes from NetsTaskDB; startNext then starts at most two of the queued
        // tasks.
        List<RoadNetTask> downingingTask = NetsTaskDB.getInstace().resumeAllTasks();
        //1.将数据库中需要下载的路网加入到待下载的表中
        if (!downingingTask.isEmpty()) {
            for (RoadNetTask roadNetTask : downingingTask) {
                needDownTaskIds.add(roadNetTask.id);
            }
        }
        startNext();
    }

    public void resumeTask(RoadNetTask task) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(RoadNetTask.FIELD_DOWN_STATUS, OfflineStatus.Downing);
        // Writes Downing before queuing; the row is read again when startNext builds the manager.
        NetsTaskDB.getInstace().updateTask(task.id, params);
        needDownTaskIds.add(task.id);
        startNext();
    }
}
