/*
 * Stores Bluetooth and intercom settings in SpUtils through static getters and setters: device
 * addresses, auto-connect MACs, position sending switches and their intervals. Some setters also
 * notify a position component after saving. The transmit switch and transmit gap refresh
 * TeamPositionUploader2. The auto-send gap and the intercom send settings update
 * PositionShareScheduler only on API level 18 and above. The intercom teammate upload gap and
 * switch notify TeamPositionUploader. Setters that return a boolean pass on the result from
 * SpUtils, and the notification runs whether or not that save succeeded.
 */
package com.pelbevik.evrorel.tools.io.file;

import androidx.annotation.Nullable;

import com.pelbevik.evrorel.tools.business.managers.PositionShareScheduler;
import com.pelbevik.evrorel.tools.business.managers.TeamPositionUploader;
import com.pelbevik.evrorel.tools.business.managers.TeamPositionUploader2;

/**
 * 类描述：
 * 蓝牙配置：设备选择等
 */
public class BluetoothPrefs {
    //自动发送定位
    public static final String autoSendPosKey = "KEY_BLUE_TOOTH_AUTO_SEND_POS";
    //手咪定位提示
    public static final String handMicPositionKey = "KEY_BLUE_TOOTH_AUTO_HAND_MIC_POSITION";
    //蓝牙外置GPS自动连接的Mac地址
    public static final String extraGpsAutoConnectMacKey = "KEY_EXTRA_GPS_AUTO_CONNECT_DEVICE_MAC";
    //自动连接外置GPS
    public static final String autoConnectExtraGpsKey = "KEY_BLUE_TOOTH_AUTO_CONNECT_EXTRA_GPS";
    //蓝牙位置追踪器自动连接的Mac地址
    public static final String trackerAutoConnectMacKey = "KEY_BT_TRACKER_AUTO_CONNECT_DEVICE_MAC";
    //自动发送定位的时间间隔
    public static final String autoSendPosTimeGapKey = "KEY_BLUE_TOOTH_AUTO_SEND_POS_TIME_GAP";
    //转发定位的时间间隔
    public static final String transmitPosTimeGapKey = "KEY_BLUE_TOOTH_TRANSMIT_POS_TIME_GAP";
    //转发定位开关
    public static final String transmitPosKey = "KEY_TRANSMIT_POS";
    //定位终端绑定的mac
    private static final String locatorBindMacKey = "KEY_BT_LOCATOR_BIND_MAC";
    //手咪碰撞自动定位提示
    public static final String handMicPositionWhenCrashKey = "KEY_BLUE_TOOTH_AUTO_HAND_MIC_POSITION_WHENCRASH";
    //同步对讲机与手机时区
    private static final String autoSyncTimezoneKey = "KEY_BT_AUTO_SYNC_TIMEZONE";
    //手咪设备地址
    public static final String handMicAddressKey = "KEY_HAND_MIC_DEVICE_ADDRESS";
    //互联对讲机自动上传同组队友位置gap
    private static final String interPhoneUploadGapKey = "KEY_INTER_PHONE_AUTO_UPLOAD_MATE_POSI_GAP";
    //连接外置GPS地址
    public static final String extraGpsAddressKey = "KEY_EXTRA_GPS_DEVICE_ADDRESS";
    //连接互联对讲地址
    public static final String interPhoneAddressKey = "KEY_INTER_PHONE_DEVICE_ADDRESS";
    //上次蓝牙手咪心跳包检查时间
    private static final String handMicCheckTimeKey = "KEY_HANDMIC_CHECK_TIME";

    /**
     * Prefix only: getBtName and setBtName append the device MAC, so each MAC gets its own entry
     * under "KEY_BT_NAME" + mac.
     */
    private static final String btNameKey = "KEY_BT_NAME";
    //是否为互联对讲物理按键上传同组队友位置
    private static final String interPhoneUploadMatePosiKey = "KEY_IS_INTER_PHONE_AUTO_UPLOAD_MATE_POSI";
    //自动发送gap key
    private static final String interPhoneSendGapKey = "KEY_INTER_PHONE_AUTO_SEND_GAP";
    //是否为互联对讲自动发送自己定位
    private static final String interPhoneAutoSendKey = "KEY_IS_INTER_PHONE_AUTO_SEND";
    //互联对讲蓝牙连接优化
    private static final String btConnectOptimizationKey = "KEY_IS_INTER_PHONE_BT_CONNECT_OPTIMIZATION";

