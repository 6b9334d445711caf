/*
 * Keeps app-wide flags, timestamps and a configuration-link object in one named store, which it
 * reaches through MmkvUtils with the context from AppContextHolder. saveConfigureLink writes the
 * link as JSON and stamps its save time. getConfigUrlRes parses the stored JSON again, and
 * isNeedUpdateConfigureLink checks whether that stamp is more than a day old. The first-launch
 * flag reads as true until haveLaunched writes false.
 */
package com.pelbevik.evrorel.tools.io.file;

import com.pelbevik.evrorel.domain.ConfigUrlRes;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.evrorel.utils.AppContextHolder;
import com.evrorel.utils.MmkvUtils;

public class AppConfigStorage {

    private static final String STORAGE_NAME = "com.pelbevik.evrorel.tools.Storage";
    private static final String KEY_CONFIGURE_LINK = "KEY_CONFIGURE_LINK";

    /**
     * Holds the value from the last save or the last parse, and getConfigUrlRes returns it when
     * the store has no JSON.
     */
    private static ConfigUrlRes cachedConfigUrlRes = null;

    private static final String KEY_CONFIGURE_LINK_UPDATETIME = "KEY_CONFIGURE_LINK_UPDATETIME";
    /**
     * These keys are public so callers can pass them straight to getBoolean, getLong, saveBoolean
     * and saveLong.
     */
    public static final String KEY_FIRST_LAUNCH_SRORAGE = "KEY_FIRST_LAUNCH_SRORAGE";
    public static final String KEY_START_APP_TIME = "KEY_START_APP_TIME";
    public static final String KEY_GET_30_MIN_FREE_AD_TIME = "KEY_GET_30_MIN_FREE_AD_TIME";


    public static boolean getBoolean(String key, boolean defaultValue) {
        return MmkvUtils.getBoolean(AppContextHolder.getContext(), key, defaultValue, STORAGE_NAME);
    }

    public static Long getLong(String key, Long defaultValue) {
        return MmkvUtils.getLong(AppContextHolder.getContext(), key, defaultValue, STORAGE_NAME);
    }

    /**
     * After this write, isFirstInstallLaunch returns false because the key now exists with false.
     */
    public static void haveLaunched() {
        saveBoolean(KEY_FIRST_LAUNCH_SRORAGE, false);
    }

    public static ConfigUrlRes getConfigUrlRes() {
        String json = MmkvUtils.getString(AppContextHolder.getContext(), KEY_CONFIGURE_LINK, null, STORAGE_NAME);
        // Stored JSON replaces the cache. With no JSON the cache keeps its earlier value, which
        // may be null.
        if (json != null)
            cachedConfigUrlRes = JsonUtil.readClass(json, ConfigUrlRes.class);

        // A parsed object that reports isNull() is returned as null, but it stays in the cache.
        if (cachedConfigUrlRes != null && cachedConfigUrlRes.isNull())
            return null;

        return cachedConfigUrlRes;
    }

    public static boolean isFirstInstallLaunch() {
        return getBoolean(KEY_FIRST_LAUNCH_SRORAGE, true);
    }

    public static boolean isNeedUpdateConfigureLink() {
        long lastSucceedTime = MmkvUtils.getLong(AppContextHolder.getContext(), KEY_CONFIGURE_LINK_UPDATETIME, 0, STORAGE_NAME);
        // 1000*60*60*24 is 86,400,000 ms, which is one day. If the stamp was never saved it
        // defaults to 0, so this returns true. A stamp 23 h old returns false and one 25 h old
        // returns true.
        return System.currentTimeMillis() - lastSucceedTime > 1000 * 60 * 60 * 24;
    }

    public static boolean saveBoolean(String key, boolean value) {
        return MmkvUtils.saveBoolean(AppContextHolder.getContext(), key, value, STORAGE_NAME);
    }

    public static void saveConfigureLink(ConfigUrlRes configUrlRes) {
        cachedConfigUrlRes = configUrlRes;
        MmkvUtils.saveString(AppContextHolder.getContext(), KEY_CONFIGURE_LINK, JsonUtil.getJsonString(configUrlRes), STORAGE_NAME);
        // Saving null leaves the previous update stamp in place.
        if (configUrlRes != null) {
            saveUpdateConfigureLink(System.currentTimeMillis());
        }
    }

    public static boolean saveLong(String key, Long value) {
        return MmkvUtils.saveLong(AppContextHolder.getContext(), key, value, STORAGE_NAME);
    }

    public static void saveUpdateConfigureLink(long newValue) {
        MmkvUtils.saveLong(AppContextHolder.getContext(), KEY_CONFIGURE_LINK_UPDATETIME, newValue, STORAGE_NAME);
    }
}
