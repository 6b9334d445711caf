/*
 * Tracks which road-network file is being fetched for the map, downloads it when needed and
 * reports progress as status events. selectAtPoint or selectInfo makes a file current, then either
 * reports it ready at once or downloads it, retrying once on failure. Every change goes through
 * setStatus, which stores the status and message and posts an EventMapNetStatusChanged.
 * currentInfo is set while a file is in progress and cleared when the status becomes idle or
 * ready. As a result, statusForInfo answers from the stored status for that file and from the disk
 * for any other.
 */
package com.pelbevik.evrorel.map.util;

import app.util.NetworkUtils;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.events.EventMapNetStatusChanged;
import com.pelbevik.evrorel.map.model.TrackNetInfo;
import com.pelbevik.evrorel.tools.business.interfaces.ProgressListener;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.StorageVolumeUtil;
import com.pelbevik.evrorel.tools.utils.loadnet.NetDownloadManager;
import com.pelbevik.evrorel.tools.utils.tif.TifUtil;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

import java.io.File;

/**
 * 轨迹路网管理类
 */
public class MapNetManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static MapNetManager instance;
    public static final int STATUS_IDLE = 0;// 当前无任何路网在处理
    public static final int STATUS_LOADING = 1;// 当前指定路网正在下载
    public static final int STATUS_READY = 2;// 当前指定路网已经下载完成，可以展示
    public static final int STATUS_SKIPPED = 3;// 跳过不处理
    public static final int STATUS_NO_DATA = 4;// 当前点无路网数据
    public static final int STATUS_ERROR = 5;// 出错
    private volatile TrackNetInfo currentInfo = null;
    @NetStatus
    private int status = STATUS_IDLE;
    private String statusMessage = null;// 状态文字

    private MapNetManager() {
    }

    public static MapNetManager getInstance() {
        if (instance == null) {
            synchronized (MapNetManager.class) {
                if (instance == null) {
                    instance = new MapNetManager();
                }
            }
        }
        return instance;
    }

    public boolean hasCurrentInfo() {
        return currentInfo != null;
    }

    public TrackNetInfo getCurrentInfo() {
        return currentInfo;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @NetStatus
    public int statusWithFilter(ShpOverlayManager shpOverlayManager, LatLng point) {
        // A point the overlay manager already contains is reported as skipped without any disk
        // check.
        if (shpOverlayManager.containsPoint(point)) {
            return STATUS_SKIPPED;
        }
        return statusForPoint(point);
    }

    @NetStatus
    private int statusForPoint(LatLng point) {
        return statusForInfo(TifUtil.getNetInfoByCenterPoint(point));
    }


    @NetStatus
    public int statusForInfo(TrackNetInfo info) {
        if (info == null) {
            return STATUS_NO_DATA;
        }
        // Only the file in progress answers from status; any other file is judged by whether a
        // downloaded zip path is known, without a size check.
        if (currentInfo == null || info.fileId != currentInfo.fileId) {
            String zipPath = NetDownloadManager.isNetDownloaded(info);
            if (TextUtil.isEmpty(zipPath)) {// 未下载
                return STATUS_IDLE;
            } else {// 已下载
                return STATUS_READY;
            }
        } else {
            return status;// 当前正在处理这个范围的数据，直接返回最新状态
        }
    }

    public void selectAtPoint(LatLng point) {
        TrackNetInfo info = TifUtil.getNetInfoByCenterPoint(point);
        if (info != null) {
            selectInfo(info);
        } else {
            setStatus(STATUS_NO_DATA, "\u5f53\u524d\u533a\u57df\u65e0\u8f68\u8ff9\u8def\u7f51\u6570\u636e", 0);
        }
    }

    public void selectInfo(final TrackNetInfo info) {
        if (info == null) {
            setStatus(STATUS_NO_DATA, "\u5f53\u524d\u533a\u57df\u65e0\u8f68\u8ff9\u8def\u7f51\u6570\u636e", 0);
            return;
        }
        // A second call for the same fileId while it is in progress does not start another
        // download.
        if (currentInfo != null && info.fileId == currentInfo.fileId) return;// 已存在，直接返回
        // An incomplete zip is removed first, so the existence check below then sends it to
        // download.
        if (!info.isZipFileValid()) {
            info.deleteZipAndLinkedFiles();// 文件无效，删除重新下载
        }
        currentInfo = info;// 设置当前
        // When the zip exists the status goes straight to ready, with no loading event.
        if (new File(info.getCacheZipPath()).exists()) {
            // 如果已下载
            finishDownload(true, null);
        } else {
            downloadCurrent();
        }
    }

    /**
     * 下载当前的网络数据
     */
    private void downloadCurrent() {
        NetDownloadManager.NetCacheTask task = new NetDownloadManager.NetCacheTask(currentInfo, currentInfo.getCacheZipPath());
        long remain = StorageVolumeUtil.getAvailableSize(FilePaths.getAppDir());
        // Requires at least 30 MiB, 31457280 bytes, free in the app directory; below that the flow
        // ends in idle at once.
        if (remain < 30 * 1024 * 1024) {
            finishDownload(false, "\u8f68\u8ff9\u8def\u7f51\u6570\u636e\u4e0b\u8f7d\u5931\u8d25\uff1a\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3");
            return;
        }
        //正在下载
        setStatus(STATUS_LOADING, "\u8f68\u8ff9\u8def\u7f51\u6570\u636e\u4e0b\u8f7d\u4e2d......", 0);
        // If a downloaded zip path is already known and that file exists, the network download is
        // skipped.
        String zipPath = NetDownloadManager.isNetDownloaded(currentInfo);
        if (!TextUtil.isEmpty(zipPath) && new File(zipPath).exists()) {
            // 如果已经下载，直接完成
            finishDownload(true, "");
        } else {
            // Without a usable network the flow ends in idle before any attempt.
            if (!NetworkUtils.isUseable()) {
                finishDownload(false, "\u8f68\u8ff9\u8def\u7f51\u6570\u636e\u4e0b\u8f7d\u5931\u8d25\uff1a\u7f51\u7edc\u8fde\u63a5\u5931\u8d25");
                return;
            }
            // 未下载，先初次下载
            boolean isDownloadSuccess = NetDownloadManager.downloadFromNet(task, true, new ProgressListener() {
                @Override
                public void progressChanged(int progress) {
                    setStatus(STATUS_LOADING, "\u8f68\u8ff9\u8def\u7f51\u6570\u636e\u4e0b\u8f7d\u4e2d... " + progress + "% ...", progress);
                }
            });
            if (isDownloadSuccess) {
                // 下载成功
                finishDownload(isDownloadSuccess, "");
            } else {
                // Exactly one retry is made, and its result is final.
                setStatus(STATUS_LOADING, "\u8f68\u8ff9\u8def\u7f51\u6570\u636e\u4e0b\u8f7d\u5931\u8d25\uff0c\u6b63\u5728\u91cd\u8bd5......", 0);
                // 下载失败，先重试下载
                isDownloadSuccess = NetDownloadManager.downloadFromNet(task, true, new ProgressListener() {
                    @Override
                    public void progressChanged(int progress) {
                        setStatus(STATUS_LOADING, "\u8f68\u8ff9\u8def\u7f51\u6570\u636e\u4e0b\u8f7d\u5931\u8d25\uff0c\u6b63\u5728\u91cd\u8bd5... " + progress + "% ...", progress);
                    }
                });
                finishDownload(isDownloadSuccess, "");
            }
        }
    }

    /**
     * 完成下载
     */
    private void finishDownload(boolean isDownloadSuccess, String message) {
        // Success ends in ready with an empty message; failure ends in idle, using a default text
        // when message is null or empty.
        if (isDownloadSuccess) {
            // 下载成功
            setStatus(STATUS_READY, "", 0);
        } else {
            // 下载失败
            if (TextUtil.isEmpty(message))
                message = "\u8f68\u8ff9\u8def\u7f51\u6570\u636e\u4e0b\u8f7d\u5931\u8d25";
            setStatus(STATUS_IDLE, message, 0);
        }
    }

    /**
     * 设置当前状态
     */
    private void setStatus(@NetStatus int newStatus, String message, int percent) {
        // The info is read before clearing so the posted event still names the file the status
        // belongs to.
        TrackNetInfo info = currentInfo;
        if (newStatus == STATUS_IDLE || newStatus == STATUS_READY) {// 空闲状态或准备状态 都不再需要保证为最新的正在处理的TrackNetInfo
            currentInfo = null;
        }
        status = newStatus;
        this.statusMessage = message;
        // Every status change, including each progress tick, posts one event.
        EventUtil.post(new EventMapNetStatusChanged(info, status, message, percent));
    }

    /**
     * Marker annotation with no members; it labels int status values but enforces nothing.
     */
    public @interface NetStatus {
    }

}
