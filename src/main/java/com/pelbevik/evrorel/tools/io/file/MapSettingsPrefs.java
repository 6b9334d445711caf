/*
 * Keeps map display preferences in an MMKV-backed store named by SP_NAME: road-network and contour
 * colours for the standard and satellite maps, load-tip visibility and two stored times. Each
 * setter writes one key and each getter reads it with a fixed default, so an unset value yields
 * that default rather than failing. The class also holds static drawable resource arrays and a
 * mutable currentLocateMode that live only in memory. The motion-mode arrow switch is the one
 * preference here read and written through SpUtils instead of this store, so the generic helpers
 * below do not handle it.
 */
package com.pelbevik.evrorel.tools.io.file;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.evrorel.map.overlay.TileSource2;
import app.util.AppContext;
import app.util.MmkvPreferences;

public class MapSettingsPrefs {
    private static final String SP_NAME = "com.pelbevik.evrorel.tools.mapset";

    /**
     * 1.标准地图路网颜色,高德接口
     */
    public static final String standardTrackNetworkColorKey = "KEY_GAO_DE_STANDARD_MAP_TRACK_NETWORK_COLOR";

    /**
     * 2.标准地图等高线颜色
     */
    public static final String standardContourColorKey = "KEY_GAO_DE_STANDARD_MAP_CONTOUR_COLOR";

    /**
     * 3.卫星地图路网颜色,高德接口
     */
    public static final String satelliteTrackNetworkColorKey = "KEY_GAO_DE_SATELLITE_MAP_TRACK_NETWORK_COLOR";

    /**
     * 4.卫星地图等高线颜色
     */
    public static final String satelliteContourColorKey = "KEY_GAO_DE_SATELLITE_MAP_CONTOUR_COLOR";

    /**
     * 轨迹路网版本
     */
    public static final String trackNetLastUpdateVersionKey = "KEY_TRACK_NET_LAST_UPDATE_VERSION";

    /**
     * 5.允许全屏
     */
    public static final String allowFullScreenKey = "KEY_ALLOW_FULL_SCREEN";

    /**
     * 6.我的位置箭头
     */
    public static final String myPositionArrowCommonKey ="KEY_MY_POSITION_ARROW_COMMON";

    /**
     * 7.运动模式箭头开关
     */
    public static final String motionModeArrowSwitchKey ="KEY_MOTION_MODE_ARROW_SWITCH";

    /**
     * 显示加载提示
     */
    public static final String isShowLoadTipKey = "KEY_IS_SHOW_LOAD_TIP";
    /**
     * Both keys store long values through setShowNetTime and setShowTifTime; reading an unset key
     * returns 0.
     */
    public static final String isShowNetTimeKey = "KEY_IS_SHOW_NET_TIME";
    public static final String isShowTifTimeKey = "KEY_IS_SHOW_TIF_TIME";

    /**
     * 跨屏
     */
    public static final String crossScreenKey = "KEY_CROSS_SCREEN";

    //*********************************************************************************
    //标准地图路网颜色,高德接口
    public static void setStandardTrackNetworkColor(int color) {
        saveInt(standardTrackNetworkColorKey, color);
    }

    //标准地图路网颜色,高德接口
    public static int getStandardTrackNetworkColor() {
        // An unset standard road-network colour falls back to TileSource2.COLOR_GREEN, while the
        // satellite one falls back to COLOR_ORANGE.
        return getInt(standardTrackNetworkColorKey, TileSource2.COLOR_GREEN);
    }

    //标准地图等高线颜色
    public static void setStandardContourColor(int color) {
        saveInt(standardContourColorKey, color);
    }

    //标准地图等高线颜色
    public static int getStandardContourColor() {
        // The standard map defaults to the dark contour colour and the satellite map to the light
        // one, so the two contour getters differ only in key and default.
        return getInt(standardContourColorKey, TileSource.DefaultContourColorDark);
    }

    //******************************************************************************
    //卫星地图路网颜色,高德接口
    public static void setSatelliteTrackNetworkColor(int color) {
        saveInt(satelliteTrackNetworkColorKey, color);
    }

    //卫星地图路网颜色,高德接口
    public static int getSatelliteTrackNetworkColor() {
        return getInt(satelliteTrackNetworkColorKey, TileSource2.COLOR_ORANGE);
    }

    //卫星地图等高线颜色
    public static void setSatelliteContourColor(int color) {
        saveInt(satelliteContourColorKey, color);
    }

    //卫星地图等高线颜色
    public static int getSatelliteContourColor() {
        return getInt(satelliteContourColorKey, TileSource.DefaultContourColorLight);
    }

    //******************************************************************************

    public static int currentLocateMode = 1;

    /**
     * 正常有无方向速度图片
     */
    public static int[] normalNoSpeedIcons = new int[]{ R.mipmap.icon_map_locate_mode_normal_nospeed,/*不显示方向,普通定位*/
            R.mipmap.icon_map_locate_mode_normal_nospeed_1,
            R.mipmap.icon_map_locate_mode_normal_nospeed_2};
    /**
     * Like every icon and button array here, this has three entries ordered base, _1, _2, matching
     * normalNoSpeedIcons index for index. The arrays are public and mutable, so writing into one
     * changes it for all readers.
     */
    public static int[] normalHaveSpeedIcons = new int[]{ R.mipmap.icon_map_locate_mode_normal_havespeed,/*不显示方向,普通定位*/
            R.mipmap.icon_map_locate_mode_normal_havespeed_1,
            R.mipmap.icon_map_locate_mode_normal_havespeed_2};

