// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk.core.XhsShareSdk): registers the app and shares notes. No client app is
// here: registration succeeds and every share reports the cancel code (-20400003) through onError2.
package com.xingin.xhssharesdk.core;

import android.app.Activity;
import android.content.Context;

import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

public final class XhsShareSdk {
    private static final int ERROR_CANCEL = -20400003;
    private static XhsShareCallback shareCallback;

    private XhsShareSdk() {
    }

    public static void registerApp(Context context, String appKey, XhsShareGlobalConfig config, XhsShareRegisterCallback callback) {
        callback.onSuccess();
    }

    public static void setShareCallback(XhsShareCallback callback) {
        shareCallback = callback;
    }

    public static String shareNote(Activity activity, XhsNote note) {
        String taskId = String.valueOf(System.currentTimeMillis());
        if (shareCallback != null) {
            shareCallback.onError2(taskId, ERROR_CANCEL, 0, "cancelled", null);
        }
        return taskId;
    }
}
