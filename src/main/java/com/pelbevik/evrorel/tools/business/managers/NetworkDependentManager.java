/*
 * Groups the dynamic draft uploader and the location photo upload manager. One call resumes both
 * after the network returns, and one call asks whether either still has an upload running.
 */
package com.pelbevik.evrorel.tools.business.managers;

/**
 * 依赖网络的上传任务（动态草稿、地点照片）的管理
 */
public class NetworkDependentManager {

    private static volatile NetworkDependentManager instance;

    private NetworkDependentManager() {
    }

    public static NetworkDependentManager getInstance() {
        // Creation happens inside the class lock, so concurrent first calls share one instance.
        synchronized (NetworkDependentManager.class) {
            if (instance == null) {
                instance = new NetworkDependentManager();
            }
        }
        return instance;
    }

    /**
     * 网络恢复：继续上传
     */
    public void onNetworkRecovered() {
        DynamicDraftUploader.getInstance().uploadNext();
        LocationPicUploadManager.getInstance().uploadNextDraft();
    }

    /**
     * 是否有正在上传的任务
     */
    public boolean hasRunningTasks() {
        return DynamicDraftUploader.getInstance().hasUploading() || LocationPicUploadManager.getInstance().hasUploading();
    }
}
