/*
 * Answers runtime permission questions for an Android app and keeps a small record of past
 * denials. getPermissionStatus maps a permission to one of three status codes. hasPermissions,
 * getFailPermissions, isCanContinueRequestPermission and the storage checks all compare against
 * the allow code. Other members give permission names for the running SDK level, read the
 * manifest's declared list, turn permissions into display names and open the app's settings
 * screen. Denial records live in a private SharedPreferences file as one JSON string per
 * permission, keyed by the permission name, written by addDeniedPermission and read back by
 * getPermissionDenyInfo.
 */
package com.pelbevik.evrorel.tools.utils.permission

import app.util.AppContext as AppContextHolder
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelbevik.evrorel.tools.utils.JsonUtil
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.annotation.Size
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import java.util.ArrayList
import java.util.Arrays

object PermissionUtil {

    /** 是否允许通知 */
    val isHaveNotifyPermission: Boolean
        get() = NotificationManagerCompat.from(AppContextHolder.getContext()).areNotificationsEnabled()


    /**
     * 权限状态
     */
    const val PermissionStatusAllow = 0           //明确允许
    /**
     * Only getPermissionStatus produces these codes; callers in this object treat anything other
     * than allow as not granted.
     */
    const val PermissionStatusDenied = 1            //明确拒绝，调用sdk获取权限时的拒绝
    const val PermissionStatusPermanentlyDenied = 2 //永远被拒绝，调用sdk获取权限时的拒绝并且勾选了不在提示

    /**
     * Marks return values that hold one of the status codes above; runtime retention keeps the
     * marker visible to reflection.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class PermissionStatus

    @JvmStatic
    fun isOverMarshmallow(): Boolean {
        // Runtime permissions exist from API 23; below it getPermissionStatus reports every
        // permission as allowed.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    @JvmStatic
    fun isOverOreo(): Boolean {
        // API 26 is the level from which canRequestPackageInstalls is called and the two phone
        // permissions in getPermissionStatus are actually checked.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    /**
     * 获取蓝牙权限
     * 用于动态判断6.0权限
     * @return
     */
    @JvmStatic
    fun getBluetoothPermission():String {

        // Returned unchanged on every SDK level; bluetoothPermissions uses this and the admin
        // permission only before API 31.
        return Manifest.permission.BLUETOOTH
    }
    /**
     * 获取蓝牙管理权限
     * 用于动态判断6.0权限
     * @return
     */
    @JvmStatic
    fun getBluetoothAdminPermission(): String {

        return Manifest.permission.BLUETOOTH_ADMIN
    }


    /**
     * 动态获取位置权限
     * 用于动态判断6.0权限
     * @return
     */
    @JvmStatic
    fun getLocationPermission(): String {

        return Manifest.permission.ACCESS_FINE_LOCATION
    }

    /**
     * 判断请求的权限是否都在清单文件中声明
     */
    @JvmStatic
    fun isPermissionsInManifest(activity: Activity, requestPermissions: List<String>): Boolean {
        val manifestPermissions = getManifestPermissions(activity)
        // An unreadable package or an empty declared list makes the check fail, even for an empty
        // request list.
        if (manifestPermissions == null || manifestPermissions.isEmpty()) {
            return false
        }
        // Each requested permission must match a declared name exactly; one missing entry returns
        // false.
        for (p in requestPermissions) {
            if (!manifestPermissions.contains(p)) {
                return false
            }
        }
        return true
    }
    /**
     * 获取在清单文件中声明的权限列表
     */
    @JvmStatic
    fun getManifestPermissions(context: Context): List<String>? {
        try {
            val requestedPermissions = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
            // The array is copied and wrapped, so the returned list is fixed-size and add or
            // remove throws UnsupportedOperationException.
            return Arrays.asList(*Arrays.copyOf(requestedPermissions, requestedPermissions.size))
        } catch (e: PackageManager.NameNotFoundException) {
            // Null means the package lookup failed, which isPermissionsInManifest treats like an
            // empty manifest.
            return null
        }
    }

    @JvmStatic
    fun isHasInstallPermission(context: android.content.Context): Boolean {
        if(isOverOreo())
            // From API 26 the per-app install-unknown-apps setting is read; earlier versions
            // return true without a check.
            return context.packageManager.canRequestPackageInstalls()

        return true
    }

