/*
 * Handles the buttons of the location-permission prompt. Cancel shows a missing-permission toast.
 * OK opens the permission settings through gotoPermissionSettings and passes it a RetryAction. The
 * activity and listener fields are package-visible so that RetryAction can reuse them.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.app.Activity;

import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

import app.toast.ToastManager;

/**
 * 权限处理
 */
final class PermissionCallback implements ButtonDialog.ButtonListener {
    final Activity activity;
    final ButtonDialog.ButtonListener listener;

    PermissionCallback(Activity activity, ButtonDialog.ButtonListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void cancel() {
        ToastManager.showText("缺少权限！",false);
    }

    @Override
    public void ok() {
        BeansExtensionsKt.gotoPermissionSettings(activity, new RetryAction(this));
    }
}
