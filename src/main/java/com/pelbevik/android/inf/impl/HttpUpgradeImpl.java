/*
 * Sends HTTP POST requests that check for new app versions and hot-patch packages. Each static
 * method starts from the shared common parameters from HttpParamsUtil, adds its own fields, and
 * posts through OkHttpUtil.postParamsToEvrorel. It passes an anonymous HttpTransferCallback that
 * wraps the caller's HttpCallback. That callback's transfer method turns the HttpResult into an
 * entity, or returns null when the result is not a success. Three of the four transfer methods
 * parse inside a lock on the shared static obj; getVersionInfo parses without it.
 */
package com.pelbevik.android.inf.impl;

import android.os.Build;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.ApkVersionInfo;
import com.pelbevik.android.entity.input.PatchInfo;
import com.pelbevik.android.entity.input.upgrade.UpgradeApkInfo;
import com.pelbevik.android.entity.input.upgrade.VersionCheckedInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.HttpTransferCallback;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.lzy.okgo.model.HttpParams;

/**
 * 版本信息http相关接口
 */
public abstract class HttpUpgradeImpl {
    /**
     * Shared lock object for the whole class, so parsing in checkApkVersion, checkPatchVersion and
     * getUpgradeApkInfo runs one callback at a time across all requests.
     */
    private static final Object obj = new Object();

    /**
     * Throws even when reached by reflection, so the class can only be used through its static
     * methods.
     */
    private HttpUpgradeImpl() {
        throw new IllegalStateException("不要试图实例化本对象，无意义！请直接调用本类提供的静态方法！");
    }

    /**
     * 检测安装包新版本
     *
     * @param channel  apk渠道
     * @param version  当前安装apk的版本号(apk包版本号)
     */
    public static void checkApkVersion(String channel, int version, HttpCallback<ApkVersionInfo> callback) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("channel", channel, new boolean[0]);
        // The int version is sent as its decimal string, e.g. 120 becomes "120".
        params.put("version", String.valueOf(version), new boolean[0]);
        // The caller's callback is handed to the transfer callback's constructor, and transfer
        // decides what entity is built from the response.
        OkHttpUtil.postParamsToEvrorel("", "", params, new HttpTransferCallback<ApkVersionInfo>(callback) {
            @Override
            public ApkVersionInfo transfer(HttpResult result) {
                // Any non-success result falls through to the null return below, and no entity is
                // built.
                if (result.isSuccess()) {
                    synchronized (obj) {
                        // A missing "version" reads as 0 and a missing "flag" as 1, so a success
                        // response carrying only version 57 yields version 57 with flag 1.
                        int newVersion = result.getIntValue("version", 0);
                        int flag = result.getIntValue("flag", 1);
                        ApkVersionInfo versionInfo = new ApkVersionInfo();
                        versionInfo.setFlag(flag);
                        versionInfo.setVersion(newVersion);
                        return versionInfo;
                    }
                }
                return null;
            }
        });
    }

    /**
     * 检测热补丁更新包<br>
     *
     * @param channel     更新包渠道
     * @param version     客户端当前安装apk包版本号
     * @param patchVerion 客户端当前安装的热补丁包版本号
     * @param callback    检测版本包的回调
     */
    public static void checkPatchVersion(String channel, int version, int patchVerion, HttpCallback<PatchInfo> callback) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("channel", channel, new boolean[0]);
        params.put("version", String.valueOf(version), new boolean[0]);
        params.put("patchVersion", String.valueOf(patchVerion), new boolean[0]);
        // Brand and model are joined with no separator, so brand "abc" and model "d1" are sent as
        // "abcd1".
        params.put("deviceName", Build.BRAND + Build.MODEL, new boolean[0]);
        // Build.VERSION.SDK is already the API level as a string, so it needs no String.valueOf
        // like the int fields above.
        params.put("sdkLevel", Build.VERSION.SDK, new boolean[0]);
        // The same request path string is passed as both the first and the second argument.
        OkHttpUtil.postParamsToEvrorel("product/checkPatchVersion", "product/checkPatchVersion", params, new HttpTransferCallback<PatchInfo>(callback) {
            @Override
            public PatchInfo transfer(HttpResult result) {
                if (result.isSuccess()) {
                    synchronized (obj) {
                        // Only the "info" field of the result is parsed into PatchInfo; other
                        // fields of the response are ignored.
                        return JsonUtil.readClass(result.getValue("info"), PatchInfo.class);
                    }
                }
                return null;
            }
        });
    }

    /**
     * 获取新版本信息
     */
    public static void getVersionInfo(Object tag, HttpCallback<VersionCheckedInfo> callback) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // Only the common parameters are sent, and the caller's tag is passed through as the first
        // argument.
        OkHttpUtil.postParamsToEvrorel(tag, "getVersionInfo", params, new HttpTransferCallback<VersionCheckedInfo>(callback) {
            @Override
            public VersionCheckedInfo transfer(HttpResult result) {
                if (result.isSuccess()) {
                    // Unlike the other methods, this parses the whole result string rather than an
                    // "info" field.
                    return JsonUtil.readClass(result.getResultString(), VersionCheckedInfo.class);
                }
                return null;
            }
        });
    }

    /**
     * 获取新版本信息
     *
     * @param channel  更新包渠道
     * @param version  当前安装apk的版本号(apk包版本号)
     */
    public static void getUpgradeApkInfo(String channel, int version, int targetId, byte type, HttpCallback<UpgradeApkInfo> callback) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("channel", channel, new boolean[0]);
        params.put("version", String.valueOf(version), new boolean[0]);
        // targetId is sent under the key "targetVersion".
        params.put("targetVersion", String.valueOf(targetId), new boolean[0]);
        // The byte is sent as a signed decimal string, e.g. (byte) 2 gives "2" and (byte) -1 gives
        // "-1".
        params.put("type", String.valueOf(type), new boolean[0]);
        OkHttpUtil.postParamsToEvrorel("", "", params, new HttpTransferCallback<UpgradeApkInfo>(callback) {
            @Override
            public UpgradeApkInfo transfer(HttpResult result) {
                if (result.isSuccess()) {
                    synchronized (obj) {
                        // Reads "info" from the raw JSON object through JsonUtil.getValue rather
                        // than through result.getValue, then maps it to UpgradeApkInfo.
                        UpgradeApkInfo upgradeApkInfo = JsonUtil.readClass(JsonUtil.getValue(result.getJSONObject(), "info"), UpgradeApkInfo.class);
                        return upgradeApkInfo;
                    }
                }
                return null;
            }
        });
    }

}
