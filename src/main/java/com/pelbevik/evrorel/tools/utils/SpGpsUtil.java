/*
 * Reads and writes GPS locating settings and per-user Beidou device settings in a preference file
 * shared across processes, with one static save and get pair for each setting. Locate type, locate
 * frequency and the track-recording thresholds use fixed keys and apply to every user. Every
 * Beidou setting appends the user id to its key; for example, user 42's auto-send flag lives under
 * "KEY_BEIDOU_AUTO_SEND_LOCATE42", so each user keeps independent values. Each getter supplies its
 * own default, and that default is what callers see until the matching save method has run.
 */
package com.pelbevik.evrorel.tools.utils;

import com.pelbevik.evrorel.tools.config.DeveloperConfig;
import app.util.AppContext;

import com.pelbevik.evrorel.tools.config.LocateType;
import com.pelbevik.evrorel.tools.multiprocess.pref.MultiProcessPref;

public class SpGpsUtil {

    /**
     * Built when the class is first loaded, so AppContext must already hold a context before any
     * method here is called.
     */
    private static MultiProcessPref preference = new MultiProcessPref(
            AppContext.getContext(), "com.pelbevik.evrorel.tools.prefs.gps");

    /**
     * 定位类型
     */
    public static final String KEY_LOCATE_TYPE = "KEY_LOCATE_TYPE";

    /**
     * 定位频次
     */
    public static final String KEY_LOCATE_FREQUENCY = "KEY_LOCATE_FREQUENCY";

    /**
     * 轨迹记录最小距离
     */
    public static final String KEY_TRACK_RECORD_MIN_DISTANCE = "KEY_TRACK_RECORD_MIN_DISTANCE";
    /**
     * Stores a count of seconds, as the save and get methods for it show.
     */
    public static final String KEY_TRACK_RECORD_MIN_TIME = "KEY_TRACK_RECORD_MIN_TIME";

    /**
     * 主动申请指导员信息
     */
    public static final String KEY_GUIDE_APPLY_INFO = "KEY_GUIDE_APPLY_INFO";

    /**
     * 主动申请俱乐部信息
     */
    public static final String KEY_CLUB_APPLY_INFO = "KEY_CLUB_APPLY_INFO";

    /**
     * 订单取消原因信息
     */
    public static final String KEY_CANCEL_ORDER_INFO = "KEY_CANCEL_ORDER_INFO";

    /**
     * 评价申述问题描述
     */
    public static final String KEY_APPRAISE_APPEAL_INFO = "KEY_APPRAISE_APPEAL_INFO";


    /**
     * 使用北斗作为手机GPS定位
     */
    public static final String KEY_BEIDOU_USE_AS_GPS = "KEY_BEIDOU_USE_AS_GPS";
    /**
     * 北斗设备是否省电
     */
    public static final String KEY_BEIDOU_POWER_SAVE_MODE = "KEY_BEIDOU_POWER_SAVE_MODE";
    /**
     * 北斗设备是否上报车队消息
     */
    public static final String KEY_BEIDOU_REPORT_TEAM_MSG = "KEY_BEIDOU_REPORT_TEAM_MSG";
    /**
     * 北斗设备是否接收车队消息
     */
    public static final String KEY_BEIDOU_RECEIVE_TEAM_MSG = "KEY_BEIDOU_RECEIVE_TEAM_MSG";
    /**
     * 北斗设备是否上报好友消息
     */
    public static final String KEY_BEIDOU_REPORT_FRIEND_MSG = "KEY_BEIDOU_REPORT_FRIEND_MSG";
    /**
     * 北斗设备是否接收好友消息
     */
    public static final String KEY_BEIDOU_RECEIVE_FRIEND_MSG = "KEY_BEIDOU_RECEIVE_FRIEND_MSG";
    /**
     * 北斗设备是否上报北斗联系人消息
     */
    public static final String KEY_BEIDOU_REPORT_CONTACT_MSG = "KEY_BEIDOU_REPORT_CONTACT_MSG";
    /**
     * 北斗设备是否接收北斗联系人消息
     */
    public static final String KEY_BEIDOU_RECEIVE_CONTACT_MSG = "KEY_BEIDOU_RECEIVE_CONTACT_MSG";
    /**
     * 北斗设备是否定频定时自动发位置
     */
    public static final String KEY_BEIDOU_AUTO_SEND_LOCATE = "KEY_BEIDOU_AUTO_SEND_LOCATE";
    /**
     * 北斗设备如果定频定时自动发位置的时间间隔值
     */
    public static final String KEY_BEIDOU_AUTO_SEND_LOCATE_INTERVAL = "KEY_BEIDOU_AUTO_SEND_LOCATE_INTERVAL";
    /**
     * 北斗设备相关设置信息是否获取过(false未获取，true已获取)
     */
    public static final String KEY_GET_BEIDOU_RECEIVE_SET_FLAG = "KEY_GET_BEIDOU_RECEIVE_SET_FLAG";



