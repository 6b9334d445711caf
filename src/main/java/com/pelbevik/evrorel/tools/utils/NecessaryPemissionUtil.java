/*
 * Makes sure the app holds external storage write access before it carries on. Without the access,
 * XXPermissions asks for it. A grant gives true. A refusal opens a dialog whose settings button
 * leaves the callback unanswered here, while the exit button gives false. After the settings page,
 * the Activity must check again in its onActivityResult for REQUEST_CODE_SETTINGS.
 */
package com.pelbevik.evrorel.tools.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.evrorel.model.ResultCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil;

import java.util.List;

/**
 * 应用运行必需的权限（读写外部存储）
 */
public class NecessaryPemissionUtil {

    /**
     * 去系统设置开启权限后回到启动页 onActivityResult 的 requestCode
     */
    public static final int REQUEST_CODE_SETTINGS = 12950;

    /**
     * 已有或获准时回调 true；被拒绝时提示去系统设置开启（结果回到 activity 的 onActivityResult），
     * 用户不去设置时回调 false
     */
    public static void requestNecessaryPermissions(final Activity activity, final ResultCallback<Boolean> callback) {
        // Checked first, so no system prompt or dialog appears when the access is already there.
        if (PermissionUtil.isHasStoragePermission()) {
            callback.onResult(true);
            return;
        }
        XXPermissions.with(activity).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                callback.onResult(true);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // Shown on every denial, whether or not the user chose never to be asked again.
                // setCancelable(false) means the dialog closes only through one of its two
                // buttons, so back cannot leave the callback without an answer from the exit path.
                new AlertDialog.Builder(activity)
                        .setMessage("缺少必要的权限:读写外部存储，请在系统设置中开启")
                        .setCancelable(false)
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this app's own details page in system settings, built from
                                // its package name.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
                                // The callback is not called on this path; the outcome has to be
                                // read again when the activity gets REQUEST_CODE_SETTINGS back.
                                activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                            }
                        })
                        .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onResult(false);
                            }
                        })
                        .show();
            }
        });
    }
}
