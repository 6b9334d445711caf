// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk.callback.XhsShareCallback): outcome of a note share.
package com.xingin.xhssharesdk.callback;

public interface XhsShareCallback {
    void onSuccess(String taskId);

    void onError(String taskId, int errorCode, String errorMessage, Throwable throwable);

    void onError2(String taskId, int errorCode, int errorSubCode, String errorMessage, Throwable throwable);
}
