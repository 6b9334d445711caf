/*
 * Reads and writes boolean settings for automatic backup of interest points, sport and tracks, and
 * for photo uploads off wifi, all through SpUtils. Each getter passes its own default, which
 * applies until the matching setter has stored a value. Interest point, sport and wifi-only track
 * settings default to true. The track backup switch, the non-wifi photo switch and the track guide
 * flag default to false. The class keeps no state of its own, so callers share values only through
 * the stored keys.
 */
package com.pelbevik.evrorel.tools.io.file;

/**
 * Desc:自动备份相关配置
 */
public class AutoBackupPrefs {

    //是否为兴趣点配置仅wifi上传
    public static final String interestPointOnlyWifiKey = "KEY_INTEREST_POINT_AUTO_BACKUP_ONLY_WIFI";
    //是否为兴趣点配置自动备份
    public static final String interestPointSwitchKey = "KEY_INTEREST_POINT_AUTO_BACKUP_SWITCH";

    //是否为运动仅wifi上次配置
    public static final String sportOnlyWifiKey = "KEY_SPORT_AUTO_BACKUP_ONLY_WIFI";
    //是否为运动自动备份
    public static final String sportBackupSwitchKey = "KEY_SPORT_AUTO_BACKUP_SWITCH";

    //是否为轨迹仅wifi上次配置
    public static final String trackOnlyWifiKey = "KEY_TRACK_AUTO_BACKUP_ONLY_WIFI";
    //是否为轨迹自动备份
    public static final String trackBackupSwitchKey = "KEY_TRACK_AUTO_BACKUP_SWITCH";
    //是否已经显示过轨迹自动备份开启功能指引对话框
    public static final String trackGuideShowKey = "KEY_TRACK_AUTO_BACKUP_GUIDE_SHOW";

    //是否为非wifi环境上传地点照片
    public static final String notWifiUploadLocationPicKey = "KEY_NOT_WIFI_UPLOAD_LOCATION_PIC_SWITCH";


    /**
     * Defaults to true, so interest points count as wifi-only until the user changes it.
     */
    public static boolean isInterestPointOnlyWifi() {
        return SpUtils.getBoolean(interestPointOnlyWifiKey, true);
    }

    public static void setInterestPointOnlyWifi(boolean isOnly) {
        SpUtils.setBoolean(interestPointOnlyWifiKey, isOnly);
    }

    /**
     * Defaults to true, so interest point backup counts as on before any value is stored.
     */
    public static boolean isInterestPointSwitch() {
        return SpUtils.getBoolean(interestPointSwitchKey, true);
    }

    public static void setInterestPointSwitch(boolean isSwitch) {
        SpUtils.setBoolean(interestPointSwitchKey, isSwitch);
    }

    /**
     * Defaults to true, like the interest point switch.
     */
    public static boolean isSportBackupSwitch() {
        return SpUtils.getBoolean(sportBackupSwitchKey, true);
    }

    public static void setSportBackupSwitch(boolean isSwitch) {
        SpUtils.setBoolean(sportBackupSwitchKey, isSwitch);
    }

    /**
     * Defaults to false until setNotWifiUploadLocationPic stores a value.
     */
    public static boolean isNotWifiUploadLocationPic() {
        return SpUtils.getBoolean(notWifiUploadLocationPicKey, false);
    }

    public static void setNotWifiUploadLocationPic(boolean isNot) {
        SpUtils.setBoolean(notWifiUploadLocationPicKey, isNot);
    }

    public static void setTrackOnlyWifi(boolean isOnly) {
        SpUtils.setBoolean(trackOnlyWifiKey, isOnly);
    }

    /**
     * Defaults to true, the same as the interest point wifi-only setting.
     */
    public static boolean isTrackOnlyWifi() {
        return SpUtils.getBoolean(trackOnlyWifiKey, true);
    }


    public static void setTrackBackupSwitch(boolean isSwitch) {
        SpUtils.setBoolean(trackBackupSwitchKey, isSwitch);
    }

    /**
     * Defaults to false, unlike the interest point and sport switches, so track backup starts off.
     */
    public static boolean isTrackBackupSwitch() {
        return SpUtils.getBoolean(trackBackupSwitchKey, false);
    }

    /**
     * Returns false until showTrackGuide has run once.
     */
    public static boolean isTrackGuideShown() {
        return SpUtils.getBoolean(trackGuideShowKey, false);
    }

    /**
     * Only ever writes true; no method here sets the flag back to false.
     */
    public static void showTrackGuide() {
        SpUtils.setBoolean(trackGuideShowKey, true);
    }


}
