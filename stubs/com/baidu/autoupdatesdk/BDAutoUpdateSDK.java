// Stand-in for the Baidu auto-update SDK (com.baidu.autoupdatesdk.BDAutoUpdateSDK): update checks. There is
// no update service here: every check reports no update, and downloads/installs fail.
package com.baidu.autoupdatesdk;

import android.content.Context;

public final class BDAutoUpdateSDK {
    private BDAutoUpdateSDK() {
    }

    public static void cpUpdateCheck(Context context, CPCheckUpdateCallback callback) {
        callback.onCheckUpdateCallback(null, null);
    }

    public static void cpUpdateDownload(Context context, AppUpdateInfo info, CPUpdateDownloadCallback callback) {
        callback.onFail(new IllegalStateException("no update"), "no update");
    }

    public static void cpUpdateInstall(Context context, String filePath) {
    }

    public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
        callback.onCheckComplete();
    }

    public static void asUpdateAction(Context context, UICheckUpdateCallback callback) {
        callback.onCheckComplete();
    }

    public static void silenceUpdateAction(Context context) {
    }
}
