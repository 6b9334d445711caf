/*
 * Answers whether the app can ask to ignore battery optimizations and whether it already does, and
 * opens the system request screen for this package. Both checks read the application context from
 * AppContextHolder and report false below API 23.
 */
package com.pelbevik.evrorel.tools

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import com.evrorel.utils.AppContextHolder

/**
 * 电池优化白名单：查询应用是否已忽略电池优化，并请求系统把应用加入白名单
 */
object BatteryOptimizationHelper {

    /**
     * The request targets this app through a package: URI built from the context's package name.
     */
    private fun requestIntent(context: Context): Intent =
        Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + context.packageName))

    /** 系统能否设置忽略电池优化（API 23 及以上，且有界面处理该请求） */
    val isCanSetIgnoreBatteryOptimizations: Boolean
        get() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
            val context = AppContextHolder.context
            return requestIntent(context).resolveActivity(context.packageManager) != null
        }

    /** 应用是否已忽略电池优化 */
    val isIgnoringBatteryOptimizations: Boolean
        get() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
            val context = AppContextHolder.context
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            return powerManager.isIgnoringBatteryOptimizations(context.packageName)
        }

    /** 请求把应用加入电池优化白名单 */
    @SuppressLint("BatteryLife")
    fun requestIgnoreBatteryOptimizations(activity: Activity) {
        try {
            // startActivity can throw when no screen handles the request, so the error is logged
            // rather than crashing the caller.
            activity.startActivity(requestIntent(activity))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