    /**
     * 保存自定义定位类型
     *
     * @param locateType
     */
    public static void saveLocateType(@LocateType int locateType) {
        // The @LocateType annotation limits callers to that annotation's constants; the value is
        // stored as a plain int.
        preference.putInt(KEY_LOCATE_TYPE, locateType);
    }

    public static int getLocateType() {
        // Returns 0 when no type has been saved yet.
        return preference.getInt(KEY_LOCATE_TYPE, 0);
    }

    /**
     * 保存自定义定位频次
     */
    public static void saveLocateFrequency(int frequency) {
        // Stored globally, not per user, so one value applies to every account on the device.
        preference.putInt(KEY_LOCATE_FREQUENCY, frequency);
    }

    /**
     * 获取自定义定位频次
     */
    public static int getLocateFrequency() {
        // Falls back to 5000 until a frequency has been saved.
        return preference.getInt(KEY_LOCATE_FREQUENCY, 5000);
    }


    /**
     * 保存轨迹记录最小距离改变
     */
    public static void saveTrackRecordMinDistance(int distance) {
        // Shared by every user, like the other track-recording settings.
        preference.putInt(KEY_TRACK_RECORD_MIN_DISTANCE, distance);
    }

    /**
     * 获取轨迹记录最小距离改变
     */
    public static int getTrackRecordMinDistance() {
        // Falls back to 10 until a distance has been saved.
        return preference.getInt(KEY_TRACK_RECORD_MIN_DISTANCE, 10);
    }

    /**
     * 保存轨迹记录最小时间间隔(秒)
     */
    public static void saveTrackRecordMinTime(int seconds) {
        // The caller passes seconds; no range check is made before storing.
        preference.putInt(KEY_TRACK_RECORD_MIN_TIME, seconds);
    }

    /**
     * 获取轨迹记录最小时间间隔(秒)
     */
    public static int getTrackRecordMinTime() {
        // The fallback comes from DeveloperConfig, so changing that constant changes the result
        // for users who never saved a value.
        return preference.getInt(KEY_TRACK_RECORD_MIN_TIME, DeveloperConfig.TrackRecordMinTimeRecommendValue);
    }

    /**
     * 保存使用北斗作为手机GPS定位
     *
     * @param userId
     * @param useAsGps
     */
    public static void saveBeidouUseAsExtarGps(long userId, boolean useAsGps) {
        // The key is the constant followed by the decimal user id, so different users never
        // overwrite each other's value.
        preference.putBoolean(KEY_BEIDOU_USE_AS_GPS + userId, useAsGps);
    }

    /**
     * 获取是否使用北斗作为手机GPS定位
     *
     * @param userId
     * @return
     */
    public static boolean getBeidouUseAsExtarGps(long userId) {
        // Defaults to true, so a user who never chose is treated as using the device for
        // positioning.
        return preference.getBoolean(KEY_BEIDOU_USE_AS_GPS + userId, true);
    }

    /**
     * 保存是否上报车队消息
     *
     * @param userId
     * @param reportMsg
     */
    public static void saveBeidouReportTeamMsg(long userId, boolean reportMsg) {
        // Saved under the report-team key for this user only.
        preference.putBoolean(KEY_BEIDOU_REPORT_TEAM_MSG + userId, reportMsg);
    }

    /**
     * 获取是否上报车队消息
     *
     * @param userId
     * @return
     */
    public static boolean getBeidouReportTeamMsg(long userId) {
        // Report settings default to false, while the matching receive settings default to true.
        return preference.getBoolean(KEY_BEIDOU_REPORT_TEAM_MSG + userId, false);
    }

    /**
     * 保存是否接收车队消息
     *
     * @param userId
     * @param reportMsg
     */
    public static void saveBeidouReceiveTeamMsg(long userId, boolean reportMsg) {
        // Writes the receive flag; the parameter name is shared with the report methods.
        preference.putBoolean(KEY_BEIDOU_RECEIVE_TEAM_MSG + userId, reportMsg);
    }

    /**
     * 获取是否接收车队消息
     *
     * @param userId
     * @return
     */
    public static boolean getBeidouReceiveTeamMsg(long userId) {
        // Defaults to true until the user saves a choice.
        return preference.getBoolean(KEY_BEIDOU_RECEIVE_TEAM_MSG + userId, true);
    }

    /**
     * 保存是否上报好友消息
     *
     * @param userId
     * @param reportMsg
     */
    public static void saveBeidouReportFriendMsg(long userId, boolean reportMsg) {
        // Saved per user, like the other Beidou flags.
        preference.putBoolean(KEY_BEIDOU_REPORT_FRIEND_MSG + userId, reportMsg);
    }

