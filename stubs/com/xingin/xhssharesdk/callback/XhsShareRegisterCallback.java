// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk.callback.XhsShareRegisterCallback): outcome of registering the app.
package com.xingin.xhssharesdk.callback;

public interface XhsShareRegisterCallback {
    void onSuccess();

    void onError(int errorCode, String errorMessage, Exception e);
}
