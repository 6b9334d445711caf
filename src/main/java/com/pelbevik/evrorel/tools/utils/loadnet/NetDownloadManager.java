/*
 * Downloads the road-net zip files of one RoadNetTask on a pool of five threads, records progress
 * in the task row through NetsTaskDB, and hands the task back to NetManager when it finishes,
 * fails or is stopped. start() queues an InitRunnable. It parses the id list from the task's JSON,
 * drops the ids whose zip is already in the task folder and writes the counts.
 * startDownloadTiles() then queues one DownloadRunner per remaining id. Each runner tries a local
 * copy first and then the network. Success goes through aNetDone and failure through
 * aNetDownFailed, which resubmits the id until the shared failure counter passes 10. The static
 * downingNets set is shared by every instance, so downloadFromNet waits while another thread holds
 * the same fileId.
 */
package com.pelbevik.evrorel.tools.utils.loadnet;

import app.util.NetworkUtils;
import app.toast.ToastManager;

import com.pelbevik.android.model.ProgressCallback;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.events.EventOfflineStatusChanged;
import com.pelbevik.evrorel.map.model.OfflineStatus;
import com.pelbevik.evrorel.map.model.TrackNetInfo;
import com.pelbevik.evrorel.map.util.TrackNetManager;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.drawable.notification.OfflineDownloadNotifier;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.interfaces.ProgressListener;
import com.pelbevik.evrorel.tools.io.db.access.NetsTaskDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.UncaughtExceptionHandler;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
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
 * 类功能描述:路网下载管理类
 */
public class NetDownloadManager {

    /**
     * Claims on fileIds being fetched, across all managers. downloadFromNet adds its NetCacheTask
     * before fetching and removes it in a finally block, and isDowningFile matches entries by
     * fileId. Every access synchronizes on the set itself.
     */
    private static final Set<NetCacheTask> downingNets = new HashSet<>();
    /**
     * 路网任务对象
     */
    private RoadNetTask task;
    /**
     * 下载线程池，这里最大允许开启5个线程
     */
    private ExecutorService mThreadPool;
    /**
     * 失败次数
     */
    private volatile int failedTimes = 0;
    /**
     * 需要下载的路网id
     */
    private List<Long> needDownNetId = new LinkedList<>();
    /** 下载管理类是否已经停止 */
    private AtomicBoolean isStoped = new AtomicBoolean(false);
    /**
     * 上一次的下载进度
     */
    private int lastProgress = 0;
    /**
     * 上一次下载完成个数
     */
    private int lastDoneNum = 0;

    private NetDownloadManager() {}

    /**
     * The InitRunnable also runs on this pool, so it holds one of the five threads until it has
     * queued the downloads.
     */
    public NetDownloadManager(RoadNetTask task) {
        this.task = task;
        mThreadPool = Executors.newFixedThreadPool(5);
    }

    /**
     * 某个路网数据下载完成
     * @param netInfo 完成的路网信息
     * @param downlodedFile 下载成功的下载好的路网数据文件
     * */
    private void aNetDone(TrackNetInfo netInfo, File downlodedFile) {
        //有下载成功了，失败次数 清0
        failedTimes = 0;
        // Filled under the needDownNetId lock, so the emptiness test sees the list just after this
        // removal.
        boolean allDone;
        synchronized (needDownNetId) {
            // fileId is boxed to Long, so List.remove(Object) runs and removes the id by value,
            // not by index.
            needDownNetId.remove(netInfo.fileId);
            allDone = needDownNetId.isEmpty();
        }
        synchronized (task) {
            task.downloadedNetNums ++;
            task.downloadedNetSize += downlodedFile.length();
            // Integer percent of finished nets, truncated: 3 of 8 gives 100f*3/8 = 37.5, stored as
            // 37.
            int progress = (int) (100f * task.downloadedNetNums / task.totalNetNums);
            // The row is written when the whole percentage changes or when at least one more net
            // has finished since the last write.
            if (progress != lastProgress || (task.downloadedNetNums - lastDoneNum >= 1)) {
                lastDoneNum = task.downloadedNetNums;
                lastProgress = progress;
                HashMap<String, Object> params = new HashMap<>();
                //更新已下载个数和大小
                params.put(RoadNetTask.FIELD_DOWNLOADED_NET_NUMS, task.downloadedNetNums);
                params.put(RoadNetTask.FIELD_DOWNLOADED_NET_SIZE, task.downloadedNetSize);
                // Only the finished-count and size columns are written here; the status column is
                // written in allNetsDone.
                NetsTaskDB.getInstace().updateTask(task.id, params);
            }
        }
        // Read inside the lock. Whichever runner removes the last id is the one that ends the
        // task.
        if (allDone) {//完成了
            allNetsDone();
        }
    }

