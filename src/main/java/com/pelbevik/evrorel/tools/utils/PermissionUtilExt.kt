/*
 * Wraps runtime-permission requests so callers get a yes/no result through a callback, while
 * throttling how often the user is asked. The multi-permission checker and the single-permission
 * checker first check current status (the multi path hands a one-item list to the single one). For
 * permissions that are still denied, they either show an explanation dialog, request the
 * permission directly, or send the user to the settings page. Every denial outcome records the
 * deny time through PermissionUtil. A repeat request within one hour then only shows a snackbar or
 * toast, built with coloured spans, instead of prompting again. Location and Bluetooth helpers sit
 * on top of these and start location listening or the enable-Bluetooth screen once access is
 * granted.
 */
package com.pelbevik.evrorel.tools.utils

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.extensions.getActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil
import app.util.AppContext as AppContextHolder
import com.evrorel.utils.ResourceUtil

/** 无权限提醒时长 1个小时内不再提醒 */
const val PermissionDenyNotShowTime = 60 * 60 * 1000

/**
 * Appends text so that only the content inside each quoted segment is coloured, and the quote
 * marks stay plain. Any mix of straight and curly double quotes counts as opener and closer. For a
 * "b" c, this appends "a ", then the opening quote, then b with the span, then the closing quote,
 * then " c". Text with no quoted segment is appended unchanged in one piece.
 */
private fun SpannableStringBuilder.appendColoredReason(text: String, @ColorInt color: Int) {
    // Group 1 holds the text between the quote characters; an empty pair of quotes does not match
    // because at least one character is required.
    val regex = Regex("""["“”]([^"“”]+)["“”]""")
    var lastEnd = 0

    regex.findAll(text).forEach { matchResult ->
        // 添加引号前的普通文本
        if (matchResult.range.first > lastEnd) {
            append(text.substring(lastEnd, matchResult.range.first))
        }

        // 添加引号
        val quoteColor = ForegroundColorSpan(color)
        // Appends the actual opening quote character from the source, so the original quote style
        // is kept.
        append( text[matchResult.range.first])
        // 添加带颜色的引号内容
        val contentStart = length
        append( matchResult.groupValues[1])
        // The span starts at the length recorded before the content was appended, so it covers
        // only the quoted words.
        this.setSpan(quoteColor, contentStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // 添加引号
        append( text[matchResult.range.last])
        // Moves past the closing quote; the next match's leading plain text starts here.
        lastEnd = matchResult.range.last + 1
    }

    // 添加最后剩余的普通文本
    if (lastEnd < text.length) {
        append(text.substring(lastEnd))
    }
}
/**
 * 检查并申请定位权限，授权后开始监听定位
 */
fun checkAndRequestLocationPermission(act: Activity?, locateReason: String, checkBackgroundLocationPermission: Boolean = false, forceCheck: Boolean = false): Boolean {
    // The return value reflects only the foreground location permissions at call time. A request
    // started here completes later and does not change what this call returns.
    val hasPermissions = PermissionUtil.hasPermissions(PermissionUtil.accurateLocationPermissions)
    val hasBackPermissions = PermissionUtil.hasPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    // Prompts when foreground location is missing, or when the caller asked for background
    // location and it is missing; otherwise nothing is shown.
    if (!hasPermissions || checkBackgroundLocationPermission && !hasBackPermissions) {
        // 没有这个权限。每5秒最多弹出一次
        val topActivity = act ?: ActivityLifecycleListener.topActivity
        // Prompts only while the app is in the foreground and an activity is available to host the
        // dialog.
        val mainFront = ActivityLifecycleListener.isForeground
        if (mainFront && topActivity  != null) {
            val nowTime = System.currentTimeMillis()
            // Throttles prompts with the file-level lastRequestLocationPermissionTime. Another
            // prompt within 5000 ms is skipped unless forceCheck is set. For example, a call at
            // 12000 ms after a prompt at 9000 ms (3000 ms gap) is ignored.
            if (forceCheck || nowTime - lastRequestLocationPermissionTime > 5 * 1000) {
                // This branch does not look at checkBackgroundLocationPermission. On Q and above,
                // if background access is missing and the app has GPS features, the combined
                // foreground and background request is used.
                if (!hasBackPermissions && EvrorelApplication.getInstance().isHaveNeedGpsFunction
                    && isNeedBackgroundLocationPermission()
                ) {
                    topActivity.runOnUiThread {
                        requestBackgroundLocationPermission(topActivity)
                    }
                } else {
                    topActivity.runOnUiThread {
                        topActivity.checkAndRequestPermissions(PermissionUtil.accurateLocationPermissions, locateReason, object : PermissonResults {
                            override fun allAlowed() {
                                LocationManager2.getInstance().startListenLocation()
                            }
                            override fun denied(denieds: MutableList<String>) {
                            }
                        })
                    }
                }
                // The timestamp is updated only when a prompt was actually scheduled, so calls
                // that were throttled do not extend the window.
                lastRequestLocationPermissionTime = nowTime
            }
        }
    }
    return hasPermissions
}

/**
 * 上次申请定位权限的时间
 */
private var lastRequestLocationPermissionTime = 0L

/**
 * 获取后台定位权限列表
 */
fun getBackgroundLocationPermissions(): List<String> {
    // Returns a new list each call: the foreground location permissions followed by background
    // location.
    return ArrayList<String>().apply {
        addAll(PermissionUtil.accurateLocationPermissions)
        add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }
}

/**
 * 跳转应用 设置 权限界面
 */
fun gotoPermissionSettingActivity(activity: Activity, permissions: List<String>? = null) {
    PermissionUtil.gotoPermissionSettingActivity(activity, permissions)
}

/**
 * 是否需要后台定位权限
 */
fun isNeedBackgroundLocationPermission(): Boolean {
    // Background location is a separate runtime permission only from Android 10 (Q) onward.
    return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
}
/**
 * 检查并请求访问媒体经纬度权限
 */
fun Activity.reqMediaLocationPermission(reason: String?, action: (Boolean) -> Unit = {}) {
    // Below Q, no permission is requested here and the action is told true.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        try {
            // From API 33 onward, media location is requested together with READ_MEDIA_IMAGES, and
            // the result is mapped to a single boolean.
            if (Build.VERSION.SDK_INT >= 33) {
                checkAndRequestPermissions(arrayListOf(Manifest.permission.ACCESS_MEDIA_LOCATION, Manifest.permission.READ_MEDIA_IMAGES), null, object : PermissonResults {
                    override fun allAlowed() {
                        action(true)
                    }

                    override fun denied(denieds: MutableList<String>) {
                        action(false)
                    }
                })
            } else {
                // Between Q and API 32, only the media location permission is requested.
                checkAndRequestPermission(Manifest.permission.ACCESS_MEDIA_LOCATION, null, action)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception during the request is reported to the caller as not granted.
            action(false)
        }
    } else {
        action(true)
    }
}

