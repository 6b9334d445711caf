/*
 * Wraps an optional HttpCallback. Subclasses supply transfer, which turns a successful HttpResult
 * into the typed value. Every other hook is forwarded unchanged to the wrapped callback, or
 * dropped if that callback is null. HttpResultCallback calls transfer during response conversion
 * and the forwarded hooks afterward.
 */
package com.pelbevik.android.model;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.HttpResult;

/**
 * 请求结果监听，自定义对Http请求生成的结果进行处理
 */
public abstract class HttpTransferCallback<T> extends HttpCallback<T> {
    /**
     * May be null; each override checks it before forwarding.
     */
    private HttpCallback<T> callback;

    /**
     * Exceptions thrown here propagate out of HttpResultCallback.convertResponse.
     */
    public abstract T transfer(HttpResult result);

    public HttpTransferCallback(HttpCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onAfterUIThread(@Nullable T data, int errorCode, @Nullable String errorMessage, @Nullable Exception netException) {
        if (callback != null)
            callback.onAfterUIThread(data, errorCode, errorMessage, netException);
    }

    @Override
    public void onBeforeUIThread() {
        if (callback != null)
            callback.onBeforeUIThread();
    }

    @Override
    public void onDownloadProgress(long currentSize, long totalSize, float fraction, long speedBytes) {
        if (callback != null)
            callback.onDownloadProgress(currentSize, totalSize, fraction, speedBytes);
    }

    @Override
    public void onUpProgress(long currentSize, long totalSize, float fraction, long speedBytes) {
        if (callback != null)
            callback.onUpProgress(currentSize, totalSize, fraction, speedBytes);
    }
}
