package cn.zalretro.adsuyi.adapter.tianmu;

import android.location.Location;

/**
 * What the app lets the Tianmu ad SDK read (privacy switches and the device ids it may pass on).
 * Subclass and pass it to TianmuSYInitManager.setCustomController; by default every switch is on
 * and no id or location is handed over, the same answers the manager gives without a controller.
 */
public class TianmuSYCustomController {
    public boolean isAgreePrivacyStrategy() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public Location getLocation() {
        return null;
    }

    public String getAndroidId() {
        return "";
    }

    public String getImei() {
        return "";
    }

    public String getMac() {
        return "";
    }

    public String getOaid() {
        return "";
    }
}
