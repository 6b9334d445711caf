/*
 * Manages contour data for the map: it finds the tif file for a point, downloads it if needed,
 * converts it into a contour shape directory and reports each stage as an
 * EventMapTifStatusChanged. selectInfo makes a file current and skips straight to ready when its
 * shape directory is already complete. Otherwise downloadCurrent fetches the tif with one retry,
 * and a successful download leads to parseTif and finishParse. For a fresh area the events run
 * loading with percentages, then parsing with percentages, then ready or parse failed. currentInfo
 * is set only while a file is being worked on and is cleared on idle, ready or parse failed.
 */
package com.pelbevik.evrorel.map.util;

import app.util.AppContext;
import app.util.NetworkUtils;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.events.EventMapTifStatusChanged;
import com.pelbevik.evrorel.tools.business.interfaces.ProgressListener;
import com.pelbevik.evrorel.tools.business.models.TifInfo;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FloatLogUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.ShpUtil;
import com.pelbevik.evrorel.tools.utils.StorageVolumeUtil;
import com.pelbevik.evrorel.tools.utils.tif.TifDownloadManager;
import com.pelbevik.evrorel.tools.utils.tif.TifUtil;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.io.File;

/**
 * 等高线Tif文件管理类
 */
public class MapTifManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static MapTifManager instance;
    public static final int STATUS_IDLE = 0;// 当前无任何tif在处理
    public static final int STATUS_LOADING = 1;// 当前指定Tif正在下载
    public static final int STATUS_PARSE_FAILED = 2;// 当前指定Tif已下载但未解析或解析失败
    public static final int STATUS_PARSING = 3;// 当前指定Tif正在解析
    /**
     * The numbering differs from MapNetManager, where ready is 2, so the two sets of constants are
     * not interchangeable.
     */
    public static final int STATUS_READY = 4;// 当前指定Tif解析已经完成，可以展示
    public static final int STATUS_SKIPPED = 5;// 跳过不处理
    public static final int STATUS_NO_DATA = 6;// 当前点无tif数据
    private volatile TifInfo currentInfo = null;
    @TifStatus
    private int status = STATUS_IDLE;
    private String statusMessage = null;// 状态文字


    private MapTifManager() {
    }

    public static MapTifManager getInstance() {
        if (instance == null) {
            synchronized (MapTifManager.class) {
                if (instance == null) {
                    instance = new MapTifManager();
                }
            }
        }
        return instance;
    }

    public boolean hasCurrentInfo() {
        return currentInfo != null;
    }

    public TifInfo getCurrentInfo() {
        return currentInfo;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @TifStatus
    public int statusWithFilter(ShpLayerManager shpLayerManager, LatLng point) {
        // A point the layer manager already contains is reported as skipped without any disk
        // check.
        if (shpLayerManager.containsPoint(point)) {
            return STATUS_SKIPPED;
        }
        return statusForPoint(point);
    }

    @TifStatus
    private int statusForPoint(LatLng point) {
        return statusForInfo(TifUtil.getTifByCenterPoint(point));
    }

    @TifStatus
    public int statusForInfo(TifInfo info) {
        if (info == null) {
            return STATUS_NO_DATA;
        }
        // Reads the volatile field once so the null check and the fileId comparison see the same
        // object.
        TifInfo current = currentInfo;
        if (current == null || info.fileId != current.fileId) {
	        String shpDir = FilePaths.getContourShpDirFor(new File(info.getCacheFilePath()));
            // Complete shapes mean ready. A downloaded tif without complete shapes still needs
            // parsing and is reported as parse failed; otherwise the status is idle.
            if (ShpUtil.isShpFull(shpDir)) {// 等高线Shp文件已解析
                return STATUS_READY;
            }
            String tifPath = TifDownloadManager.isTifDownloaded(info);
            if (TextUtil.isEmpty(tifPath)) {// 未下载
                return STATUS_IDLE;
            } else {// 已下载
                return STATUS_PARSE_FAILED;
            }
        } else {
            return status;// 当前正在处理这个范围的数据，直接返回最新状态
        }
    }

    public void selectAtPoint(LatLng point,
                              CoordinateCorrectType coordinateCorrectType) {
        TifInfo info = TifUtil.getTifByCenterPoint(point);
        if (info != null) {
            selectInfo(info, coordinateCorrectType);
        } else {
            setStatus(STATUS_NO_DATA, "\u5f53\u524d\u533a\u57df\u65e0\u7b49\u9ad8\u7ebf\u6570\u636e", 0);
        }
    }

    public void selectInfo(final TifInfo info,
                           CoordinateCorrectType coordinateCorrectType) {
        if (info == null) {
            setStatus(STATUS_NO_DATA, "\u5f53\u524d\u533a\u57df\u65e0\u7b49\u9ad8\u7ebf\u6570\u636e", 0);
            LogUtil.e("tabmap", "1");
            return;
        }
        TifInfo current = currentInfo;
        // A second call for the file already in progress only logs and returns.
        if (current != null && info.fileId == current.fileId) {
            LogUtil.e("tabmapTif", "\u5904\u7406\u4e2d");
            return;// 已处理，直接返回
        }
        // An invalid tif is deleted before the file becomes current, so the flow below downloads
        // it again unless its shapes are already complete.
        if (!info.isTifFileValid()) {
            info.deleteTifAndLinkedFiles();// 文件无效，删除重新下载
        }
        currentInfo = info;// 设置当前
        String shpDir = FilePaths.getContourShpDirFor(new File(info.getCacheFilePath()));
        // Complete shapes skip both download and parse.
        if (ShpUtil.isShpFull(shpDir)) {
            // 如果解析完毕
            finishParse(true);
        } else {
            downloadCurrent();
        }
    }

    private void finishDownload(String tifPath, boolean download,
                                String message) {
        // Success moves straight into parsing in the same call; failure ends in idle, using a
        // default text when message is empty.
        if (download) {
            // 下载成功，解析文件
            parseTif(tifPath);
        } else {
            // 下载失败
            if (TextUtil.isEmpty(message))
                message = "\u7b49\u9ad8\u7ebf\u6570\u636e\u4e0b\u8f7d\u5931\u8d25";
            setStatus(STATUS_IDLE, message, 0);
        }
    }

    /**
     * 下载当前的网格数据
     */
    private void downloadCurrent() {
        TifDownloadManager.TifCacheTask task = new TifDownloadManager.TifCacheTask(
                currentInfo, currentInfo.getCacheFilePath());
        long remain = StorageVolumeUtil.getAvailableSize(FilePaths.getAppDir());
        // Same 30 MiB (31457280 bytes) minimum as for the road network; below it the flow ends in
        // idle.
        if (remain < 30 * 1024 * 1024) {
            finishDownload(task.tifPath, false, "\u7b49\u9ad8\u7ebf\u4e0b\u8f7d\u5931\u8d25\uff1a\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3");
            return;
        }
        // 正在下载
        setStatus(STATUS_LOADING, "\u7b49\u9ad8\u7ebf\u6570\u636e\u4e0b\u8f7d\u4e2d......", 0);
        String zipPath = TifDownloadManager.isTifDownloaded(currentInfo);

        // An existing downloaded tif, whose path may differ from task.tifPath, is parsed directly
        // without network access.
        if (!TextUtil.isEmpty(zipPath) && new File(zipPath).exists()) {
            // 如果已经下载，直接解析
            finishDownload(zipPath, true, "");
        } else {
            // Without a usable network the flow ends in idle before any attempt.
            if (!NetworkUtils.isUseable()) {
                finishDownload(task.tifPath, false, "\u7b49\u9ad8\u7ebf\u4e0b\u8f7d\u5931\u8d25\uff1a\u7f51\u7edc\u8fde\u63a5\u5931\u8d25");
                return;
            }
            // 未下载，先初次下载
            boolean isDownloadSuccess = TifDownloadManager.downloadFromNet(
                    task, true, new ProgressListener() {
                        @Override
                        public void progressChanged(int progress) {
                            setStatus(STATUS_LOADING, "\u7b49\u9ad8\u7ebf\u6570\u636e\u4e0b\u8f7d\u4e2d... "
                                    + progress + "% ...", progress);
                        }
                    });

            // The first attempt blocks until it returns; on failure one retry is made, and its
            // result decides between parsing and idle.
            if (isDownloadSuccess) {
                // 下载成功，解析文件
                finishDownload(task.tifPath, isDownloadSuccess, "");
            } else {
                setStatus(STATUS_LOADING, "\u7b49\u9ad8\u7ebf\u6570\u636e\u4e0b\u8f7d\u5931\u8d25\uff0c\u6b63\u5728\u91cd\u8bd5......", 0);
                // 下载失败，先重试下载
                isDownloadSuccess = TifDownloadManager.downloadFromNet(task,
                        true, new ProgressListener() {
                            @Override
                            public void progressChanged(int progress) {
                                setStatus(STATUS_LOADING, "\u7b49\u9ad8\u7ebf\u6570\u636e\u4e0b\u8f7d\u5931\u8d25\uff0c\u6b63\u5728\u91cd\u8bd5... "
                                        + progress + "% ...", progress);
                            }
                        });
                finishDownload(task.tifPath, isDownloadSuccess, "");
            }
        }
    }

    /**
     * 解析等高线
     */
    private void parseTif(final String tifPath) {
        // The parsing status is posted before conversion starts, so listeners see the stage change
        // before the first progress tick.
        setStatus(STATUS_PARSING, "\u7b49\u9ad8\u7ebf\u6570\u636e\u89e3\u6790\u4e2d......", 0);
        
        File tifFile = new File(tifPath);
        
        // Shapes go to the contour directory derived from the tif file, the same directory that
        // statusForInfo and selectInfo check for completeness.
        String shpDir = FilePaths.getContourShpDirFor(tifFile);

        long start = System.currentTimeMillis();
        // tif2Shp returns its outcome when done and reports percentages through the listener
        // meanwhile.
        boolean isSuccess = TifUtil.tif2Shp(tifPath, shpDir,
                new ProgressListener() {
                    @Override
                    public void progressChanged(int progress) {// 进度
                        setStatus(STATUS_PARSING, "\u7b49\u9ad8\u7ebf\u6570\u636e\u89e3\u6790\u4e2d... " + progress
                                + "% ...", progress);
                    }
                });
        long end = System.currentTimeMillis();
        // Logs the conversion time in milliseconds, e.g. start 1000 and end 4500 give 3500.
        FloatLogUtil.d(AppContext.getTag(), "\u89e3\u6790tif\u6587\u4ef6\u6240\u9700\u65f6\u95f4(\u4e3b\u754c\u9762) = " + (end - start));
        finishParse(isSuccess);
    }

    /**
     * 完成解析
     */
    private void finishParse(boolean isSuccess) {
        // Both outcomes clear currentInfo through setStatus, so selecting the same file again is
        // not stopped by the in-progress check.
        if (isSuccess) {
            // 解析成功
	        setStatus(STATUS_READY, "\u7b49\u9ad8\u7ebf\u89e3\u6790\u6210\u529f", 0);
            return;
        } else {
            // 解析失败
            setStatus(STATUS_PARSE_FAILED, "\u7b49\u9ad8\u7ebf\u89e3\u6790\u5931\u8d25", 0);
        }
    }

    /**
     * 设置当前状态
     */
    private void setStatus(@TifStatus int newStatus, String message, int percent) {
        // The info is captured before clearing so the event names the file the status belongs to.
        TifInfo info = currentInfo;
        if (newStatus == STATUS_IDLE || newStatus == STATUS_READY || newStatus == STATUS_PARSE_FAILED) {// 空闲状态 都不再需要保证为最新的正在处理的TifInfo
	        currentInfo = null;
        }
        status = newStatus;
        this.statusMessage = message;
        // Posted on every change, including each download and parse progress tick.
        EventUtil.post(new EventMapTifStatusChanged(info, status, message, percent));
    }

    /**
     * Marker annotation with no members; it labels int status values but enforces nothing.
     */
    public @interface TifStatus {
    }

}
