/*
 * Reads and writes the location-sharing flag through SpUtils. Sharing counts as on when the flag
 * is unset or true, or while InterPhoneManager reports a Bluetooth connection.
 */
package com.pelbevik.evrorel.tools.io.file;

import com.pelbevik.evrorel.bluetooth.InterPhoneManager;

public class LocationShareSettings {

    public static final String KEY_SHARE_LOCATION = "KEY_SHARE_LOCATION";

    public static boolean isShareLocation(){
        // 蓝牙对讲连接中时也视为共享位置
        return SpUtils.getBoolean(KEY_SHARE_LOCATION, true) || InterPhoneManager.INSTANCE.isBluetoothConnected();
    }

    /**
     * 保存是否共享位置
     * @param isShare
     */
    public static void saveShareLocation(boolean isShare){
        SpUtils.setBoolean(KEY_SHARE_LOCATION, isShare);
    }

    public boolean isTempTeamLoadToMap() {
        // True only when SpUtils holds Long.MAX_VALUE as the watched team id.
        return  SpUtils.getWatchTeamId() == Long.MAX_VALUE;
    }

}