    /**
     * 某个路网下载失败
     * */
    private void aNetDownFailed(TrackNetInfo netInfo) {
        //失败次数+1
        failedTimes ++;
        //失败超过10次，任务下载失败
        if(failedTimes>10){
            // The counter is shared by all nets of the task and reset by any success, so 11
            // failures in a row anywhere in the task fail the whole task.
            downError("");
        }else if (!isStoped.get())//重新下载这个路网
        {
            if (!mThreadPool.isShutdown()) {//线程池没有销毁才需要新建下载线程。如果已经销毁了，继续下载的话会出错，而且拿到的新线程也没有资源。
                // Requeues the same id; the new runner looks its TrackNetInfo up again.
                mThreadPool.execute(new DownloadRunner(netInfo.fileId));
            }
        }
    }

    /**
     * 任务已经全部下载完成
     * */
    private void allNetsDone() {
        // The status must be Finished before removeDownloadManagerFromMap runs, because NetManager
        // only drops a queued id for Finished tasks.
        synchronized (task) {
            task.downStatus = OfflineStatus.Finished;
            HashMap<String, Object> params = new HashMap<>();
            //更新下载状态
            params.put(RoadNetTask.FIELD_DOWN_STATUS, task.downStatus);
            NetsTaskDB.getInstace().updateTask(task.id, params);
        }
        // Frees this task's slot in NetManager and lets it start the next queued task.
        NetManager.getInstance().removeDownloadManagerFromMap(task);
        //全部完成了，释放资源
        mThreadPool.shutdownNow();
        // Replaces the {a} placeholder in the message with the task name.
        ToastManager.showText(App.app.getString(R.string.offline_net_download_accomplish).replace("{a}", task.name), false);
        OfflineDownloadNotifier.cancelNotification(task.id);
    }

    /**
     * 路网任务下载失败
     * */
    private void downError(String needLoginText) {
        // Same steps as allNetsDone, but the status is Failed, so NetManager leaves its queue of
        // ids untouched.
        synchronized (task) {
            task.downStatus = OfflineStatus.Failed;
            HashMap<String, Object> params = new HashMap<>();
            //更新下载状态
            params.put(RoadNetTask.FIELD_DOWN_STATUS, task.downStatus);
            NetsTaskDB.getInstace().updateTask(task.id, params);
        }
        NetManager.getInstance().removeDownloadManagerFromMap(task);
        //停止下载任务
        mThreadPool.shutdownNow();
        ToastManager.showText(needLoginText, false);
        OfflineDownloadNotifier.cancelNotification(task.id);
    }

    /**
     * 获取本地保存的路径
     * */
    private String getNetsDonePath(RoadNetTask task, long cacheId) {
        // For example, a folder path plus id 123 gives "<folder>/123.zip". InitRunnable and
        // DownloadRunner treat the existence of this file as "already downloaded".
        return new StringBuilder(task.getDestFolderPath()).append("/").append(cacheId).append(".zip").toString();
    }