    @JvmStatic
    fun isHasOverlaysPermission(context: android.content.Context): Boolean {
        // Below API 23 overlays need no runtime grant, so canDrawOverlays is consulted only on API
        // 23 and later.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) false else true
    }
    /**
     * 判断权限集合
     */
    @JvmStatic
    fun hasPermissions(@Size(min = 1) vararg perms: String): Boolean {
        // Statuses are read against the holder's context; any non-allow status, denied or
        // permanently denied, fails the whole set, and an empty set returns true.
        val context = AppContextHolder.getContext()
        for (perm in perms) {
            if (getPermissionStatus(context, perm) != PermissionStatusAllow) {//有一个没通过则返回未通过
                return false
            }
        }
        return true
    }

    /**
     * 判断权限集合
     */
    @JvmStatic
    fun hasPermissions(perms: Collection<String>): Boolean {
        // Same rule as the vararg form, applied to a collection; an empty collection returns true.
        val context = AppContextHolder.getContext()
        for (perm in perms) {
            if (getPermissionStatus(context, perm) != PermissionStatusAllow) {//有一个没通过则返回未通过
                return false
            }
        }
        return true
    }

    @JvmStatic
    @PermissionStatus
    fun getPermissionStatus(context: Context, permission: String): Int {
        // The special cases run before checkSelfPermission. Example: on API 24, ANSWER_PHONE_CALLS
        // returns allow at the version check below and never reaches checkSelfPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Install and overlay access are read from their dedicated checks first; when those
            // allow, the generic check is skipped.
            if(permission == Manifest.permission.REQUEST_INSTALL_PACKAGES && isHasInstallPermission(context)){
                return PermissionStatusAllow
            }

            if(permission == Manifest.permission.SYSTEM_ALERT_WINDOW && isHasOverlaysPermission(context)){
                return PermissionStatusAllow
            }

            if ((permission == Manifest.permission.ANSWER_PHONE_CALLS || permission == Manifest.permission.READ_PHONE_NUMBERS) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {//这两权限是8.0新添加的，老版本没有，直接返回通过
                return PermissionStatusAllow
            }

            val permissionCheckValue = context.checkSelfPermission(permission)
            if (permissionCheckValue == PackageManager.PERMISSION_GRANTED) {
                return PermissionStatusAllow
            }

            // A special permission that gets this far failed its dedicated check. It is reported
            // as plain denied, never permanently denied, because the rationale test below is not
            // applied to it.
            if(permission == Manifest.permission.REQUEST_INSTALL_PACKAGES
                    || permission == Manifest.permission.SYSTEM_ALERT_WINDOW){//特殊处理，特定权限只会返回 Allow or Denied
                return PermissionStatusDenied
            }

            // Telling permanent denial apart needs an activity; with none found for the context
            // the result stays plain denied. Example: denied, activity found, rationale false
            // gives 2; rationale true gives 1.
            val activity = AppContextHolder.findActivity(context)
            if (activity != null && permissionCheckValue == PackageManager.PERMISSION_DENIED
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                return PermissionStatusPermanentlyDenied
            }
            return PermissionStatusDenied
        }
        // Below API 23 install-time grants count as allowed.
        return PermissionStatusAllow
    }
    /**
     * 获取未允许的权限列表
     */
    @JvmStatic
    fun getFailPermissions(context: Context, permissions: List<String>): ArrayList<String>? {
        // Keeps input order and duplicates; an all-allowed input gives an empty list, not null.
        val failPermissions = ArrayList<String>()
        for (permission in permissions) {
            if (getPermissionStatus(context, permission) != PermissionStatusAllow) {
                failPermissions.add(permission)
            }
        }
        return failPermissions
    }

    @JvmStatic
    fun isCanContinueRequestPermission(activity: Activity, failPermissions: List<String>): Boolean {
        // Install and overlay permissions never count toward the result, so a list holding only
        // those returns false.
        for (permission in failPermissions) {
            if(permission == Manifest.permission.REQUEST_INSTALL_PACKAGES ||
                    permission == Manifest.permission.SYSTEM_ALERT_WINDOW){
                //特殊处理，特定权限不能继续申请
                continue
            }

            // Permanently denied entries don't count. Example: CAMERA permanently denied and
            // RECORD_AUDIO plain denied gives true; both permanently denied gives false.
            if (getPermissionStatus(activity, permission) == PermissionStatusDenied) {//有一个仍可申请则返回可继续申请
                return true
            }
        }
        return false
    }

