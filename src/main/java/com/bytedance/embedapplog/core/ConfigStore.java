/*
 * Supplies the logging SDK's settings, reading fixed values from the InitConfig it is built with
 * and keeping server-issued and per-user values in three SharedPreferences files: stats and remote
 * settings, header fields such as the user id and A/B data, and session counters. setConfig writes
 * a server header object into the stats file, converting most intervals from seconds to
 * milliseconds, and clears the cached fingerprint set. The A/B configuration and the fingerprint
 * codes are parsed lazily from stored JSON strings and cached in volatile fields, which
 * setAbConfig and setConfig reset after writing.
 */
package com.bytedance.embedapplog.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.embedapplog.InitConfig;
import com.bytedance.embedapplog.event.BaseEvent;
import com.bytedance.embedapplog.util.LogUtils;
import com.bytedance.embedapplog.util.MonitorUtils;
import com.bytedance.embedapplog.util.ProcessUtils;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigStore {
    private final Context context;
    private final InitConfig config;
    private final SharedPreferences statsPrefs;
    private final SharedPreferences headerPrefs;
    private final SharedPreferences sessionPrefs;
    /**
     * Parsed form of the stored ab_configure string; null means not loaded yet or cleared by
     * setAbConfig.
     */
    private volatile JSONObject abConfigCache;
    /**
     * Positive codes parsed from the stored fingerprint_codes array; null forces a reparse on the
     * next read.
     */
    private volatile HashSet<Integer> fingerprintCodes;
    /**
     * Last header object passed to setConfig, kept only in memory, so it is null after a restart
     * until setConfig runs again.
     */
    private volatile JSONObject remoteConfig;
    public ConfigStore(Context context, InitConfig config) {
        this.context = context;
        this.config = config;
        // Mode 0 is Context.MODE_PRIVATE, so each file is readable only by this app.
        statsPrefs = this.context.getSharedPreferences("embed_applog_stats", 0);
        headerPrefs = this.context.getSharedPreferences("embed_header_custom", 0);
        sessionPrefs = this.context.getSharedPreferences("embed_last_sp_session", 0);
    }
    /**
     * Both values go into one editor, so one apply() records the day and the order together.
     */
    public void saveSessionState(String today, int sessionOrder) {
        sessionPrefs.edit().putString("session_last_day", today).putInt("session_order", sessionOrder).apply();
    }
    void saveUserUniqueId(String uniqueId) {
        headerPrefs.edit().putString("user_unique_id", uniqueId).apply();
    }
    String getReleaseBuild() {
        return config.getReleaseBuild();
    }
    /**
     * Returns null when the key is absent or not an object; getAbConfig never returns null, so the
     * lookup itself cannot throw.
     */
    public JSONObject getAbConfigObject(String param) {
        return getAbConfig().optJSONObject(param);
    }
    @Nullable
    String getUserAgent() {
        return statsPrefs.getString("user_agent", null);
    }
    public String getAppName() {
        return config.getAppName();
    }
    public int getVersionCode() {
        return config.getVersionCode();
    }
    public int getManifestVersionCode() {
        return config.getManifestVersionCode();
    }
    public int getUpdateVersionCode() {
        return config.getUpdateVersionCode();
    }
    public String getVersion() {
        return config.getVersion();
    }
    public String getTweakedChannel() {
        return config.getTweakedChannel();
    }
    /**
     * Maps a null IMEI from the config to an empty string, so callers need no null check.
     */
    public String getAppImei() {
        return config.getAppImei() == null ? "" : config.getAppImei();
    }
    public String getAbGroup() {
        return config.getAbGroup();
    }
    public String getAbClient() {
        return config.getAbClient();
    }
    public String getAbFeature() {
        return config.getAbFeature();
    }
    public String getVersionMinor() {
        return config.getVersionMinor();
    }
    public boolean isImeiEnable() {
        return config.isImeiEnable();
    }
    public boolean isMacEnable() {
        return config.isMacEnable();
    }
    public CharSequence getZiJieCloudPkg() {
        return config.getZiJieCloudPkg();
    }
    String getAliyunUdid() {
        return config.getAliyunUdid();
    }
    public int getSessionOrder() {
        return sessionPrefs.getInt("session_order", 0);
    }
    public String getSessionLastDay() {
        return sessionPrefs.getString("session_last_day", "");
    }
    public SharedPreferences getStatsPrefs() {
        return statsPrefs;
    }
    public boolean isPlayEnable() {
        return config.isPlayEnable();
    }
    public HashSet<Integer> getFingerprintCodes() {
        // Reads the volatile field once; two threads racing here may both parse, each building its
        // set from the same stored string.
        HashSet<Integer> fpcs = fingerprintCodes;
        if (fpcs == null) {
            try {
                // A missing key parses as an empty array; for a stored [6, 0, -1, 3] the loop
                // keeps {6, 3}, because only values above zero are added.
                JSONArray jsonArray = new JSONArray(statsPrefs.getString("fingerprint_codes", "[]"));
                int len = jsonArray.length();
                fpcs = new HashSet<>(len);
                for (int i = 0; i < len; i++) {
                    int val = jsonArray.getInt(i);
                    if (val > 0) {
                        fpcs.add(val);
                    }
                }
            } catch (Throwable t) {
                // Malformed JSON or a non-numeric entry yields an empty set instead of an
                // exception, and that empty set is cached as well.
                LogUtils.logException(t);
                fpcs = new HashSet<>();
            }
            fingerprintCodes = fpcs;
        }
        return fpcs;
    }
    /**
     * Returns null rather than 0 when no fingerprint codes are set, so callers can tell the
     * feature being off from a time never recorded.
     */
    public Long getSendFingerprintTime() {
        if (getFingerprintCodes().size() > 0) {
            return statsPrefs.getLong("send_fingerprint_time", 0);
        }
        return null;
    }
    public String getLastWifiBssid() {
        return statsPrefs.getString("last_wifi_bssid", null);
    }
    public String getAid() {
        return config.getAid();
    }
    public int getBavMonitorRate() {
        return statsPrefs.getInt("bav_monitor_rate", 0);
    }
    String getChannel() {
        return config.getChannel();
    }
    String getGoogleAid() {
        return config.getGoogleAid();
    }
    String getHeaderCustomInfo() {
        return headerPrefs.getString("header_custom_info", null);
    }
    String getLanguage() {
        return config.getLanguage();
    }
    String getRegion() {
        return config.getRegion();
    }
    String getAbSdkVersion() {
        return headerPrefs.getString("ab_sdk_version", "");
    }
    public boolean isMainProcess() {
        // 0: not yet determined, 1: main process
        if (config.getProcess() == 0) {
            // A process name with ':' is a secondary Android process: "com.app:push" is not main,
            // "com.app" is; the result is stored in the config so later calls skip the lookup.
            boolean main = !ProcessUtils.getProcessName(context).contains(":");
            config.setProcess(main);
        }
        return config.getProcess() == 1;
    }
    String getUserUniqueId() {
        return headerPrefs.getString("user_unique_id", null);
    }
    public long getAbtestFetchInterval() {
        return statsPrefs.getLong("abtest_fetch_interval", 0);
    }
    public String getAbVersion() {
        // A non-empty version from the InitConfig takes precedence over the one saved by
        // setAbVersion.
        if (!TextUtils.isEmpty(config.getAbVersion())) {
            return config.getAbVersion();
        }
        return headerPrefs.getString("ab_version", null);
    }
    public boolean isAbConfigEnabled() {
        return statsPrefs.getBoolean("bav_ab_config", false);
    }
    public JSONObject getAbConfig() {
        JSONObject abConfig = abConfigCache;
        if (abConfig == null) {
            synchronized (this) {
                try {
                    // Unless the server has turned on bav_ab_config, the stored ab_configure
                    // string is ignored and an empty object is cached.
                    if (isAbConfigEnabled()) {
                        // An empty or malformed stored string throws JSONException, which leaves
                        // abConfig null so it becomes an empty object below.
                        abConfig = new JSONObject(headerPrefs.getString("ab_configure", ""));
                    }
                } catch (JSONException e) {
                    
                }
                if (abConfig == null) {
                    abConfig = new JSONObject();
                }
                // Written inside the same lock that setAbConfig holds while saving and clearing,
                // so a load cannot interleave with that write-and-clear.
                this.abConfigCache = abConfig;
            }
        }
        return abConfig;
    }
    public boolean isLogCollectEnabled() {
        return statsPrefs.getBoolean("bav_log_collect", false);
    }
    public Long getLastCheckBssidTime() {
        // Tracked only when code 6 is in the fingerprint set; otherwise null.
        if (getFingerprintCodes().contains(6)) {
            return statsPrefs.getLong("last_check_bssid_time", 0);
        }
        return null;
    }
    public JSONObject getRemoteConfig() {
        return remoteConfig;
    }
    public long getLastConfigTime() {
        return statsPrefs.getLong("app_log_last_config_time", 0);
    }
    /**
     * Called with a server header object; every known key is either written or removed, so a
     * setting missing from the response returns to its getter's default.
     */
    public void setConfig(JSONObject headerInfo, boolean collectFingerprint, String wifiSSID) {
        if (LogUtils.debug) {
            LogUtils.log("setConfig, " + headerInfo.toString(), null);
        }
        remoteConfig = headerInfo;
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = statsPrefs.edit();
        // intervals arrive in seconds and are stored in milliseconds
        long sessionIntervalSec = headerInfo.optInt("session_interval", 0);
        // Accepts 1 to 604800 seconds (seven days); for example 60 is stored as 60000 ms, while 0,
        // negatives or 700000 remove the key so getSessionInterval falls back to 30000 ms.
        if (sessionIntervalSec > 0 && sessionIntervalSec <= 604800) {
            editor.putLong("session_interval", sessionIntervalSec * 1000);
        } else {
            editor.remove("session_interval");
        }
        long batchEventIntervalSec = headerInfo.optInt("batch_event_interval", 0);
        if (batchEventIntervalSec > 0 && batchEventIntervalSec <= 604800) {
            editor.putLong("batch_event_interval", batchEventIntervalSec * 1000);
        } else {
            editor.remove("batch_event_interval");
        }
        // Unlike the other intervals, this one is stored in seconds without conversion.
        int sendLaunchTimelySec = headerInfo.optInt("send_launch_timely", 0);
        if (sendLaunchTimelySec > 0 && sendLaunchTimelySec <= 604800) {
            editor.putInt("send_launch_timely", sendLaunchTimelySec);
        } else {
            editor.remove("send_launch_timely");
        }
        long abtestFetchIntervalSec = headerInfo.optInt("abtest_fetch_interval", 0);
        // Requires more than 20 seconds: 20 or less removes the key and getAbtestFetchInterval
        // then returns 0, while 30 is stored as 30000 ms.
        if (abtestFetchIntervalSec > 20 && abtestFetchIntervalSec <= 604800) {
            editor.putLong("abtest_fetch_interval", abtestFetchIntervalSec * 1000);
        } else {
            editor.remove("abtest_fetch_interval");
        }
        // Defaults to true when the key is absent, so only an explicit false turns collection off;
        // false is kept by removing the key, which isLogCollectEnabled reads back as false.
        boolean bavLogCollect = headerInfo.optBoolean("bav_log_collect", true);
        if (bavLogCollect) {
            editor.putBoolean("bav_log_collect", true);
        } else {
            editor.remove("bav_log_collect");
        }
        // Updates the in-memory flag at once, independent of when the editor is applied.
        LogUtils.collectEnabled = bavLogCollect;
        if (headerInfo.optBoolean("bav_ab_config", false)) {
            editor.putBoolean("bav_ab_config", true);
        } else {
            editor.remove("bav_ab_config");
        }
        JSONArray fingerprintCodesJA = headerInfo.optJSONArray("fingerprint_codes");
        if (fingerprintCodesJA != null && fingerprintCodesJA.length() > 0) {
            editor.putString("fingerprint_codes", fingerprintCodesJA.toString());
        } else {
            editor.remove("fingerprint_codes");
        }
        // Drops the cached set so the next getFingerprintCodes reparses the array written above;
        // apply() updates the in-memory preferences immediately, so that read sees the new value.
        fingerprintCodes = null;
        int bavMonitorRate = headerInfo.optInt("bav_monitor_rate", 0);
        // Valid rates are 1 to 100; any other value removes the key and turns monitoring off.
        if (bavMonitorRate > 0 && bavMonitorRate <= 100) {
            editor.putInt("bav_monitor_rate", bavMonitorRate);
            MonitorUtils.setEnabled(true);
        } else {
            editor.remove("bav_monitor_rate");
            MonitorUtils.setEnabled(false);
        }
        // The fingerprint send time and the BSSID check time share the same now value as the
        // config time.
        if (collectFingerprint) {
            editor.putLong("send_fingerprint_time", now);
        }
        if (!TextUtils.isEmpty(wifiSSID)) {
            editor.putString("last_wifi_bssid", wifiSSID);
            editor.putLong("last_check_bssid_time", now);
        }
        editor.putLong("app_log_last_config_time", now);
        // One apply() commits every edit above together; reads through statsPrefs see them at
        // once, while the disk write happens later.
        editor.apply();
    }
    void setAbConfig(JSONObject abConfig) {
        LogUtils.log("setAbConfig, " + abConfig.toString(), null);
        synchronized (this) {
            // Saving and clearing the cache under the lock makes the next getAbConfig parse the
            // new string instead of reusing an old object.
            headerPrefs.edit().putString("ab_configure", abConfig.toString()).apply();
            abConfigCache = null;
        }
    }
    void setUserAgent(String userAgent) {
        statsPrefs.edit().putString("user_agent", userAgent).apply();
    }
    public void setAbVersion(String abVersion) {
        headerPrefs.edit().putString("ab_version", abVersion).apply();
    }
    /**
     * Defaults to 30000 ms when setConfig has stored no valid batch interval.
     */
    public long getBatchEventInterval() {
        return statsPrefs.getLong("batch_event_interval", 30 * 1000);
    }
    void setHeaderCustomInfo(JSONObject json) {
        // A null object is stored as an empty string, not by removing the key, so
        // getHeaderCustomInfo then returns "" rather than null.
        headerPrefs.edit().putString("header_custom_info", json != null ? json.toString() : "").apply();
    }
    void setAbSdkVersion(String abSdkVersion) {
        headerPrefs.edit().putString("ab_sdk_version", abSdkVersion).apply();
    }
    public long getSessionInterval() {
        return statsPrefs.getLong("session_interval", 30 * 1000);
    }
    
    public void setTimeoutMillis(long timeoutMillis) {
        
    }

    public void setFilterSets(HashSet<String> blockList, HashSet<String> allowList) {
        
    }

    public boolean isValidBatch(ArrayList<BaseEvent> eventBatch) {
        return true;
    }

    String getEmptyString() {
        return null;
    }

    /**
     * A fixed 10000 ms, not read from preferences or the config.
     */
    public long getDefaultDelay() {
        return 10 * 1000;
    }
}