    public static final String needDisConnectKey = "NeedDisConnect";
    //互联对讲频道
    private static final String interPhoneChannelDataKey = "KEY_INTER_PHONE_CHANNEL_DATA";

    /**
     * Returns an empty string rather than null when nothing is stored.
     */
    public static String getExtraGpsAutoConnectMac() {
        return SpUtils.getString(extraGpsAutoConnectMacKey, "");
    }

    public static String getTrackerAutoConnectMac() {
        return SpUtils.getString(trackerAutoConnectMacKey, "");
    }

    public static void setHandMicPositionWhenCrash(boolean isCheck) {
        SpUtils.setBoolean(handMicPositionWhenCrashKey, isCheck);
    }

    /**
     * The default of 60000 is one minute when counted in milliseconds, as the 5 * 60 * 1000
     * defaults below are.
     */
    public static int getAutoSendPosTimeGap() {
        return SpUtils.getInt(autoSendPosTimeGapKey, 60000);
    }

    public static void setAutoSendPos(boolean isCheck) {
        SpUtils.setBoolean(autoSendPosKey, isCheck);
    }

    public static void setHandMicPosition(boolean isCheck) {
        SpUtils.setBoolean(handMicPositionKey, isCheck);
    }

    public static void setExtraGpsAutoConnectMac(String mac) {
        SpUtils.setString(extraGpsAutoConnectMacKey, mac);
    }

    public static void setAutoConnectExtraGps(boolean isCheck) {
        SpUtils.setBoolean(autoConnectExtraGpsKey, isCheck);
    }

    /**
     * The default is 5 * 60 * 1000 = 300000, five minutes in milliseconds, stored as a long.
     */
    public static long getInterPhoneUploadGap() {
        return SpUtils.getLong(interPhoneUploadGapKey, 5 * 60 * 1000);
    }

    /**
     * The switch is saved before refreshUploadTask runs, so a refresh that reads preferences
     * already sees the new value.
     */
    public static void setTransmitPos(boolean isCheck) {
        SpUtils.setBoolean(transmitPosKey, isCheck);
        TeamPositionUploader2.getInstance().refreshUploadTask();
    }

    public static String getInterPhoneAddress() {
        return SpUtils.getString(interPhoneAddressKey, "");
    }

    /**
     * The default of 300000 equals the five-minute intercom defaults.
     */
    public static int getTransmitPosTimeGap() {
        return SpUtils.getInt(transmitPosTimeGapKey, 300000);
    }

    public static boolean isInterPhoneAutoSend() {
        return SpUtils.getBoolean(interPhoneAutoSendKey, false);
    }


    /**
     * Defaults to true, unlike most switches here, which default to false.
     */
    public static boolean isAutoSendPos() {
        return SpUtils.getBoolean(autoSendPosKey, true);
    }

    public static boolean isHandMicPositionWhenCrash() {
        return SpUtils.getBoolean(handMicPositionWhenCrashKey, false);
    }

    /**
     * Defaults to true.
     */
    public static boolean isAutoSyncTimezone() {
        return SpUtils.getBoolean(autoSyncTimezoneKey, true);
    }

    public static boolean isHandMicPosition() {
        return SpUtils.getBoolean(handMicPositionKey, false);
    }

    public static boolean isBtConnectOptimization() {
        return SpUtils.getBoolean(btConnectOptimizationKey, false);
    }

    public static boolean isInterPhoneUploadMatePosi() {
        return SpUtils.getBoolean(interPhoneUploadMatePosiKey, false);
    }

    public static boolean isAutoConnectExtraGps() {
        return SpUtils.getBoolean(autoConnectExtraGpsKey, false);
    }

    /**
     * Defaults to true, so transmitting positions counts as on before the user changes it.
     */
    public static boolean isTransmitPos() {
        return SpUtils.getBoolean(transmitPosKey, true);
    }

