// Stand-in for the Baidu auto-update SDK (com.baidu.autoupdatesdk.AppUpdateInfo): a new version on offer.
// The stand-in SDK never finds one.
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
    private String appVersionName;
    private String appChangeLog;
    private long appSize;

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAppChangeLog() {
        return appChangeLog;
    }

    public long getAppSize() {
        return appSize;
    }
}
