/*
 * Static helpers that build and start intents for screens, dialing, SMS, sharing, the browser,
 * settings pages and app installs, plus a one-shot in-memory store for data passed between
 * screens. Most launches go through startActivity, which adds FLAG_ACTIVITY_NEW_TASK for
 * non-Activity contexts, or safeStartActivity, which logs instead of throwing when no screen can
 * take the intent. Several helpers for implicit intents check isIntentSafe first and do nothing
 * when nothing resolves. The store keys values by class name plus key, and every getter removes
 * the entry it reads.
 */
package com.pelbevik.evrorel.tools.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: Intent 工具类：启动界面、拨号、短信、浏览器，以及界面间传递大数据的缓存
 */
public class IntentUtil {

    private static final String TAG = "IntentUtil";

    /**
     * 应用内浏览器界面及其参数（与 CommonWebviewActivity 的 EXTRA_WEB_URL / EXTRA_TITLE 一致）
     */
    private static final String WEB_ACTIVITY = "com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity";
    private static final String EXTRA_WEB_URL = "EXTRE_WEB_URL_STRING";
    private static final String EXTRA_WEB_TITLE = "EXTRE_TITLE_STRING";

    /**
     * 界面间传递的数据（放不进Intent的长字符串、列表、对象），按界面类名+key存放
     */
    private static final Map<String, Object> intentCache = new HashMap<>();

