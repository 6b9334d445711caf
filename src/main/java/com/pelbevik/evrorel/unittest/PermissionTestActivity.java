/*
 * A test screen for runtime permissions and toasts. Its buttons list the permissions the app
 * requests, and check a chosen permission either through PackageManager or through PermissionUtil.
 * Others read the location app-op, show the last GPS fix (requesting location permission first if
 * needed) and open the system settings app-ops page. The constructor fills permissionLabels, and
 * the two chooser dialogs map a picked index back to a permission string by that same order.
 * onCreate obtains the package, location and app-ops services that the other methods rely on.
 */
package com.pelbevik.evrorel.unittest;

import app.util.DateUtil;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.base.SingleChoiceDialog;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.permission.OnPermission;
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil;
import com.pelbevik.evrorel.tools.utils.permission.XXPermissions;

import app.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Every chooser result and location result is written either to resultView or to a toast.
 */
public class PermissionTestActivity extends TemplateActivity {

    private TextView resultView;

    /**
     * These labels are the dialog entries; their order in the constructor fixes which index maps
     * to which permission.
     */
    public final String storageLabel = "存储";
    public final String locationLabel = "定位";
    public final String cameraLabel = "相机";
    public final String bluetoothLabel = "蓝牙";
    public final String networkLabel = "网络";
    public final String calendarLabel = "日历";
    public final String contactsLabel = "联系人";
    public final String recordAudioLabel = "录音";
    public final String phoneStateLabel = "读取手机状态信息";
    public final String sensorLabel = "传感器";

    /**
     * Holds ten labels, indexes 0 to 9. Both chooser listeners and both result methods index into
     * it with the same position.
     */
    private List<String> permissionLabels;
    private PackageManager packageManager;
    private LocationManager locationManager;
    /**
     * Assigned only on KITKAT and later, so it stays null on older releases.
     */
    private AppOpsManager appOpsManager;
    /**
     * Post-incremented inside each toast text, so the first toast shows 0, the next 1, and so on.
     */
    private int clickCount;

    /**
     * The list is built at construction, before onCreate, so it exists before any dialog can be
     * opened.
     */
    public PermissionTestActivity() {
        permissionLabels = new ArrayList<>();
        permissionLabels.add(storageLabel);
        permissionLabels.add(locationLabel);
        permissionLabels.add(cameraLabel);
        permissionLabels.add(bluetoothLabel);
        permissionLabels.add(networkLabel);
        permissionLabels.add(calendarLabel);
        permissionLabels.add(contactsLabel);
        permissionLabels.add(recordAudioLabel);
        permissionLabels.add(phoneStateLabel);
        permissionLabels.add(sensorLabel);
    }

