/*
 * Reports and sets the team location-sharing preference through SpUtils, and tests a watch team id
 * against Long.MAX_VALUE.
 */
package com.pelbevik.evrorel.tools.io.file;

import android.os.Build;

import com.pelbevik.evrorel.bluetooth.InterPhoneManager;

/***
 * 位置分享数据
 ***/
public class ShareLocationPrefs {

    /**
     * 组队分享位置
     */
    public static final String shareLocationKey = "KEY_SHARE_LOCATION";

    public static boolean isShareLocation() {
        //android6.0及以上连接了对讲机蓝牙时也视为共享位置
        return SpUtils.getBoolean(shareLocationKey, true) ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && InterPhoneManager.INSTANCE.isBluetoothConnected());
    }

    public static void setShareLocation(boolean isShare) {
        SpUtils.setBoolean(shareLocationKey, isShare);
    }

    /**
     * 返回是否无限制时间
     */
    public boolean isTimeUnlimited() {
        // Long.MAX_VALUE serves as the sentinel id; any other id, including 0, reads as limited.
        return SpUtils.getWatchTeamId() == Long.MAX_VALUE;
    }

}
