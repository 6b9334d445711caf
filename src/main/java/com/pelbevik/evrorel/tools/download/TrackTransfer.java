/*
 * Shared contract for track upload and download tasks, plus the intent actions and extra keys used
 * for their broadcasts. A caller starts a task with start, may stop it with pause or abort, and
 * reads getTaskInfo and getProgress for display. The download actions cover init, progress, pause,
 * failure and finish, and the upload actions cover the same states.
 */
package com.pelbevik.evrorel.tools.download;

import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager;

/**
 * 描述	   轨迹同步任务
 */
public interface TrackTransfer {

    /**
     * Keys for extras carried with these broadcasts; each string equals its constant name.
     */
    String EXTRA_TRACK_PROGRESS = "EXTRA_TRACK_PROGRESS";
    String EXTRA_IS_LOCAL_TRACK_ID = "EXTRA_IS_LOCAL_TRACK_ID";
    String EXTRA_TRACK_ID = "EXTRA_TRACK_ID";

    //轨迹下载
    String ACTION_TRACK_DOWN_INIT = "ACTION_TRACK_DOWN_INIT";//开始下载
    String ACTION_TRACK_DOWN_PROGRESS = "ACTION_TRACK_DOWN_PROGRESS";//下载进度更新
    String ACTION_TRACK_DOWN_PAUSE = "ACTION_TRACK_DOWN_PAUSE";//下载暂停
    String ACTION_TRACK_DOWN_FAILED = "ACTION_TRACK_DOWN_FAILED";//下载失败
    String ACTION_TRACK_DOWN_FINISH = "ACTION_TRACK_DOWN_FINISH";//下载完成

    //轨迹上传
    String ACTION_TRACK_UPLOAD_START = "ACTION_TRACK_UPLOAD_START";//开始上传
    String ACTION_TRACK_UPLOAD_FAILED = "ACTION_TRACK_UPLOAD_FAILED";//上传失败
    String ACTION_TRACK_UPLOAD_PAUSE = "ACTION_TRACK_UPLOAD_PAUSE";//上传暂停
    String ACTION_TRACK_UPLOAD_FINISH = "ACTION_TRACK_UPLOAD_FINISH";//上传完成
    String ACTION_TRACK_UPLOAD_INIT = "ACTION_TRACK_UPLOAD_INIT";//上传初始化
    String ACTION_TRACK_UPLOAD_PROGRESS = "ACTION_TRACK_UPLOAD_PROGRESS";//上传进度更新

    /**
     * 暂停任务
     */
    void pause();

    /**
     * 取消任务
     */
    void abort();

    /**
     * 获取任务信息
     */
    TrackTransferManager.TrackTask getTaskInfo();

    /**
     * 开始任务
     */
    void start();

    /**
     * 获取当前传输进度
     */
    int getProgress(long doneSize);

}
