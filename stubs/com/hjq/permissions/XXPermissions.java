// Stand-in for XXPermissions (com.hjq.permissions): asks for runtime permissions from an activity
// (through a headless fragment) and reports the outcome; SYSTEM_ALERT_WINDOW goes through its
// settings page. Also lists denied permissions and opens the app's settings page.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    /**
     * Only SYSTEM_ALERT_WINDOW gets a special check in this stub, and every other permission goes
     * to checkSelfPermission; XXPermissions itself also handles other special permissions, such as
     * WRITE_SETTINGS or MANAGE_EXTERNAL_STORAGE, through their own system checks and settings
     * pages.
     */
    static boolean isGranted(Context context, String permission) {
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return Settings.canDrawOverlays(context);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The given permissions not granted yet. */
    public static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(context, p)) denied.add(p);
        }
        return denied;
    }

    public static List<String> getDenied(Context context, String... permissions) {
        return getDenied(context, Arrays.asList(permissions));
    }

    /** Asks for the permissions not granted yet; the callback hears the outcome. */
    public void request(OnPermissionCallback callback) {
        List<String> denied = getDenied(context, permissions);
        if (denied.isEmpty()) {
            if (callback != null) callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            if (callback != null) callback.onDenied(denied, false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.all = new ArrayList<>(permissions);
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, "xxpermissions").commitAllowingStateLoss();
    }

    /** Opens this app's page in the system settings. */
    public static void startPermissionActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Runs the request inside the activity and removes itself when done. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_RUNTIME = 1024;
        private static final int REQUEST_OVERLAY = 1025;

        List<String> all;
        OnPermissionCallback callback;
        private boolean started;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (all == null) {
                // Recreated by the system without its request: nothing to do.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onResume() {
            super.onResume();
            if (started || all == null) return;
            started = true;
            List<String> runtime = new ArrayList<>();
            for (String p : getDenied(requireContext(), all)) {
                if (!Manifest.permission.SYSTEM_ALERT_WINDOW.equals(p)) runtime.add(p);
            }
            if (!runtime.isEmpty()) {
                requestPermissions(runtime.toArray(new String[0]), REQUEST_RUNTIME);
            } else {
                askOverlayOrFinish();
            }
        }

        @SuppressWarnings("deprecation")
        private void askOverlayOrFinish() {
            if (all.contains(Manifest.permission.SYSTEM_ALERT_WINDOW) && !isGranted(requireContext(), Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + requireContext().getPackageName()));
                startActivityForResult(intent, REQUEST_OVERLAY);
            } else {
                finish();
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == REQUEST_RUNTIME) askOverlayOrFinish();
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_OVERLAY) finish();
        }

        private void finish() {
            List<String> denied = getDenied(requireContext(), all);
            List<String> granted = new ArrayList<>(all);
            granted.removeAll(denied);
            boolean never = false;
            for (String p : denied) {
                if (!Manifest.permission.SYSTEM_ALERT_WINDOW.equals(p) && !shouldShowRequestPermissionRationale(p)) never = true;
            }
            if (callback != null) {
                if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
                if (!denied.isEmpty()) callback.onDenied(denied, never);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
