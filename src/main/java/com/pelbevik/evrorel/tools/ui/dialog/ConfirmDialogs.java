/*
 * Location prompts and permission checks. Both dialogs are fixed known-button messages built
 * through ConfirmDialog2 with no listener. Both permission checks test ACCESS_FINE_LOCATION
 * against the application context.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.pelbevik.evrorel.tools.R;

import app.util.AppContext;

/**
 * 定位相关的提示对话框
 */
public class ConfirmDialogs {

    /**
     * 还没有定位时的提示（type 0：继续记录轨迹时尚无位置）
     */
    public static ConfirmDialog2 showLocationDialog(Context context, int type) {
        // Always the same prompt and no-location message, with the default known label.
        return ConfirmDialog2.showKnownButton(context, context.getString(R.string.prompt), context.getString(R.string.no_location_info), null);
    }

    /**
     * GPS 信号断开时的提示
     */
    public static ConfirmDialog2 showGpsDisconnected(Activity activity) {
        // Uses the given activity both as the dialog's context and for its strings.
        return ConfirmDialog2.showKnownButton(activity, activity.getString(R.string.prompt), activity.getString(R.string.gps_location_failure), null);
    }

    /**
     * 定位权限是否被拒绝
     */
    public static boolean isLocationPermissionDenied() {
        // Anything other than PERMISSION_GRANTED counts as denied, including a permission that was
        // never requested.
        return ContextCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * GPS（精确定位）权限是否被拒绝
     */
    public static boolean isGpsPermissionDenied() {
        // The same fine-location check, reported under the GPS name.
        return isLocationPermissionDenied();
    }
}
