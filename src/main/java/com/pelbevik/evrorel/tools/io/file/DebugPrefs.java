/*
 * Holds the developer and debug switches as static getters and setters. Most are stored through
 * MmkvPreferences in one named prefs file, while the dynamic list, push and develop-mode switches
 * go through MultiProcessPreferenceUtil without a file name. Each getter passes its own default,
 * so an unset switch reads as that default. The recommend switch stores a user id rather than a
 * boolean, which ties it to the account that set it. logLocation writes a location log line only
 * while the count-location switch is on.
 */
package com.pelbevik.evrorel.tools.io.file;

import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil;

import app.config.AppConfig;
import app.util.AppContext;
import app.util.DateUtil;
import app.util.MmkvPreferences;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.storage.FilePaths;

/**
 * 记录调试的开关存放
 */
public class DebugPrefs {

    /**
     * 存放调试相关缓存信息的文件名称
     */
    private static final String debugPrefsFileName = "com.pelbevik.evrorel.tools.debug";

    /**
     * 运动同步开关存储在配置文件中的key
     */
    public static final String sportSyncKey = "KEY_SPORT_SYNC";

    /**
     * 记录位置信息开关存储在在配置文件中的key
     */
    public static final String countLocationKey = "KEY_COUNT_LOCATION";

    /**
     * 开发者模式开关存放在配置文件中的key
     */
    public static final String developModeKey = "KEY_DEVELOP_MODE";

    /**
     * 友盟推送开关存放在配置文件中的key
     */
    public static final String umengPushKey = "KEY_UMENG_PUSH";

    /**
     * 动态列表显示全部的开关存放在配置文件中的key
     */
    public static final String dynamicListShowAllKey = "KEY_DYNAMIC_LIST_SHOW_ALL";

    /**
     * 轨迹平滑开关存放在配置文件中的key
     */
    public static final String trackSmoothKey = "KEY_TRACK_SMOOTH";

    /**
     * 调试位置开关存放在配置文件中的key
     */
    public static final String debugPositionKey = "KEY_DEBUG_POSITION";

    /**
     * 运营推荐精华开关存放在配置文件中的key
     */
    private static final String operatRecommendKey = "KEY_OPERAT_RECOMMEND_AND_ESSENCE";

    /**
     * 过滤连续的重复消息开关存放在配置文件中的key
     */
    public static final String filterRepeatMessageKey = "KEY_FILTER_REPEAT_MESSAGE";

    /**
     * 获取记录位置信息开关状态
     */
    public static boolean isCountLocationEnabled() {
        return MmkvPreferences.getBoolean(AppContext.getContext(), countLocationKey, false, debugPrefsFileName);
    }

    /**
     * 开启和关闭调试位置
     */
    public static void setDebugPosition(boolean debugPosition) {
        MmkvPreferences.putBoolean(AppContext.getContext(), debugPositionKey, debugPosition, debugPrefsFileName);
    }

    /**
     * 动态列表是否显示全部动态
     */
    public static boolean isDynamicListShowAll() {
        // Passes true as the default, so the list shows everything until setDynamicListShowAll
        // stores false.
        return MultiProcessPreferenceUtil.getBoolean(dynamicListShowAllKey, true);
    }

    /**
     * 获取是否开启了开发者模式
     */
    public static boolean isDevelopMode() {
        // Reads the in-memory AppConfig.debugFlag rather than the developModeKey value that
        // setDevelopMode saves, so the result follows whatever AppConfig currently holds.
        return AppConfig.debugFlag;
    }

    /**
     * 开启或者关闭过滤连续重复消息
     */
    public static void setFilterRepeatMessage(boolean isFilterRepeatMessage) {
        MmkvPreferences.putBoolean(AppContext.getContext(), filterRepeatMessageKey, isFilterRepeatMessage, debugPrefsFileName);
    }

    /**
     * 设置运营推荐精华开关状态值
     */
    public static void setOperatRecommend(boolean recommend) {
        // Stores the current user id when turned on and 0 when turned off; isOperatRecommend later
        // compares this id with the logged-in one.
        MmkvPreferences.putLong(AppContext.getContext(), operatRecommendKey, recommend ? AuthManager.getInstance().getUserId() : 0L, debugPrefsFileName);
    }

    /**
     * 获取运动同步开关存放在配置文件中的值
     */
    public static boolean isSportSyncEnabled() {
        return MmkvPreferences.getBoolean(AppContext.getContext(), sportSyncKey, false, debugPrefsFileName);
    }