    /**
     * 启动界面；非Activity的Context加 FLAG_ACTIVITY_NEW_TASK
     */
    public static void startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // Starting an activity from an Application or Service context without a new-task flag
        // throws, so the flag is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 把已有的任务（taskId）带到前台
     */
    public static void startActivity(Context context, int taskId) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // Brings the task forward with no extra flags; nothing happens if the ActivityManager
            // is unavailable.
            am.moveTaskToFront(taskId, 0);
        }
    }

    /**
     * 启动界面，找不到可处理的界面时只记录日志
     */
    public static void safeStartActivity(Context context, Intent intent) {
        try {
            startActivity(context, intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(TAG, "safeStartActivity: " + e);
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return;
        }
        // Not wrapped: a missing handler throws ActivityNotFoundException to the caller.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 是否有界面能处理该Intent
     */
    public static boolean isIntentSafe(Intent intent) {
        // Uses the application context, so it works without an Activity; flags 0 counts every
        // matching activity.
        List<ResolveInfo> activities = ContextHolder.getContext().getPackageManager().queryIntentActivities(intent, 0);
        return activities != null && activities.size() > 0;
    }

    public static boolean isIntentAvailable(Intent intent) {
        List<ResolveInfo> activities = ContextHolder.getContext().getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities != null && activities.size() > 0;
    }

    /**
     * http(s)地址在应用内浏览器中打开（浏览器界面再转到本地页面），其它scheme交给能处理它的界面
     */
    public static void launchWebBrowserOrOtherActivity(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (URLUtil.isNetworkUrl(url)) {
            Intent intent = new Intent();
            // The web screen is named by a class name string, so no resolution check is made
            // before starting it.
            intent.setClassName(context, WEB_ACTIVITY);
            intent.putExtra(EXTRA_WEB_URL, url);
            if (title != null) {
                intent.putExtra(EXTRA_WEB_TITLE, title);
            }
            startActivity(context, intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // A scheme no installed app handles is dropped silently.
            if (isIntentSafe(intent)) {
                startActivity(context, intent);
            }
        }
    }

    /**
     * 用系统浏览器打开
     */
    public static void openUriByBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // BROWSABLE limits the choice to activities that may be opened from a link.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        safeStartActivity(context, intent);
    }

    /**
     * 打开拨号界面
     */
    public static void makePhoneCall(Context context, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        safeStartActivity(context, intent);
    }

    /**
     * 打开短信编辑界面，号码可为空
     */
    public static void sendSMS(Context context, String phoneNumber, String content) {
        // A null number gives a bare "smsto:" so the user picks the recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phoneNumber == null ? "" : phoneNumber)));
        intent.putExtra("sms_body", content);
        safeStartActivity(context, intent);
    }

    /**
     * 把文字发送给选中的应用
     */
    public static void sendText(Context context, String text, ResolveInfo info) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Targets the exact activity from info, e.g. an entry from a queryIntentActivities list
        // for ACTION_SEND, so no chooser appears.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        safeStartActivity(context, intent);
    }

    /**
     * 打开QQ与该号码聊天
     */
    public static void contactByQQ(String qqNumber) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber));
        if (isIntentSafe(intent)) {
            // Application context, so startActivity adds FLAG_ACTIVITY_NEW_TASK.
            startActivity(ContextHolder.getContext(), intent);
        }
    }

    /**
     * 打开系统定位设置
     */
    public static void setGPS(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            intent = new Intent(Settings.ACTION_SETTINGS);
            safeStartActivity(activity, intent);
        }
    }

    public static Intent getLaunchIntent(Context context, String packageName) {
        // Returns null when the package is not installed or has no launcher activity.
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * 列表中已安装的应用包名
     */
    public static List<String> getInstallPkgs(Context context, List<String> packageNames) {
        List<String> installed = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String pkg : packageNames) {
            try {
                // getPackageInfo throws NameNotFoundException for an absent package, which is how
                // it gets skipped; input order is kept.
                pm.getPackageInfo(pkg, 0);
                installed.add(pkg);
            } catch (PackageManager.NameNotFoundException e) {
                // 未安装
            }
        }
        return installed;
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWXAppInstalledAndSupported() {
        List<String> pkgs = new ArrayList<>();
        pkgs.add("com.tencent.mm");
        // Only checks that the package is installed.
        return !getInstallPkgs(ContextHolder.getContext(), pkgs).isEmpty();
    }

    /**
     * 安装apk的Intent
     */
    public static Intent getInstallAppIntent(File apkFile) {
        Context context = ContextHolder.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must equal the one the provider is declared with, here the package
            // name plus ".fileprovider".
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * 到应用市场评分
     */
    public static void goMarketToScore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        if (isIntentSafe(intent)) {
            startActivity(context, intent);
        }
    }

    /**
     * 本应用的通知设置界面，无可用界面时返回null
     */
    public static Intent getNotifySetIntent() {
        Context context = ContextHolder.getContext();
        Intent intent;
        // Android 8.0 and later have a per-app notification settings page taking the package as an
        // extra; older versions fall back to the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Added because the intent may be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return isIntentSafe(intent) ? intent : null;
    }

    /**
     * 手机管家（自启动、后台运行管理）界面，各厂商依次尝试，都没有时返回null
     */
    public static Intent getPhoneManagerIntent() {
        ComponentName[] components = {
                new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
                new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"),
                new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
                new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
                new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"),
                new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
                new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"),
                new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"),
                new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"),
        };
        // Tried in array order and the first component that resolves wins, so when several entries
        // resolve the earlier one is used.
        for (ComponentName component : components) {
            Intent intent = new Intent();
            intent.setComponent(component);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isIntentSafe(intent)) {
                return intent;
            }
        }
        return null;
    }

    private static String cacheKey(Class<?> cls, String key) {
        // e.g. key "list" for class com.a.Foo becomes "com.a.Foo#list", so equal keys under
        // different classes do not collide.
        return cls.getName() + "#" + key;
    }

    public static void cacheIntentStr(Class<?> cls, String key, String value) {
        synchronized (intentCache) {
            // A later put with the same class and key replaces the earlier value.
            intentCache.put(cacheKey(cls, key), value);
        }
    }

    /**
     * 取出缓存的字符串（取后删除），没有时返回defaultValue
     */
    public static String getCachedIntentStr(Class<?> cls, String key, String defaultValue) {
        Object value = removeCached(cls, key);
        // The entry is removed even when it is not a String, and the default is returned.
        return value instanceof String ? (String) value : defaultValue;
    }

    public static void cacheIntentList(Class<?> cls, String key, List<?> list) {
        synchronized (intentCache) {
            intentCache.put(cacheKey(cls, key), list);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> getCachedIntentList(Class<?> cls, String key) {
        Object value = removeCached(cls, key);
        // Returns null when missing or not a List; element types are not checked.
        return value instanceof List ? (List<T>) value : null;
    }

    public static void cacheIntentObject(Class<?> cls, String key, Object object) {
        synchronized (intentCache) {
            intentCache.put(cacheKey(cls, key), object);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getCachedIntentObject(Class<?> cls, String key, T defaultValue) {
        Object value = removeCached(cls, key);
        // The cast is unchecked; a value of another type fails only where the caller uses it as T.
        return value != null ? (T) value : defaultValue;
    }

    private static Object removeCached(Class<?> cls, String key) {
        synchronized (intentCache) {
            // Removal makes each cached value readable once; a second read finds nothing.
            return intentCache.remove(cacheKey(cls, key));
        }
    }
}
