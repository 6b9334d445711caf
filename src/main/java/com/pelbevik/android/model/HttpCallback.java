package com.pelbevik.android.model;

import androidx.annotation.Nullable;

/**
 * Only onAfterUIThread must be implemented. The other hooks are empty defaults, so subclasses
 * override just the ones they need.
 */
public abstract class HttpCallback<T> {

    /**
     * 请求网络开始前，UI线程
     */
    public void onBeforeUIThread() {

    }

    /**
     * 请求失败，请求成功调用此方法
     * @param data 请求后生成的数据
     * @param errorCode
     * @param errorMessage
     * @param netException
     */
    public abstract void onAfterUIThread(@Nullable T data, int errorCode, @Nullable String errorMessage, @Nullable Exception netException);

    /**
     * 下载进度回调
     * @param currentSize the current read size
     * @param totalSize   the total bytes
     * @param fraction    Progress percentage
     * @param speedBytes  Network speed,b/s
     */
    public void onDownloadProgress(long currentSize, long totalSize, float fraction, long speedBytes) {

    }

    /**
     * 上传进度回调
     * @param currentSize the current read size
     * @param totalSize   the total bytes
     * @param fraction    Progress percentage
     * @param speedBytes  Network speed,b/s
     */
    public void onUpProgress(long currentSize, long totalSize, float fraction, long speedBytes) {

    }
}
