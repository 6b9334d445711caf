// Stand-in for the Baidu auto-update SDK (com.baidu.autoupdatesdk.AppUpdateInfoForInstall): an already
// downloaded new version. The stand-in SDK never has one.
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {
    private String installPath;

    public String getInstallPath() {
        return installPath;
    }
}
