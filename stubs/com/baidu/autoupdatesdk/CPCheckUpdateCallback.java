// Stand-in for the Baidu auto-update SDK (com.baidu.autoupdatesdk.CPCheckUpdateCallback): result of a check.
package com.baidu.autoupdatesdk;

public interface CPCheckUpdateCallback {
    void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall);
}