    /**
     * 获取是否上报好友消息
     *
     * @param userId
     * @return
     */
    public static boolean getBeidouReportFriendMsg(long userId) {
        // Defaults to false until the user turns reporting on.
        return preference.getBoolean(KEY_BEIDOU_REPORT_FRIEND_MSG + userId, false);
    }

    /**
     * 保存是否接收好友消息
     *
     * @param userId
     * @param reportMsg
     */
    public static void saveBeidouReceiveFriendMsg(long userId, boolean reportMsg) {
        // Saved per user under the receive-friend key.
        preference.putBoolean(KEY_BEIDOU_RECEIVE_FRIEND_MSG + userId, reportMsg);
    }

    /**
     * 获取是否接收好友消息
     *
     * @param userId
     * @return
     */
    public static boolean getBeidouReceiveFriendMsg(long userId) {
        // Defaults to true until the user saves a choice.
        return preference.getBoolean(KEY_BEIDOU_RECEIVE_FRIEND_MSG + userId, true);
    }

    /**
     * 保存是否上报北斗联系人消息
     *
     * @param userId
     * @param reportMsg
     */
    public static void saveBeidouReportBeidouContactMsg(long userId, boolean reportMsg) {
        // Saved per user under the report-contact key.
        preference.putBoolean(KEY_BEIDOU_REPORT_CONTACT_MSG + userId, reportMsg);
    }

    /**
     * 获取是否上报北斗联系人消息
     *
     * @param userId
     * @return
     */
    public static boolean getBeidouReportBeidouContactMsg(long userId) {
        // Defaults to false, matching the other report flags.
        return preference.getBoolean(KEY_BEIDOU_REPORT_CONTACT_MSG + userId, false);
    }

    /**
     * 保存是否接收北斗联系人消息
     *
     * @param userId
     * @param reportMsg
     */
    public static void saveBeidouReceiveBeidouContactMsg(long userId, boolean reportMsg) {
        // Saved per user under the receive-contact key.
        preference.putBoolean(KEY_BEIDOU_RECEIVE_CONTACT_MSG + userId, reportMsg);
    }

    /**
     * 获取是否接收北斗联系人消息
     *
     * @param userId
     * @return
     */
    public static boolean getBeidouReceiveBeidouContactMsg(long userId) {
        // Defaults to true, matching the other receive flags.
        return preference.getBoolean(KEY_BEIDOU_RECEIVE_CONTACT_MSG + userId, true);
    }

    /**
     * 保存自动发送位置
     *
     * @param userId
     * @param reportMsg
     */
    public static void saveBeidouAutoSendLocate(long userId, boolean reportMsg) {
        // Saved per user; the interval is kept under a separate key.
        preference.putBoolean(KEY_BEIDOU_AUTO_SEND_LOCATE + userId, reportMsg);
    }

    /**
     * 获取自动发送位置是否开启
     *
     * @param userId
     * @return
     */
    public static boolean getBeidouAutoSendLocate(long userId) {
        // Defaults to true, so auto-send counts as on until switched off.
        return preference.getBoolean(KEY_BEIDOU_AUTO_SEND_LOCATE + userId, true);
    }

    /**
     * 保存自动发送位置间隔
     *
     * @param userId
     * @param reportMsg
     */
    public static void saveBeidouAutoSendLocateInterval(long userId, int reportMsg) {
        // The interval is stored as an int under its own per-user key and must be read back with
        // getInt.
        preference.putInt(KEY_BEIDOU_AUTO_SEND_LOCATE_INTERVAL + userId, reportMsg);
    }

    /**
     * 获取自动发送位置间隔
     *
     * @param userId
     * @return
     */
    public static int getBeidouAutoSendLocateInterval(long userId) {
        // Falls back to 30 until an interval has been saved for this user.
        return preference.getInt(KEY_BEIDOU_AUTO_SEND_LOCATE_INTERVAL + userId, 30);
    }

    /**
     * 保存北斗设备相关设置信息是否获取过
     *
     * @param userId
     * @param flag
     */
    public static void saveBeidouReceiveSetFlag(long userId, boolean flag) {
        // Saved per user so that each account tracks its own fetch state.
        preference.putBoolean(KEY_GET_BEIDOU_RECEIVE_SET_FLAG + userId, flag);
    }

    /**
     * 获取北斗设备相关设置信息是否获取过
     *
     * @param userId
     * @return
     */
    public static boolean getBeidouReceiveSetFlag(long userId) {
        // Stays false for a user until the save method records true.
        return preference.getBoolean(KEY_GET_BEIDOU_RECEIVE_SET_FLAG + userId, false);
    }
}