    /**
     * On API levels below 18 the new gap is only stored, and PositionShareScheduler is not told
     * about it.
     */
    public static void setAutoSendPosTimeGap(int gap) {
        SpUtils.setInt(autoSendPosTimeGapKey, gap);
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            PositionShareScheduler.getInstance().updateBluetoothShare();
        }
    }

    public static void setTransmitPosTimeGap(int gap) {
        SpUtils.setInt(transmitPosTimeGapKey, gap);
        TeamPositionUploader2.getInstance().refreshUploadTask();
    }

    public static void setExtraGpsAddress(String address) {
        SpUtils.setString(extraGpsAddressKey, address);
    }

    /**
     * The uploader is told the new gap even if the save returned false.
     */
    public static boolean setInterPhoneUploadGap(long gap) {
        boolean ret = SpUtils.setLong(interPhoneUploadGapKey, gap);
        TeamPositionUploader.INSTANCE.onGapChanged(gap);
        return ret;
    }

    public static void setHandMicAddress(String address) {
        SpUtils.setString(handMicAddressKey, address);
    }

    public static void setInterPhoneAddress(String address) {
        SpUtils.setString(interPhoneAddressKey, address);
    }

    public static String getHandMicAddress() {
        return SpUtils.getString(handMicAddressKey, "");
    }

    public static void setTrackerAutoConnectMac(String mac) {
        SpUtils.setString(trackerAutoConnectMacKey, mac);
    }

    /**
     * Passes an empty string as the default, so an unset key and a cleared one both give the same
     * result.
     */
    @Nullable
    public static String getLocatorBindMac() {
        return SpUtils.getString(locatorBindMacKey, "");
    }

    public static String getInterPhoneChannelData() {
        return SpUtils.getString(interPhoneChannelDataKey, "");
    }

    public static String getExtraGpsAddress() {
        return SpUtils.getString(extraGpsAddressKey, "");
    }

    /**
     * Same pattern as setInterPhoneUploadGap: save, notify TeamPositionUploader, then return the
     * save result.
     */
    public static boolean setInterPhoneUploadMatePosi(boolean isCheck) {
        boolean ret = SpUtils.setBoolean(interPhoneUploadMatePosiKey, isCheck);
        TeamPositionUploader.INSTANCE.onSwitchChanged(isCheck);
        return ret;
    }

    /**
     * Returns 0 when no check time has been recorded.
     */
    public static long getHandMicCheckTime() {
        return SpUtils.getLong(handMicCheckTimeKey, 0);
    }

    public static long getInterPhoneSendGap() {
        return SpUtils.getLong(interPhoneSendGapKey, 5 * 60 * 1000);
    }

    /**
     * On API 18 and above this and setInterPhoneAutoSend both call updateInterPhoneShare, so
     * changing either the gap or the switch reschedules intercom sharing.
     */
    public static boolean setInterPhoneSendGap(long gap) {
        boolean ret = SpUtils.setLong(interPhoneSendGapKey, gap);
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            PositionShareScheduler.getInstance().updateInterPhoneShare();
        }
        return ret;
    }

    public static boolean setInterPhoneChannelData(String channelData) {
        return SpUtils.setString(interPhoneChannelDataKey, channelData);
    }

    public static void setHandMicCheckTime(long time) {
        SpUtils.setLong(handMicCheckTimeKey, time);
    }

    public static void setAutoSyncTimezone(boolean isAutoSync) {
        SpUtils.setBoolean(autoSyncTimezoneKey, isAutoSync);
    }

    /**
     * Defaults to null, unlike the other string getters here, so a MAC with no saved name yields
     * null.
     */
    public static String getBtName(String mac) {
        return SpUtils.getString(btNameKey + mac, null);
    }

    public static void setBtName(String mac, String name) {
        SpUtils.setString(btNameKey + mac, name);
    }

    public static void setBtConnectOptimization(boolean isOptimization) {
        SpUtils.setBoolean(btConnectOptimizationKey, isOptimization);
    }

    /**
     * The save result is returned after the scheduler update, and the update does not depend on
     * whether the save succeeded.
     */
    public static boolean setInterPhoneAutoSend(boolean isAuto) {
        boolean ret = SpUtils.setBoolean(interPhoneAutoSendKey, isAuto);
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            PositionShareScheduler.getInstance().updateInterPhoneShare();
        }
        return ret;
    }

    /**
     * null is stored as an empty string, which getLocatorBindMac returns just as it does for a key
     * that was never set.
     */
    public static void setLocatorBindMac(@Nullable String mac) {
        SpUtils.setString(locatorBindMacKey, mac == null ? "" : mac);
    }
}