    /**
     * Returns early below KITKAT because appOpsManager was never assigned there.
     */
    private void checkLocationAppOp() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // checkOpNoThrow returns a mode instead of throwing. Any mode other than the four handled
        // below shows no toast.
        final int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_FINE_LOCATION, AppUtil.getUid(mActivity), getPackageName());
        switch (mode) {
            case AppOpsManager.MODE_ALLOWED:
                ToastManager.showText("有定位权限", false);
                break;
            case AppOpsManager.MODE_DEFAULT:
                ToastManager.showText("默认权限", false);
                break;
            case AppOpsManager.MODE_ERRORED:
                ToastManager.showText("查询定位权限异常了", false);
                break;
            case AppOpsManager.MODE_IGNORED:
                ToastManager.showText("没有定位权限", false);
                break;
        }
    }

    /**
     * Checks the picked permission through PackageManager.checkPermission for this package.
     */
    private void showPermissionChooser() {
        new SingleChoiceDialog(mActivity, getString(R.string.choose_permission_to_show), permissionLabels, 0, new SingleChoiceDialog.ChoiceListener() {
            @Override
            public void itemSelected(int whichItemPosition) {
                // The chained ternary must follow the label order. For example, position 3 gives
                // BLUETOOTH_ADMIN, and 9 (or any value above 8) falls through to BODY_SENSORS.
                String permission = whichItemPosition == 0 ? Manifest.permission.WRITE_EXTERNAL_STORAGE//存储权限
                        : whichItemPosition == 1 ? PermissionUtil.getLocationPermission()//定位权限
                        : whichItemPosition == 2 ? Manifest.permission.CAMERA//相机权限
                        : whichItemPosition == 3 ? Manifest.permission.BLUETOOTH_ADMIN//蓝牙权限
                        : whichItemPosition == 4 ? Manifest.permission.CHANGE_WIFI_STATE//网络权限
                        : whichItemPosition == 5 ? Manifest.permission.WRITE_CALENDAR//日历权限
                        : whichItemPosition == 6 ? Manifest.permission.WRITE_CONTACTS//联系人权限
                        : whichItemPosition == 7 ? Manifest.permission.RECORD_AUDIO//录音权限
                        : whichItemPosition == 8 ? Manifest.permission.READ_PHONE_STATE//读取手机状态信息
                        : Manifest.permission.BODY_SENSORS;
                checkPermissionResult(whichItemPosition, permission);
            }
        }).show();
    }

    /**
     * Same picker and mapping as showPermissionChooser, but the result comes from
     * PermissionUtil.hasPermissions instead of PackageManager.
     */
    private void showPermissionChooserNew() {
        new SingleChoiceDialog(mActivity, getString(R.string.choose_permission_to_show), permissionLabels, 0, new SingleChoiceDialog.ChoiceListener() {
            @Override
            public void itemSelected(int whichItemPosition) {
                String permission = whichItemPosition == 0 ? Manifest.permission.WRITE_EXTERNAL_STORAGE//存储权限
                        : whichItemPosition == 1 ? PermissionUtil.getLocationPermission()//定位权限
                        : whichItemPosition == 2 ? Manifest.permission.CAMERA//相机权限
                        : whichItemPosition == 3 ? Manifest.permission.BLUETOOTH_ADMIN//蓝牙权限
                        : whichItemPosition == 4 ? Manifest.permission.CHANGE_WIFI_STATE//网络权限
                        : whichItemPosition == 5 ? Manifest.permission.WRITE_CALENDAR//日历权限
                        : whichItemPosition == 6 ? Manifest.permission.WRITE_CONTACTS//联系人权限
                        : whichItemPosition == 7 ? Manifest.permission.RECORD_AUDIO//录音权限
                        : whichItemPosition == 8 ? Manifest.permission.READ_PHONE_STATE//读取手机状态信息
                        : Manifest.permission.BODY_SENSORS;
                // The same index goes on so the toast can name the label.
                reportPermissionState(whichItemPosition, permission);
            }
        }).show();
    }

    /**
     * Reads only the GPS provider's cached fix. A null result, for example when no fix was ever
     * recorded, prints the failure text. It is reached through requestLocation, which checks
     * location permission first.
     */
    private void showLastKnownLocation() {
        final Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            // Pieces are joined with CRLF but nothing is appended at the end, so a second call
            // continues on the same line.
            resultView.append("最后定位获取成功！时间：" + DateUtil.formatDateTime(location.getTime()));
            resultView.append("\r\nLat：" + location.getLatitude());
            resultView.append("\r\nLon：" + location.getLongitude());
        } else {
            resultView.append("最后定位获取失败！");
        }
    }

    private void listRequestedPermissions() {
        try {
            // GET_PERMISSIONS is what fills requestedPermissions with the manifest's
            // uses-permission entries.
            PackageInfo pInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            for (String permission : pInfo.requestedPermissions) {
                resultView.append("权限--->" + permission + "\r\n");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the location straight away if permission is held. Otherwise it asks through
     * XXPermissions, which shows the location from hasPermission or a toast from noPermission.
     */
    public void requestLocation() {
        String permissionStr = PermissionUtil.getLocationPermission();
        if (PermissionUtil.hasPermissions(permissionStr)) {
            showLastKnownLocation();
        } else {
            XXPermissions.with(this).permission(permissionStr).request(new OnPermission() {
                @Override
                public void hasPermission(List<String> grantedList, boolean all) {
                    showLastKnownLocation();
                }

                @Override
                public void noPermission(List<String> deniedList, boolean quick) {
                    ToastManager.showText("缺少权限！", false);
                }
            });
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case com.pelbevik.evrorel.tools.R.id.checkLocationPermission:
                checkLocationAppOp();
                break;
            case com.pelbevik.evrorel.tools.R.id.getLastKnownLocation:
                requestLocation();
                break;
            case com.pelbevik.evrorel.tools.R.id.showToast:
                // Three independent random draws: rand's parity picks the toast kind, isLong comes
                // from a separate draw, and duration falls in 0 to 2999 ms. For example, rand 42
                // is even, so a long or short toast is shown.
                final int rand = (int) (Math.random() * 100);
                final boolean isLong = (int) (Math.random() * 100) % 2 == 0;
                final int duration = (int) (Math.random() * 3000);
                if (rand % 2 == 0) {
                    ToastManager.showText("长短土司。" + (clickCount++) + (isLong ? "长" : "短"), isLong);
                } else {
                    ToastManager.showTextForDuration("时长土司。" + (clickCount++) + "时长" + duration + "ms", duration);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pelbevik.evrorel.tools.R.layout.activity_permission_test);
        resultView = (TextView) getViewById(com.pelbevik.evrorel.tools.R.id.logLabel);
        getViewById(com.pelbevik.evrorel.tools.R.id.btn_get_all_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listRequestedPermissions();
            }
        });
        getViewById(com.pelbevik.evrorel.tools.R.id.btn_choose_and_select_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPermissionChooser();
            }
        });
        getViewById(com.pelbevik.evrorel.tools.R.id.btn_choose_and_select_permission_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPermissionChooserNew();
            }
        });
        getViewById(com.pelbevik.evrorel.tools.R.id.jump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开系统设置中的应用权限管理页面
                Intent intent = new Intent();
                // Targets the Settings app's main component explicitly; the show_fragment extra
                // below asks it to open the app-ops summary page.
                intent.setClassName("com.android.settings", "com.android.settings.Settings");
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.DEFAULT");
                // Starts Settings in a fresh task with earlier activities cleared and keeps it out
                // of the recents list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra(":android:show_fragment", "com.android.settings.applications.AppOpsSummary");
                startActivity(intent);
            }
        });
        // The services are fetched here because the listeners above only run on a later click,
        // after these fields are set.
        packageManager = getPackageManager();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        }
    }

    /**
     * Granted only when the result equals PERMISSION_GRANTED. The label is looked up by the same
     * index the dialog passed in.
     */
    private void checkPermissionResult(int whichItemPosition, String permission) {
        final boolean hasThisPermission = packageManager.checkPermission(permission, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        if (hasThisPermission) {
            ToastManager.showText("有" + permissionLabels.get(whichItemPosition) + "这个权限", false);
        } else {
            ToastManager.showText("木有" + permissionLabels.get(whichItemPosition) + "这个权限！！", false);
        }
    }

    /**
     * Toast wording matches checkPermissionResult, so only the source of the check differs between
     * the two choosers.
     */
    private void reportPermissionState(int whichItemPosition, String permission) {
        final boolean hasThisPermission = PermissionUtil.hasPermissions(permission);
        if (hasThisPermission) {
            ToastManager.showText("有" + permissionLabels.get(whichItemPosition) + "这个权限", false);
        } else {
            ToastManager.showText("木有" + permissionLabels.get(whichItemPosition) + "这个权限！！", false);
        }
    }

}