    /**
     * 任务初始化
     * */
    private class InitRunnable implements Runnable {
        @Override
        public void run() {
            // The task folder must already exist. Otherwise the task fails and the toast shows the
            // missing path.
            File destFolderFile = new File(task.getDestFolderPath());
            if (!destFolderFile.exists()) {
                downError(App.app.getString(R.string.path_save_text) + "：" + destFolderFile.getAbsolutePath());
                return;
            }
            //全部需要下载的路网列表
            if (task.allNeedDownNets != null && !task.allNeedDownNets.isEmpty()) {
                // Replaces the list object with the parsed one. If the JSON is empty, the initial
                // empty list stays and the check below fails the task.
                needDownNetId = JsonUtil.readList(task.allNeedDownNets, Long.class);
            }
            if (needDownNetId == null || needDownNetId.isEmpty()) {
                downError("没有找到可下载的路网");
                return;
            }
            // Local count taken from the JSON list; task.totalNetNums itself is written back
            // unchanged.
            int totalNetNum = needDownNetId.size();
            int downloadedTileNum = 0;
            long netSize = 0;
            //检查已经下载完的路网
            for (int i = totalNetNum - 1; i >= 0; i--) {
                if (isStoped.get()) {//如果要停止了，不需要再处理了
                    break;
                }
                long netId = needDownNetId.get(i);
                File destFile = new File(getNetsDonePath(task, netId));
                if (destFile.exists()) {
                    downloadedTileNum ++;
                    netSize = netSize + destFile.length();
                    // Here i is an int, so this removes by index.
                    needDownNetId.remove(i);
                    // A percentage already recorded is kept; otherwise the net counts as 100.
                    if (!task.zipListProgress.containsKey(netId)) {
                        task.zipListProgress.put(netId, 100);
                    }
                } else {
                    // A missing file resets its percentage to 0 even if an older value exists.
                    task.zipListProgress.put(netId, 0);
                }
            }
            synchronized (task) {
                //更新任务
                task.downloadedNetNums = downloadedTileNum;
                task.downloadedNetSize = netSize;
                lastDoneNum = downloadedTileNum;
                // totalNetNum is non-zero here because of the empty check above. For example, 2 of
                // 8 already present gives 25.
                lastProgress = (int) (100f * downloadedTileNum / totalNetNum);
                HashMap<String, Object> params = new HashMap<>();
                params.put(RoadNetTask.FIELD_TOTAL_NET_NUMS, task.totalNetNums);
                params.put(RoadNetTask.FIELD_DOWNLOADED_NET_NUMS, downloadedTileNum);
                params.put(RoadNetTask.FIELD_DOWNLOADED_NET_SIZE, netSize);
                NetsTaskDB.getInstace().updateTask(task.id, params);
            }
            // Queuing continues on the same pool thread that ran the initialisation.
            startDownloadTiles();
        }
    }

