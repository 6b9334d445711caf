/*
 * Picks an Intent that opens a screen for editing this app's permissions, choosing the builder by
 * whichever RomUtil check passes first. Each builder aims an Intent at a component or action,
 * keeps it only if IntentUtil.isIntentSafe accepts it, and otherwise falls back to
 * getOriginalPageIntent, the standard application details screen. That fallback returns null when
 * its own Intent is rejected, so the public result can be null. getMiuiVersion reads a system
 * property to choose the editor activity, and getAppIntentByPackageName turns a package into the
 * launch Intent of its first launcher activity.
 */
package com.pelbevik.evrorel.tools.utils.permission

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.provider.Settings

import com.pelbevik.evrorel.tools.utils.ContextHolder
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.RomUtil

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * 不同手机厂商，应用权限编辑界面
 */
fun getAppPermissionEditIntent(): Intent?=when{
    // Branches are tried top to bottom, so the first RomUtil check that returns true wins; a
    // device matching none goes straight to the standard details screen.
    RomUtil.isHuaweiRom() -> getHuaWeiPageIntent()
    RomUtil.isXiaoMiRom() -> getXiaoMiPageIntent()
    RomUtil.isMeizuRom() -> getMeizuPageIntent()
    RomUtil.isOppoRom() -> getOppoPageIntent()
    RomUtil.isVivoRom() -> getVivoPageIntent()
    else -> getOriginalPageIntent()
}

/**
 * 获取应用详情页面intent，如果找不到要跳转的界面，也可以先把用户引导到系统设置页面
 */
private fun getOriginalPageIntent(): Intent? {
    // The package: URI carries the app's package name and selects which app's details screen the
    // settings action opens.
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    // This flag lets the Intent be started from a Context that is not an activity.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    intent.data = Uri.parse("package:" + "com.pelbevik.evrorel.tools")
    // The end of every fallback chain: a rejected Intent here yields null, with no further
    // alternative.
    return if (IntentUtil.isIntentSafe(intent)) intent else null
}

/**
 * 华为权限界面
 * @return  跳转页面Intent
 */
private fun getHuaWeiPageIntent() :Intent? {
    val intent = Intent()
    intent.putExtra("packageName", "com.pelbevik.evrorel.tools")
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    // An explicit component is used, so the safety check only passes if that exact activity exists
    // on the device.
    intent.component = ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity")
    return if (IntentUtil.isIntentSafe(intent)) intent else getOriginalPageIntent()
}

