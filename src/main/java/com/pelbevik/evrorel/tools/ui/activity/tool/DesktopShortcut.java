/*
 * Creates, looks up and removes launcher shortcuts that open the calling activity's class, using
 * the title as both label and identity. On Android O and later, creation and lookup go through
 * ShortcutManager pinned shortcuts. Older versions send the launcher install broadcast and query
 * the launcher's favorites provider. Removal always uses the uninstall broadcast. The activities
 * call createShortcut from their title-bar action and hasShortcut to decide whether to keep
 * offering it.
 */
package com.pelbevik.evrorel.tools.ui.activity.tool;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import app.toast.ToastManager;
import com.pelbevik.evrorel.tools.utils.IOUtil;

/**
 * 桌面快捷方式
 */
public class DesktopShortcut {

    /**
     * 创建桌面快捷方式
     *
     * @param title    快捷方式名（同时也是唯一标识符）
     */
    public static void createShortcut(Activity activity, String title, int icon) {
        // When the shortcut service is missing or pinning is unsupported, the user gets a toast
        // and nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);
            if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                // The shortcut's intent relaunches the calling activity's class with a VIEW
                // action; the title is also the shortcut id, so the same title always maps to the
                // same id.
                Intent shortcutInfoIntent = new Intent(activity, activity.getClass());
                shortcutInfoIntent.setAction("android.intent.action.VIEW");
                ShortcutInfo info = new ShortcutInfo.Builder(activity, title)
                        .setIcon(Icon.createWithResource(activity, icon))
                        .setShortLabel(title)
                        .setIntent(shortcutInfoIntent)
                        .build();

                Intent shortcutCallbackIntent = new Intent(activity, activity.getClass());
                // Built with request code 0 and FLAG_UPDATE_CURRENT; its sender is handed to
                // requestPinShortcut as the callback target.
                PendingIntent shortcutCallbackPendingIntent = PendingIntent.getBroadcast(activity, 0, shortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                shortcutManager.requestPinShortcut(info, shortcutCallbackPendingIntent.getIntentSender());
            } else {
                ToastManager.showText("当前设备不支持添加快捷方式到桌面", false);
            }
        } else {
            // Before O, the launcher broadcast carries the name, a MAIN/LAUNCHER intent that opens
            // the activity in a new task, and the icon resource.
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // 快捷方式名称
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            shortcut.putExtra("duplicate", false); // 不允许重复创建
            Intent shortcutIntent = new Intent();
            shortcutIntent.setClass(activity, activity.getClass());
            shortcutIntent.setAction(Intent.ACTION_MAIN);
            shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(activity
                    .getApplicationContext(), icon);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
            activity.sendBroadcast(shortcut);
        }
    }

    /**
     * 查询桌面是否已有快捷方式
     *
     * @param title    快捷方式名
     */
    public static boolean hasShortcut(Activity activity, String title) {
        // Stays false when nothing matches, when the O+ service is missing, or when the query
        // returns no cursor or no rows.
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);
            if (shortcutManager != null) {
                // On O and later, pinned shortcuts are searched, matching the short label
                // against the title.
                for (ShortcutInfo shortcutInfo : shortcutManager.getPinnedShortcuts()) {
                    if (title.equals(shortcutInfo.getShortLabel())) {
                        return true;
                    }
                }
            }
        } else {
            String uriStr;
            // SDK versions below 8 read the older launcher authority and others read the launcher2
            // one; both select rows whose title column equals the given title.
            if (android.os.Build.VERSION.SDK_INT < 8) {
                uriStr = "content://com.android.launcher.settings/favorites?notify=true";
            } else {
                uriStr = "content://com.android.launcher2.settings/favorites?notify=true";
            }
            Uri CONTENT_URI = Uri.parse(uriStr);
            Cursor cursor = activity.getContentResolver().query(CONTENT_URI, new String[]{"title", "iconResource"}, "title=?", new String[]{title}, null);
            if (cursor != null && cursor.moveToFirst()) {
                result = true;
            }
            // Runs whether or not a row was found, including when the query returned null.
            IOUtil.closeQuietly(cursor);
        }
        return result;
    }

    /**
     * 移除快捷方式
     */
    public static void removeShortcut(Activity activity, String title) {
        // Matched by name and by the same MAIN/LAUNCHER intent shape createShortcut sends before
        // O, minus the new-task flag.
        Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        //快捷方式名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        Intent shortcutIntent = new Intent();
        shortcutIntent.setClass(activity, activity.getClass());
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        //移除快捷方式
        activity.sendBroadcast(shortcut);
    }
}