    /**
     * Matches by fileId, not by NetCacheTask equality, so a claim with a different path still
     * blocks the same file. The lock is reentrant, so downloadFromNet can call this while holding
     * downingNets.
     */
    private static boolean isDowningFile(TrackNetInfo checkInfo) {
        synchronized (downingNets) {
            for (NetCacheTask iterator : downingNets) {
                if (iterator.netInfo.fileId == checkInfo.fileId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the path of a valid zip for this net, or null. The net's own cache path is checked
     * first and deleted with its linked files if invalid. Then each subfolder of the version's net
     * directory is searched for a zip with the same name, validated against fileSize; invalid
     * copies are deleted.
     */
    public static String isNetDownloaded(TrackNetInfo netInfo) {
        if (netInfo.isZipFileValid()) {
            return netInfo.getCacheZipPath();
        } else {
            netInfo.deleteZipAndLinkedFiles();
        }
        File freeFolder = new File(FilePaths.getMapNetDir(netInfo.version));
        File[] files = freeFolder.listFiles();
        // listFiles returns null when the directory is missing or cannot be read.
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (f.isDirectory()) {
                    File zipFile = new File(f, netInfo.getZipFileName());
                    if (zipFile.exists()) {
                        if (TrackNetInfo.isZipFileValid(zipFile.getAbsolutePath(), netInfo.fileSize)) {
                            return zipFile.getAbsolutePath();
                        } else {
                            TrackNetInfo.deleteZipAndLinkedFiles(zipFile.getAbsolutePath());
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 执行到这里的场景
     * 1.正常情况，要么全部下载成功了，然后触发下载完成，要么每次下载一个路网数据失败了，下载失败后新开线程下载。
     * 2.任务初始化的时候，所有都没下载，执行到这里，新开线程下载路网数据
     * 3.任务初始化的时候，没有需要下载新的路网数据了，全部都能在本地拿到，那么执行到这里，allNetsDone方法会被调用。
     * */
    private void startDownloadTiles() {
        if (needDownNetId.isEmpty()) {
            allNetsDone();
        } else {
            // Queuing runs under the list lock, so aNetDone calls from runners that already
            // started wait here and cannot modify the list during iteration.
            synchronized (needDownNetId) {
                for (long needDownId : needDownNetId) {
                    if (isStoped.get()) {//如果要停止了，不需要再处理了
                        break;
                    }
                    if (!mThreadPool.isShutdown()) {//线程池没有销毁才需要新建下载线程。如果已经销毁了，继续下载的话会出错，而且拿到的新线程也没有资源。
                        mThreadPool.execute(new DownloadRunner(needDownId));
                    }
                }
            }
        }
    }

    /**
     * 下载一个路网数据线程
     * */
    private class DownloadRunner implements Runnable {

        /**
         * 下载一个路网数据对象
         * */
        private TrackNetInfo mNetInfo;

        public DownloadRunner(long fileId) {
            // Resolved on the submitting thread. If no info is found, run returns without calling
            // aNetDone or aNetDownFailed for that id.
            mNetInfo = TrackNetManager.getInstance().getInfoById(fileId);
        }

        @Override
        public void run() {
            if (mNetInfo == null) {
                return;
            }
            File destFile = new File(getNetsDonePath(task, mNetInfo.fileId));
            // Makes sure the folder exists before a copy or download writes into it.
            FilePaths.ensureFolderExists(destFile.getParent());
            // The file may have come from an earlier run or from another runner; it counts as done
            // without loading.
            if (destFile.exists()) {
                aNetDone(mNetInfo, destFile);
                return;
            }
            NetCacheTask netCacheTask = new NetCacheTask(mNetInfo, destFile.getAbsolutePath());
            if (NetDownloadManager.this.loadFromOfflineOrNet(netCacheTask, new ProgressListener() {
                @Override
                public void progressChanged(int progress) {
                    // Stores this net's percentage in the task's in-memory map and posts an
                    // EventOfflineStatusChanged for every progress callback.
                    task.zipListProgress.put(mNetInfo.fileId, progress);
                    EventUtil.post(new EventOfflineStatusChanged(task));
                }
            })) {
                aNetDone(mNetInfo, destFile);
            } else {
                aNetDownFailed(mNetInfo);
            }
        }
    }

    /**
     * Equality is Object identity, so every instance is a separate entry in downingNets. The
     * removal in downloadFromNet works because it uses the same instance it added.
     */
    public static class NetCacheTask {
        public TrackNetInfo netInfo;
        /** 下载到本地的路网数据文件路径 */
        public String netPath;

        public NetCacheTask(TrackNetInfo netInfo, String netPath) {
            this.netInfo = netInfo;
            this.netPath = netPath;
        }

        @Override
        public boolean equals(Object o) {
            return super.equals(o);
        }

        @Override
        public int hashCode() {
            int result = 17;
            result = 31 * result + netInfo.hashCode();
            result = 31 * result + (netPath == null ? 0 : netPath.hashCode());
            return result;
        }
    }

    public boolean downloadFromNet(NetCacheTask track, ProgressListener progressListener) {
        // Instance calls are never marked manual, so the mobile-data setting applies.
        return downloadFromNet(track, false, progressListener);
    }

    public static boolean downloadFromNet(final NetCacheTask track, boolean isFromManual,
                                    final ProgressListener progressListener) {
        if (!isFromManual) {
            // Unless the call is manual, downloading needs Wi-Fi or the setting that allows mobile
            // data. Otherwise false is returned at once, which DownloadRunner reports as a
            // failure, so 11 such returns fail the task.
            if (!SpUtils.isMapDownload3g() && !NetworkUtils.isWifi()) {
                return false;
            }
        }
        // Polls every 500 ms while another thread holds this fileId. An interrupt ends the wait
        // and no download is made.
        while (true) {
            // The check and the add happen under one lock, so two threads cannot both claim the
            // same fileId.
            synchronized (downingNets) {
                if (!isDowningFile(track.netInfo)) {
                    downingNets.add(track);
                    break;
                }
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return false;
            }
        }
        AtomicBoolean resultBool = new AtomicBoolean(false);
        try {
            // Blocks until the file is written to netPath. The progress callback forwards only the
            // percentage, and only when a listener was given.
            boolean result = OkHttpUtil.downloadFileByIdSync(null, track.netInfo.fileId, (byte) 0, new File(track.netPath),
                    new ProgressCallback() {
                        @Override
                        public void progress(long currentLen, long totalLen, int progress, long speedKb) {
                            if (progressListener != null) {
                                progressListener.progressChanged(progress);
                            }
                        }
                    });
            // A reported success is checked again against the expected fileSize. An invalid zip is
            // deleted and counted as a failure.
            if (result && !TrackNetInfo.isZipFileValid(track.netPath, track.netInfo.fileSize)) {
                TrackNetInfo.deleteZipAndLinkedFiles(track.netPath);
                result = false;
            }
            if (result) {
                resultBool.set(true);
            }
        } finally {
            // Releases the claim even when the download throws, so threads polling for this fileId
            // can go on.
            synchronized (downingNets) {
                downingNets.remove(track);
            }
        }
        return resultBool.get();
    }

    public boolean isStoped() {
        return isStoped.get();
    }

    public boolean loadFromOffline(NetCacheTask track) {
        File file = new File(track.netPath);
        // The destination itself is already present.
        if (file.exists()) {
            return true;
        }
        //先从本地cache目录查找路网数据
        String filePath = isNetDownloaded(track.netInfo);
        if (filePath != null) {
            try {
                // Copies a valid zip found elsewhere on disk into this task's folder. If the copy
                // fails, the caller falls back to the network.
                FileUtils.copyFile(new File(filePath), file);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean loadFromOfflineOrNet(NetCacheTask track, ProgressListener progressListener) {
        // The network is only used when no local copy can be found.
        boolean result = loadFromOffline(track);
        if (!result) {
            result = downloadFromNet(track, progressListener);
        }
        return result;
    }

    /**
     * 开始路网下载任务
     * */
    public void start() {
        // Returns at once; initialisation runs on the pool.
        mThreadPool.execute(new InitRunnable());
    }

    /**
     * 停止路网下载任务
     * */
    public void stop() {
        // Repeated calls do nothing. Only the first call shuts the pool and reports back to
        // NetManager.
        if (isStoped.get()) {//停止过了，不再停止
            return;
        }

        //1.设置为停止下载
        isStoped.set(true);

        // Interrupts running workers. A downloadFromNet sleeping in its poll returns false; the
        // failure handler then does not resubmit, because isStoped is set.
        mThreadPool.shutdownNow();
        // With ids still pending, the manager is removed from NetManager only after the workers
        // end or 120 seconds pass, in the background. NetManager's startNext therefore does not
        // run before then.
        if (!needDownNetId.isEmpty()) {
            BoltsUtil.excuteInBackground(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // Sets the process-wide default handler for uncaught exceptions.
                    Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionHandler.getInstance());
                    try {
                        mThreadPool.awaitTermination(2 * 60, TimeUnit.SECONDS);
                    } catch (InterruptedException ignored) {
                        ignored.printStackTrace();
                    }
                    NetManager.getInstance().removeDownloadManagerFromMap(task);
                    return null;
                }
            });
        } else {
            // Nothing is left to download, so the slot is released at once.
            NetManager.getInstance().removeDownloadManagerFromMap(task);
        }
    }
}