fun requestBackgroundLocationPermission(activity: Activity) {
    try {
        if (isNeedBackgroundLocationPermission()) {
            // Requests foreground and background location together with the fixed
            // background-location reason, so the explanation dialog appears whenever the user has
            // not been asked within the last hour.
            activity.checkAndRequestPermissions(getBackgroundLocationPermissions(), PermissionReasons.BackgroundLocateReason, object : PermissonResults {
                override fun allAlowed() {
                    LocationManager2.getInstance().startListenLocation()
                }

                // Even if background access is refused, listening still starts when foreground
                // location is already granted.
                override fun denied(denieds: MutableList<String>) {
                    // 继续获取普通定位
                    if (PermissionUtil.hasPermissions(PermissionUtil.accurateLocationPermissions)) {
                        LocationManager2.getInstance().startListenLocation()
                    }
                }
            })
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 请求开启蓝牙
 * @return true 蓝牙已开启
 */
@JvmOverloads
fun Activity.requestEnableBluetooth(requestCode: Int): Boolean {
    // An empty permission list means no Bluetooth runtime permission is required on this device,
    // and the state can be checked directly.
    val bluePermissions = PermissionUtil.bluetoothPermissions
    if (bluePermissions.isEmpty() || PermissionUtil.hasPermissions(bluePermissions)) {
        val dis = BluetoothUtils.isBtEnabled()
        if (!dis) {
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            try {
                startActivityForResult(intent, requestCode)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Returns whether Bluetooth was on at call time; the enable request's outcome arrives
        // later via onActivityResult with requestCode.
        return dis
    }
    // Without permission, this asks for it first. The enable screen is opened from the grant
    // callback only if Bluetooth is still off.
    checkAndRequestPermissions(bluePermissions, PermissionReasons.BTReasonAll, object : PermissonResults {
        override fun allAlowed() {
            if (!BluetoothUtils.isBtEnabled()) {
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                try {
                    startActivityForResult(intent, requestCode)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun denied(denieds: MutableList<String>) {

        }
    })
    // Returns false whenever permissions had to be requested, even if they are granted immediately
    // afterwards.
    return false
}

/**
 * 提醒 没有 xxx权限
 */
private fun toastNoPermission(activity: Activity?, permissions: List<String>, permissonName: String, reason: String?) {
    // The same green is used for the permission name and for any quoted parts of the reason.
    @ColorInt
    val color = AppContextHolder.context.getColor(R.color.text_green)
    // The message starts with the permission name in brackets, with the span covering the name
    // only.
    val spannableStringBuilder = SpannableStringBuilder().append("【")
    val nameStart = spannableStringBuilder.length
    spannableStringBuilder.append(permissonName)
    spannableStringBuilder.setSpan(ForegroundColorSpan(color), nameStart, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    spannableStringBuilder.append("】权限没有授权")
    // A blank reason gives a one-line message. Otherwise the reason goes on a new line, with its
    // quoted parts coloured by appendColoredReason.
    if (reason.isNullOrBlank()) {
        spannableStringBuilder.append("。")
    }else{
        spannableStringBuilder.append("。\n")
        spannableStringBuilder.appendColoredReason(reason, color)
        spannableStringBuilder.append("。")
    }
    val text = SpannedString(spannableStringBuilder)
    // Falls back to the top activity when no activity was passed.
    val act = activity ?: ActivityLifecycleListener.topActivity
    // With no usable activity, a plain toast is shown; converting to String drops the colour
    // spans.
    if(act == null || act.isFinishing) {
        longToast(text.toString())
        return
    }
    val ok = ResourceUtil.getString(R.string.call_need_set_okbutton)
    val action = Runnable {
        try {
            gotoPermissionSettingActivity(act, permissions)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // Queues a snackbar with the coloured text, shown for 5000 ms. Its button opens the settings
    // page for the listed permissions.
    SnackbarUtil.showInQueue(
        act,
        SnackbarInfo(text, 5000, ok,  action)
    )
}
/**
 * 检查并申请单个权限
 */
@JvmOverloads
fun Activity.checkAndRequestPermission(permission: String, reason: String? = null, action: (Boolean) -> Unit = {}): Boolean {
    // An unknown permission gets an empty display name, which is used in the dialog title and the
    // message.
    val permissionName = PermissionUtil.getPermissonName(permission) ?: ""
    // Status 0 is handled as granted, 1 as denied but still askable, and any other value as
    // permanently denied, which can only be changed in settings.
    when (PermissionUtil.getPermissionStatus(this, permission)) {
        0 -> {
            /**权限已授权**/
            action(true)
            // Only the already-granted case returns true; every other path returns false and
            // reports the real result later through action.
            return true
        }

        1 -> {
            /**权限被拒绝**/
            val denyInfo = PermissionUtil.getPermissionDenyInfo(permission)
            // A denial recorded less than one hour ago (3,600,000 ms) suppresses any new prompt
            // and only shows the no-permission snackbar.
            if (denyInfo != null && System.currentTimeMillis() - denyInfo.time < PermissionDenyNotShowTime) {
                /**权限不再弹出提醒**/
                toastNoPermission(this, arrayListOf(permission), permissionName, reason)
                action(false)
            } else if (!reason.isNullOrBlank()) {
                ConfirmDialog2.showTwoButton(
                    this,
                    permissionName,
                    "$reason。是否立刻授权？",
                    ResourceUtil.getString(R.string.permissionutilext_1701866227170_25),
                    ResourceUtil.getString(R.string.huaweiauthactivity_1701866223113_2),
                    object : ConfirmDialog.ConfirmListener {
                        override fun cancel() {
                            action(false)
                        }

                        override fun ok() {
                            // The system request is made only after the user accepts the
                            // explanation dialog; cancelling reports false without asking.
                            XXPermissions.with(this@checkAndRequestPermission)
                                .permission(permission)
                                .request(object : OnPermissionCallback {
                                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                                        toastNoPermission(
                                            this@checkAndRequestPermission,
                                            arrayListOf(permission),
                                            permissionName,
                                            reason
                                        )
                                        action(false)
                                        // Denials are recorded with their timestamp and the never
                                        // flag, which starts the one-hour quiet window for later
                                        // calls.
                                        permissions.forEach {
                                            PermissionUtil.addDeniedPermission(it, never)
                                        }
                                    }

                                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                        action(true)
                                        // A grant clears the stored denial, so a later revocation
                                        // is prompted for again right away.
                                        permissions.forEach {
                                            PermissionUtil.removeDeniedPermission(it)
                                        }
                                    }
                                })
                        }
                    })
            } else {
                //没有授权过，则帮用户动态申请权限
                XXPermissions.with(this@checkAndRequestPermission)
                    .permission(permission)
                    .request(object : OnPermissionCallback {
                        // When no reason is given, the system request is made directly, with the
                        // same bookkeeping as the dialog path.
                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                            toastNoPermission(
                                this@checkAndRequestPermission,
                                arrayListOf(permission),
                                permissionName,
                                reason
                            )
                            action(false)
                            permissions.forEach {
                                PermissionUtil.addDeniedPermission(it, never)
                            }
                        }

                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            action(true)
                            permissions.forEach {
                                PermissionUtil.removeDeniedPermission(it)
                            }
                        }
                    })
            }
        }

        else -> {
            /**权限永久拒接**/
            val denyInfo = PermissionUtil.getPermissionDenyInfo(permission)
            // The permanently denied case also respects the one-hour window before offering the
            // settings dialog.
            if (denyInfo != null && System.currentTimeMillis() - denyInfo.time < PermissionDenyNotShowTime) {
                /**权限不再弹出提醒**/
                toastNoPermission(this, arrayListOf(permission), permissionName, reason)
                action(false)
            } else if (!reason.isNullOrBlank()) {
                //权限被永久拒绝，通过弹框让用户去设置界面手动打开
                ConfirmDialog2.showTwoButton(
                    this,
                    permissionName,
                    "$reason。是否去设置界面设置？",
                    ResourceUtil.getString(R.string.call_need_set_okbutton),
                    ResourceUtil.getString(R.string.cancel),
                    object : ConfirmDialog.ConfirmListener {
                        override fun ok() {
                            try {
                                gotoPermissionSettingActivity(this@checkAndRequestPermission, arrayListOf(permission))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // Opening settings is stored as a denial with never set to false, and
                            // reported as false, because the user's choice there is not observed.
                            PermissionUtil.addDeniedPermission(permission, false)
                            action(false)
                        }

                        override fun cancel() {
                            action(false)
                        }
                    })
            } else {
                /**权限不再弹出提醒**/
                toastNoPermission(this, arrayListOf(permission), permissionName, reason)
                action(false)
            }
        }
    }
    return false
}

/**
 * 检查并请求权限列表
 */
@JvmOverloads
fun Activity.checkAndRequestPermissions(permissions: List<String>, reason: String? = null, callback: PermissonResults): Boolean {
    // An empty list counts as fully granted right away.
    if (permissions.isEmpty()) {
        callback.allAlowed()
        return true
    } else if (permissions.size == 1) {
        // A single permission goes through the single-permission flow, so its status-specific
        // dialogs apply. Its boolean is mapped back to the callback, which receives the
        // permissions still denied.
        return checkAndRequestPermission(permissions[0], reason) {
            if (it) {
                callback.allAlowed()
            } else {
                // On denial, getDenied is queried again, so the callback receives only the
                // permissions still denied at that moment.
                callback.denied(XXPermissions.getDenied(this, permissions))
            }
        }
    }
    /**检测权限**/
    val denieds = XXPermissions.getDenied(this, permissions)
    // Only the denied subset is requested or shown. For example, if two of three permissions are
    // already granted, the prompt names just the remaining one.
    if (denieds.isNullOrEmpty()) {
        callback.allAlowed()
        return true
    }
    //取所有被拒权限的名字
    val permissonNamesStr = ResourceUtil.mergeListToString(PermissionUtil.getPermissonNames(denieds), "，")
    //上次拒绝后一小时内不再弹出申请
    val denyInfo = PermissionUtil.getPermissionDenyInfo(denieds[0])
    // Only the first denied permission's stored deny time decides whether the one-hour quiet
    // window applies to the whole group.
    if (denyInfo == null || System.currentTimeMillis() - denyInfo.time >= PermissionDenyNotShowTime) {
        // Returns true as soon as any denied permission is permanently denied; in that case the
        // whole group goes to the settings flow instead of a system request.
        fun shouldToEnable(): Boolean {
            denieds.forEach {
                if (PermissionUtil.isPermissionPermanentDenied(it)) {
                    return true
                }
            }
            return false
        }
        val shouldEnable = shouldToEnable()
        // No permission in the group is permanently denied, so a system request can still be
        // shown.
        if (!shouldEnable) {
            if (!reason.isNullOrBlank()) {
                //权限申请
                ConfirmDialog2.showTwoButton(
                    this,
                    permissonNamesStr,
                    "$reason。是否立刻授权？",
                    ResourceUtil.getString(R.string.permissionutilext_1701866227170_25),
                    ResourceUtil.getString(R.string.huaweiauthactivity_1701866223113_2),
                    object : ConfirmDialog.ConfirmListener {
                        override fun cancel() {
                            callback.denied(denieds)
                        }

                        override fun ok() {
                            XXPermissions.with(this@checkAndRequestPermissions)
                                .permission(denieds)
                                .request(object : OnPermissionCallback {
                                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                                        toastNoPermission(this@checkAndRequestPermissions, permissions, permissonNamesStr, reason)
                                        callback.denied(permissions)
                                        permissions.forEach {
                                            PermissionUtil.addDeniedPermission(it, never)
                                        }
                                    }

                                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                        // allAlowed is called only when the library reports that
                                        // every requested permission was granted. Any denied ones
                                        // come through onDenied.
                                        if (all) {
                                            callback.allAlowed()
                                        }
                                        permissions.forEach {
                                            PermissionUtil.removeDeniedPermission(it)
                                        }
                                    }
                                })
                        }
                    })
                // Returns false straight away; the dialog and request results come later through
                // the callback.
                return false
            } else {
                // When no reason is given, the denied subset is requested directly, without an
                // explanation dialog.
                XXPermissions.with(this@checkAndRequestPermissions)
                    .permission(denieds)
                    .request(object : OnPermissionCallback {
                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                            toastNoPermission(this@checkAndRequestPermissions, permissions, permissonNamesStr, reason)
                            callback.denied(permissions)
                            permissions.forEach {
                                PermissionUtil.addDeniedPermission(it, never)
                            }
                        }

                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            if (all) {
                                callback.allAlowed()
                            }
                            permissions.forEach {
                                PermissionUtil.removeDeniedPermission(it)
                            }
                        }
                    })
                return false
            }
        } else {
            /**权限被永久拒绝**/
            if (!reason.isNullOrBlank()) {
                //权限被永久拒绝，通过弹框让用户去设置界面手动打开
                ConfirmDialog2.showTwoButton(
                    this, permissonNamesStr, "$reason。是否去设置界面设置？",
                    ResourceUtil.getString(R.string.call_need_set_okbutton),
                    ResourceUtil.getString(R.string.cancel),
                    object : ConfirmDialog.ConfirmListener {
                        override fun ok() {
                            try {
                                gotoPermissionSettingActivity(this@checkAndRequestPermissions, denieds)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            denieds.forEach {
                                PermissionUtil.addDeniedPermission(it, false)
                            }
                            callback.denied(denieds)
                        }

                        override fun cancel() {
                            callback.denied(denieds)
                        }
                    })
                return false
            }
        }
    }
    /**权限不再弹出提醒**/
    toastNoPermission(this, denieds, permissonNamesStr, reason)
    // Reached inside the one-hour window, or when something is permanently denied and no reason is
    // given. The caller is told immediately which permissions are still denied.
    callback.denied(denieds)
    return false

}

/**
 * Lets a view request a permission through the activity found from its context.
 */
@JvmOverloads
fun View.checkAndRequestPermission(permission: String, reason: String?  = null, action: (Boolean) -> Unit = {}): Boolean {
    // With no activity, nothing can be requested. The current grant status is reported, and a
    // short toast is shown if access is missing.
    val act = this.context.getActivity()
    if(act != null) {
        return act.checkAndRequestPermission(permission, reason, action)
    }else if(PermissionUtil.hasPermissions(permission)){
        action(true)
    } else{
        shortToast("$this 还没有添加到Activity,无法申请权限")
        action(false)
        return false
    }
    // Reached only when there is no activity but the permission is already granted.
    return true
}
