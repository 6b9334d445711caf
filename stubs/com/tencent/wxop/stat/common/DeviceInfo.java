// Stand-in for Tencent MTA statistics (the SDK's device info): user id, MAC address and user type of this device.
// No statistics identity exists here: the ids are empty and the user type is 0.
package com.tencent.wxop.stat.common;

import android.content.Context;

public class DeviceInfo {
    private final String userId;
    private final String mac;
    private final int userType;

    private DeviceInfo(String userId, String mac, int userType) {
        this.userId = userId;
        this.mac = mac;
        this.userType = userType;
    }

    public static DeviceInfo of(Context context) {
        return new DeviceInfo("", "", 0);
    }

    public String getUserId() {
        return userId;
    }

    public String getMac() {
        return mac;
    }

    public int getUserType() {
        return userType;
    }
}
