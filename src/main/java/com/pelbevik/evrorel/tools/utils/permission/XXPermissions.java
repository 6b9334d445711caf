/*
 * Wraps the hjq XXPermissions request builder under the same name and maps its
 * OnPermissionCallback onto this package's OnPermission. Call with(), then permission() one or
 * more times, then request(). Granted results go to hasPermission and denied ones to noPermission.
 */
package com.pelbevik.evrorel.tools.utils.permission;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * Runtime permission request with an {@link OnPermission} callback; the request itself runs through
 * com.hjq.permissions.XXPermissions.
 */
public final class XXPermissions {

    private final com.hjq.permissions.XXPermissions request;

    private XXPermissions(Activity activity) {
        this.request = com.hjq.permissions.XXPermissions.with(activity);
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        request.permission(permissions);
        return this;
    }

    public void request(final OnPermission callback) {
        // The permission list and the all/never flags are forwarded unchanged.
        request.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                callback.hasPermission(permissions, all);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                callback.noPermission(permissions, never);
            }
        });
    }
}