    /**
     * 获取轨迹平滑开关的状态值
     */
    public static boolean isTrackSmoothEnabled() {
        // Passes true as the default, as isFilterRepeatMessageEnabled does; the other switches
        // read from this file pass false.
        return MmkvPreferences.getBoolean(AppContext.getContext(), trackSmoothKey, true, debugPrefsFileName);
    }

    /**
     * 获取开启友盟推送开关存放在配置文件中的值
     */
    public static boolean isUmengPushEnabled() {
        return MultiProcessPreferenceUtil.getBoolean(umengPushKey, true);
    }

    /**
     * 设置是否记录位置信息
     */
    public static void setCountLocation(boolean countLocation) {
        MmkvPreferences.putBoolean(AppContext.getContext(), countLocationKey, countLocation, debugPrefsFileName);
    }

    /**
     * 获取调试位置开关的状态
     */
    public static boolean isDebugPositionEnabled() {
        return MmkvPreferences.getBoolean(AppContext.getContext(), debugPositionKey, false, debugPrefsFileName);
    }

    /**
     * 设置动态列表是否显示全部动态
     */
    public static void setDynamicListShowAll(boolean dynamicListShowAll) {
        MultiProcessPreferenceUtil.saveBoolean(dynamicListShowAllKey, dynamicListShowAll);
    }

    /**
     * 设置开启/关闭开发者模式状态值
     */
    public static void setDevelopMode(boolean developMode) {
        // Saves the choice and also updates AppConfig, which is what isDevelopMode reads; saving
        // alone would not change its result.
        MultiProcessPreferenceUtil.saveBoolean(developModeKey, developMode);
        AppConfig.setDebugMode(developMode);
    }

    /**
     * 过滤连续重复消息是否开启
     */
    public static boolean isFilterRepeatMessageEnabled() {
        return MmkvPreferences.getBoolean(AppContext.getContext(), filterRepeatMessageKey, true, debugPrefsFileName);
    }

    /**
     * 是否运营推荐和可以设置精华
     */
    public static boolean isOperatRecommend() {
        long userId = MmkvPreferences.getLong(AppContext.getContext(), operatRecommendKey, 0L, debugPrefsFileName);
        // The stored id must be positive and equal to the current id. Example: user 42 turns it
        // on, so 42 is stored; user 42 reads true, and after user 7 logs in, 42 != 7 gives false.
        // Turning it off stores 0, which fails the > 0 check for everyone, including a current id
        // of 0.
        return userId > 0 && userId == AuthManager.getInstance().getUserId();
    }

    /**
     * 设置是否开启运动同步
     */
    public static void setSportSync(boolean sportSync) {
        MmkvPreferences.putBoolean(AppContext.getContext(), sportSyncKey, sportSync, debugPrefsFileName);
    }

    /**
     * 设置是否开启轨迹平滑
     */
    public static void setTrackSmooth(boolean trackSmooth) {
        MmkvPreferences.putBoolean(AppContext.getContext(), trackSmoothKey, trackSmooth, debugPrefsFileName);
    }

    /**
     * 设置是否开启友盟推送
     */
    public static void setUmengPush(boolean umengPush) {
        MultiProcessPreferenceUtil.saveBoolean(umengPushKey, umengPush);
    }

    /**
     * Appends str, tagged with startTime, to a location log file; the write is handed to
     * BoltsUtil.excuteInBackground instead of being done inline, and nothing happens while the
     * count-location switch is off.
     */
    public static void logLocation(final String str, final long startTime) {
        if (isCountLocationEnabled()) {
            BoltsUtil.excuteInBackground(new Runnable() {
                @Override
                public void run() {
                    String locationLogPath = FilePaths.getLogDir() + "/location/";
                    // Creates the location folder under the log directory before each append,
                    // since the target file lives inside it.
                    FilePaths.ensureFolderExists(locationLogPath);
                    // The file name comes from the write time through DateUtil.formatFileDate,
                    // while the line starts with the formatted startTime, so an entry can carry an
                    // earlier time than its file name; each line is the time, three spaces, str
                    // and a newline.
                    FileUtil.appendToFile(locationLogPath + DateUtil.formatFileDate(System.currentTimeMillis()) + ".txt", DateUtil.formatDateTime(startTime) + "   " + str + "\n");
                }
            });
        }
    }

}