    /**
     * 跟随定位方式有无速度图片
     */
    public static int[] followNoSpeedIcons = new int[]{
            R.mipmap.icon_map_locate_mode_follow_nospeed,
            R.mipmap.icon_map_locate_mode_follow_nospeed_1,
            R.mipmap.icon_map_locate_mode_follow_nospeed_2
    };
    /**
     * Pairs with followNoSpeedIcons: the same index picks the with-speed counterpart of the
     * without-speed follow icon.
     */
    public static int[] followHaveSpeedIcons = new int[]{
            R.mipmap.icon_map_locate_mode_follow_havespeed,
            R.mipmap.icon_map_locate_mode_follow_havespeed_1,
            R.mipmap.icon_map_locate_mode_follow_havespeed_2
    };

    /**
     * 按钮上定位方式有无速度图片
     */
    public static int[] normalNoSpeedButtons = new int[]{
            R.mipmap.btn_map_locate_mode_normal_nospeed,
            R.mipmap.btn_map_locate_mode_normal_nospeed_1,
            R.mipmap.btn_map_locate_mode_normal_nospeed_2
    };

    /**
     * The button drawables follow the same three-entry order as the icon arrays; only normal-mode
     * buttons are defined here.
     */
    public static int[] normalHaveSpeedButtons = new int[]{
            R.mipmap.btn_map_locate_mode_normal_havespeed,
            R.mipmap.btn_map_locate_mode_normal_havespeed_1,
            R.mipmap.btn_map_locate_mode_normal_havespeed_2
    };

    public static void setShowLoadTip(boolean isShow) {
        saveBoolean(isShowLoadTipKey, isShow);
    }
    public static boolean isShowLoadTip() {
        // Defaults to true, so the tip shows until setShowLoadTip(false) is stored.
        return getBoolean(isShowLoadTipKey, true);
    }

    public static void setMotionModeArrowSwitch(boolean isShow) {
        // Stored through SpUtils rather than this class's helpers, and its getter also reads
        // through SpUtils with true as the default, so the two must change together.
        SpUtils.setBoolean(motionModeArrowSwitchKey, isShow);
    }
    public static boolean isMotionModeArrowSwitch() {
        return SpUtils.getBoolean(motionModeArrowSwitchKey, true);
    }
    public static void setShowNetTime(long time) {
        saveLong(isShowNetTimeKey, time);
    }
    public static void setShowTifTime(long time) {
        saveLong(isShowTifTimeKey, time);
    }

    public static long getShowNetTime() {
        // 0 is returned for a time never stored.
        return getLong(isShowNetTimeKey, 0l);
    }
    public static long getShowTifTime() {
        return getLong(isShowTifTimeKey, 0l);
    }




    //*************************************************************************************
    // 下面方法别进行修改

    public static boolean getBoolean(String key, boolean defValue) {
        // The two-argument helpers bind SP_NAME; the overloads taking fileName let a caller read
        // or write another named store with the same typed calls.
        return getBoolean(key, defValue, SP_NAME);
    }

    public static boolean saveBoolean(String key, boolean value) {
        return saveBoolean(key, value, SP_NAME);
    }

    public static String getString(String key, String defValue) {
        return getString(key, defValue, SP_NAME);
    }

    public static boolean saveString(String key, String value) {
        return saveString(key, value, SP_NAME);
    }

    public static int getInt(String key, int defValue) {
        return getInt(key, defValue, SP_NAME);
    }

    public static boolean saveInt(String key, int value) {
        return saveInt(key, value, SP_NAME);
    }

    public static long getLong(String key, long defValue) {
        // getLong and saveLong, like the float pair, go straight to MmkvPreferences with SP_NAME,
        // so they hit the same store as the other two-argument helpers.
        return MmkvPreferences.getLong(AppContext.getContext(), key, defValue, SP_NAME);
    }

    public static boolean saveLong(String key, long value) {
        return MmkvPreferences.putLong(AppContext.getContext(), key, value, SP_NAME);
    }
    public static float getFloat(String key, float defValue) {
        return MmkvPreferences.getFloat(AppContext.getContext(), key, defValue, SP_NAME);
    }
    public static boolean saveFloat(String key, float value) {
        return MmkvPreferences.putFloat(AppContext.getContext(), key, value, SP_NAME);
    }

    /**
     * fileName selects which store MmkvPreferences opens; passing SP_NAME is equivalent to the
     * two-argument getString.
     */
    public static String getString(String key, String defValue, String fileName) {
        return MmkvPreferences.getString(AppContext.getContext(), key, defValue, fileName);
    }

    public static boolean saveString(String key, String value, String fileName) {
        return MmkvPreferences.putString(AppContext.getContext(), key, value, fileName);
    }

    public static boolean getBoolean(String key, boolean defValue, String fileName) {
        return MmkvPreferences.getBoolean(AppContext.getContext(), key, defValue, fileName);
    }

    public static boolean saveBoolean(String key, boolean value, String fileName) {
        return MmkvPreferences.putBoolean(AppContext.getContext(), key, value, fileName);
    }

    public static int getInt(String key, int defValue, String fileName) {
        return MmkvPreferences.getInt(AppContext.getContext(), key, defValue, fileName);
    }

    public static boolean saveInt(String key, int value, String fileName) {
        return MmkvPreferences.putInt(AppContext.getContext(), key, value, fileName);
    }
}
