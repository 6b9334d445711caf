/*
 * Persists app-launch and configuration state in an MMKV store named by SP_NAME: a first-launch
 * flag, the configuration response as JSON and the time it was last saved. saveConfigUrlRes writes
 * the JSON and stamps the time, which isConfigureLinkExpired compares against a one-day window.
 * getConfigUrlRes reparses the stored JSON into a static cache.
 */
package com.pelbevik.evrorel.tools.io.file;

import com.pelbevik.evrorel.domain.ConfigUrlRes;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import app.util.AppContext;
import app.util.MmkvPreferences;

public class StoragePrefs {
    private static final String SP_NAME = "com.pelbevik.evrorel.tools.Storage";

    /**
     * 是否第一次启动app
     */
    public static final String firstLaunchStorageKey = "KEY_FIRST_LAUNCH_SRORAGE";

    /**
     * 配置链接，配置信息为json字符串
     */
    private static final String configureLinkKey = "KEY_CONFIGURE_LINK";
    /**
     * 隐私政策
     */
    public static final String privacyPolicyKey = "KEY_EVROREL_PRIVACY_POLICY";
    /**
     * 更新配置链接时间
     */
    private static final String configureLinkUpdateTimeKey = "KEY_CONFIGURE_LINK_UPDATETIME";

    private static ConfigUrlRes configUrlResCache;

    /**
     * 是否需要更新配置链接
     */
    public static boolean isConfigureLinkExpired() {
        long value = MmkvPreferences.getLong(AppContext.getContext(), configureLinkUpdateTimeKey, 0, SP_NAME);
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day. With no time stored the default 0 makes
        // this true, so a first run counts as expired.
        return (System.currentTimeMillis() - value) > 24 * 60 * 60 * 1000;
    }

    /**
     * 获取是否是第一次启动app
     */
    public static boolean isFirstLaunchStorage() {
        return getBoolean(firstLaunchStorageKey, true);
    }
    public static void saveConfigureLinkUpdateTime(long time) {
        MmkvPreferences.putLong(AppContext.getContext(), configureLinkUpdateTimeKey, time, SP_NAME);
    }
    public static void markFirstLaunchDone() {
        saveBoolean(firstLaunchStorageKey, false);
    }
    public static void saveConfigUrlRes(ConfigUrlRes configUrlRes) {
        configUrlResCache = configUrlRes;
        MmkvPreferences.putString(AppContext.getContext(), configureLinkKey, JsonUtil.getJsonString(configUrlRes), SP_NAME);
        // The JSON is written for any argument, but only a non-null response refreshes the update
        // time, so expiry keeps counting from the last non-null save.
        if (configUrlRes != null) {
            saveConfigureLinkUpdateTime(System.currentTimeMillis());
        }
    }

    //获取配置链接
    public static ConfigUrlRes getConfigUrlRes() {
        String configUrlStr = MmkvPreferences.getString(AppContext.getContext(), configureLinkKey, null, SP_NAME);
        if (configUrlStr != null) {
            // Whenever a string is stored it is reparsed on every call and replaces the cache; the
            // cache is returned as it is only when nothing is stored.
            configUrlResCache = JsonUtil.readClass(configUrlStr, ConfigUrlRes.class);
        }
        // A response whose isNull() reports true is treated as absent and null is returned, though
        // it stays cached.
        if (configUrlResCache != null && configUrlResCache.isNull()) {
            return null;
        }
        return configUrlResCache;
    }

    //*************************************************************************************
    // 下面方法别进行修改

    public static boolean getBoolean(String key, boolean defValue) {
        return MmkvPreferences.getBoolean(AppContext.getContext(), key, defValue, SP_NAME);
    }

    public static boolean saveBoolean(String key, boolean value) {
        return MmkvPreferences.putBoolean(AppContext.getContext(), key, value, SP_NAME);
    }
}
