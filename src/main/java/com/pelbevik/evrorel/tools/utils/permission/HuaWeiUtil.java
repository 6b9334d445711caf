/*
 * Opens Huawei system screens for the current app: each public method builds an explicit intent to
 * a fixed system-manager or settings activity with getIntent and starts it through IntentUtil.
 * goHuaWeiSetting tries three targets in order and keeps the first one that
 * IntentUtil.isIntentSafe accepts. If none passes the check, it still launches the last one. Any
 * exception while building or starting is printed and reported to the user with a toast instead of
 * being thrown.
 */
package com.pelbevik.evrorel.tools.utils.permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;

import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

/**
 * 华为
 */
public class HuaWeiUtil {
    public static void goHuaWeiSetting(Context context) {
        try {
            Intent intent = getIntent(context, "com.huawei.systemmanager",
                    "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
            // Falls back to the permission manager activity when the first target fails the
            // isIntentSafe check.
            if (!IntentUtil.isIntentSafe(intent)) {
                intent = getIntent(context, "com.huawei.systemmanager",
                        "com.huawei.permissionmanager.ui.MainActivity");
            }
            // The last fallback is the settings package; it is started below even if it also fails
            // the check.
            if (!IntentUtil.isIntentSafe(intent)) {
                intent = getIntent(context, "com.android.settings",
                        "com.android.settings.permission.single_app_activity");
            }
            IntentUtil.startActivity(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastInfo("进入设置页面失败，请手动设置", false);

        }
    }

    @NonNull
    private static Intent getIntent(Context context, String packageName, String activityName) {
        // The action is just the caller's package name; the explicit component set below decides
        // which activity opens.
        Intent intent = new Intent(context.getPackageName());
        // NEW_TASK is needed so the activity can be started from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName comp = new ComponentName(packageName, activityName);
        intent.setComponent(comp);
        return intent;
    }

    /**
     * 跳转华为 权限管理
     */
    public static void goMainager(Context context) {
        try {
            Intent intent = getIntent(context, "com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity");
            IntentUtil.startActivity(context, intent);
        } catch (Exception e) {
            ToastUtil.showToastInfo("跳转失败",false);
            e.printStackTrace();
        }
    }

    /**
     * 跳转华为 保护权限设置
     */
    public static void goProtect(Context context) {
        try {
            Intent intent =getIntent(context, "com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity");
            IntentUtil.startActivity(context, intent);
        } catch (Exception e) {
            ToastUtil.showToastInfo("跳转失败",false);
            e.printStackTrace();
        }
    }

}