private fun getMiuiVersion(): String? {
    val propName = "ro.miui.ui.version.name"
    var line: String
    var input: BufferedReader? = null
    try {
        // Runs getprop as a separate process and keeps only the first line of its output, which is
        // the property's value.
        val p = Runtime.getRuntime().exec("getprop $propName")
        input = BufferedReader(InputStreamReader(p.inputStream), 1024)
        line = input.readLine()
        return line
    } catch (ex: IOException) {
        ex.printStackTrace()
        return null
    } finally {
        // Runs on both the return path and the error path; input is still null if exec threw,
        // hence the safe call.
        try {
            input?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

}
/**
 * 小米权限界面
 *
 */
private fun getXiaoMiPageIntent():Intent? {
    var intent: Intent? = null
    // For example, "V8" selects PermissionsEditorActivity and "V6" selects
    // AppPermissionsEditorActivity, while "V10" or null leaves intent null.
    val version = getMiuiVersion()
    when (version) {
        "V6", "V7" -> {
            intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.action = "miui.intent.action.APP_PERM_EDITOR"
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
            intent.putExtra("extra_pkgname", "com.pelbevik.evrorel.tools")
        }
        "V8", "V9" -> {
            intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.action = "miui.intent.action.APP_PERM_EDITOR"
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
            intent.putExtra("extra_pkgname", "com.pelbevik.evrorel.tools")
        }
        else -> {
        }
    }
    // Handles both an unmatched version (intent still null) and a built Intent that fails the
    // safety check by falling back to the details screen.
    return if (intent == null || !IntentUtil.isIntentSafe(intent))
        getOriginalPageIntent()
    else
        intent
}

/**
 * 魅族权限界面
 *
 */
private fun getMeizuPageIntent() :Intent?{
    // An implicit action, so the check passes if any installed activity handles it with the
    // default category.
    val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    intent.putExtra("packageName", "com.pelbevik.evrorel.tools")
    return if (IntentUtil.isIntentSafe(intent)) intent else getOriginalPageIntent()
}

/**
 * oppo权限界面
 *
 */
private fun getOppoPageIntent() :Intent?{
    val intent = Intent()
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    intent.putExtra("packageName", "com.pelbevik.evrorel.tools")
    intent.component = ComponentName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity")
    return if (IntentUtil.isIntentSafe(intent)) intent else getOriginalPageIntent()
}

/**
 * vivo权限界面
 *
 */
private fun getVivoPageIntent() :Intent?{
    // Asks for the launch Intent of another installed package rather than a page addressed to this
    // app, and falls back if that Intent is missing or rejected.
    val intent = getAppIntentByPackageName("com.bairenkeji.icaller")
    return if (intent == null || !IntentUtil.isIntentSafe(intent)) getOriginalPageIntent() else intent
}

/**
 * 获取酷派权限页面intent
 */
private fun getCoolpadPageIntent():Intent? {
    val intent = getAppIntentByPackageName("com.yulong.android.security:remote")
    return if (intent == null || !IntentUtil.isIntentSafe(intent)) getOriginalPageIntent() else intent
}

/**
 * 获取LG权限页面intent
 */
private fun getLGPageIntent():Intent? {
    val intent = Intent()
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    intent.putExtra("packageName", "com.pelbevik.evrorel.tools")
    // The escaped dollar sign keeps the nested class name literal instead of starting a string
    // template.
    intent.component = ComponentName("com.android.settings", "com.android.settings.Settings\$AccessLockSummaryActivity")
    return if (IntentUtil.isIntentSafe(intent)) intent else getOriginalPageIntent()
}


/**
 * 获取索尼权限页面intent
 */
private fun getSonyPageIntent() :Intent? {
    val intent = Intent()
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    intent.putExtra("packageName", "com.pelbevik.evrorel.tools")
    intent.component = ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity")
    return if (IntentUtil.isIntentSafe(intent)) intent else getOriginalPageIntent()
}

/**
 * 获取指定包名应用的启动Intent
 */
private fun getAppIntentByPackageName(packagename:String):Intent? {
    var intent: Intent? = null
    var packageinfo: PackageInfo? = null
    val context: Context = ContextHolder.getContext()
    val packageManager = context.packageManager

    try {
        // getPackageInfo throws when the package is not installed; the catch turns that, like any
        // other exception, into a null result.
        packageinfo = packageManager.getPackageInfo(packagename, 0)
        if (packageinfo == null) return intent
    } catch (e: Exception) {
        e.printStackTrace()
        return intent
    }

    // 创建一个类别为LAUNCHER的该包名的Intent
    val resolveIntent = Intent(Intent.ACTION_MAIN, null)
    resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER)
    resolveIntent.setPackage(packageinfo?.packageName)

    // 通过getPackageManager()的queryIntentActivities方法遍历

    val resolveinfoList = packageManager.queryIntentActivities(resolveIntent, 0)

    // If the package has several launcher activities, only the first one returned is used; an
    // empty list leaves intent null.
    val resolveinfo = resolveinfoList.firstOrNull()
    if (resolveinfo != null) {
        val packageName = resolveinfo.activityInfo.packageName
        // 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
        val className = resolveinfo.activityInfo.name
        // LAUNCHER Intent
        intent = Intent(Intent.ACTION_MAIN)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // 设置ComponentName参数1:packagename参数2:MainActivity路径
        val cn = ComponentName(packageName, className)
        intent.component = cn
        // Unlike the ROM builders, a rejected Intent here yields null, leaving the caller to
        // choose its fallback.
        return if (IntentUtil.isIntentSafe(intent)) intent else null

    }
    return intent

}