    /** 判断手机SD卡是否有读写权限  */
    @JvmStatic
    fun isHasStoragePermission(): Boolean {
        return hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** 判断手机SD卡是否有读权限  */
    @JvmStatic
    fun isHasExtStorageReadPermission(): Boolean {
        return hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * 请求获取后台定位权限
     * 需要动态的去申请和权限
     * ACCESS_COARSE_LOCATION
     * ACCESS_BACKGROUND_LOCATION
     */
    @JvmStatic
    fun requestBackgroundLocationPermission(activity: Activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Only API 29 and later request anything, asking for coarse and background
                // location together. The outcome arrives in the activity's permission-result
                // callback under request code 777, and on older versions nothing is requested.
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION), 777 /*任意整数即可*/)
            }
        } catch (e: java.lang.Exception) {
            // A failing request is only logged; the caller gets no signal.
            e.printStackTrace()
        }
    }

    /** 精确定位需要的权限 */
    @JvmStatic
    val accurateLocationPermissions: List<String>
        get() = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** 搜索附近蓝牙设备的权限：Android 12 起为附近设备权限，之前为定位权限 */
    @JvmStatic
    fun getBluetoothScanPermission(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Manifest.permission.BLUETOOTH_SCAN else Manifest.permission.ACCESS_FINE_LOCATION

    /** 使用蓝牙设备需要的全部权限 */
    @JvmStatic
    val bluetoothPermissions: List<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From API 31 scan and connect replace the legacy pair; the list is rebuilt on every
            // read.
            listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            // Before API 31 scanning also needs fine location, so it joins the legacy Bluetooth
            // pair.
            listOf(getBluetoothPermission(), getBluetoothAdminPermission(), Manifest.permission.ACCESS_FINE_LOCATION)
        }

    /** 权限的中文名，未知的权限为 null */
    @JvmStatic
    fun getPermissonName(permission: String): String? = when (permission) {
        // Several permissions share one display name, and getPermissonNames collapses such
        // repeats.
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION -> "位置"
        Manifest.permission.ACCESS_BACKGROUND_LOCATION -> "后台定位"
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> "存储"
        Manifest.permission.CAMERA -> "相机"
        Manifest.permission.RECORD_AUDIO -> "麦克风"
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE -> "电话"
        Manifest.permission.READ_CONTACTS -> "通讯录"
        Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT -> "附近的设备"
        Manifest.permission.ACTIVITY_RECOGNITION -> "身体活动"
        Manifest.permission.POST_NOTIFICATIONS -> "通知"
        else -> null
    }

    /** 权限的中文名，同名的只留一个 */
    @JvmStatic
    fun getPermissonNames(permissions: List<String>): List<String> = permissions.mapNotNull { getPermissonName(it) }.distinct()

    /**
     * Created on first use, so the holder's context must be ready before any denial-record method
     * runs.
     */
    private val denyPrefs by lazy {
        AppContextHolder.getContext().getSharedPreferences("permission_deny_info", Context.MODE_PRIVATE)
    }

    /** 记录权限被拒绝（never：勾选了不再询问） */
    @JvmStatic
    fun addDeniedPermission(permission: String, never: Boolean) {
        // Overwrites any earlier record for the same permission; apply writes to disk
        // asynchronously.
        denyPrefs.edit().putString(permission, JsonUtil.getJsonString(PermissionDenyInfo(permission, never))).apply()
    }

    @JvmStatic
    fun removeDeniedPermission(permission: String) {
        // After removal getPermissionDenyInfo returns null and isPermissionPermanentDenied returns
        // false for this permission.
        denyPrefs.edit().remove(permission).apply()
    }

    /** 上次拒绝的记录，没有时为 null */
    @JvmStatic
    fun getPermissionDenyInfo(permission: String): PermissionDenyInfo? =
        denyPrefs.getString(permission, null)?.let { JsonUtil.readClass(it, PermissionDenyInfo::class.java) }

    /** 是否被永久拒绝（勾选了不再询问） */
    @JvmStatic
    fun isPermissionPermanentDenied(permission: String): Boolean = getPermissionDenyInfo(permission)?.isPermanent == true

    /** 打开本应用的权限设置页 */
    @JvmStatic
    fun gotoPermissionSettingActivity(activity: Activity, permissions: List<String>? = null) {
        // Prefers the intent from getAppPermissionEditIntent; when that is null, the app details
        // screen for this activity's package is opened through a package URI.
        val intent = getAppPermissionEditIntent() ?: Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
