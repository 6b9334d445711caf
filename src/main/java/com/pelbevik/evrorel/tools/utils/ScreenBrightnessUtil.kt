/*
 * Reads screen brightness from the Activity window and from system settings, then combines them
 * into one 0..1 value. The window's own setting is preferred, and the system value, on a 0..255
 * scale, is the fallback.
 */
package com.pelbevik.evrorel.tools.utils

import android.app.Activity
import android.content.Context
import android.provider.Settings
import androidx.annotation.FloatRange

object ScreenBrightnessUtil {
    /**
     * 获取窗口的屏幕亮度（范围：0~1，-1 表示未设置）
     * @param activity 目标Activity
     */
    fun getWindowBrightness(activity: Activity): Float {
        return activity.window.attributes.screenBrightness
    }

    /**
     * 获取系统亮度（范围：0-255）
     * @param context 上下文
     */
    fun getSystemBrightness(context: Context): Int {
        return try {
            // A missing brightness setting yields -1, which getEffectiveBrightness then clamps to
            // 0.
            Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Settings.SettingNotFoundException) {
            -1
        }
    }

    /**
     * 是否为自动亮度模式
     * @param context 上下文
     */
    fun isAutoBrightness(context: Context): Boolean {
        try {
            val mode = Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
            return mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
        } catch (ignored: Settings.SettingNotFoundException) {
            // A missing mode setting is treated as manual brightness.
            return false
        }
    }

    /**
     * 获取有效的亮度（窗口未设置亮度时取系统亮度）
     * @param activity 目标Activity
     */
    @FloatRange(from = 0.0, to = 1.0)
    fun getEffectiveBrightness(activity: Activity): Float {
        // 优先获取窗口亮度（用户手动设置）
        val windowBrightness = getWindowBrightness(activity)
        // Only -1 counts as unset, so any other window value is returned as is without clamping.
        // Otherwise a system value of 128 maps to 128/255, about 0.50.
        if (windowBrightness != -1f) return windowBrightness

        // 将系统亮度映射到0-1范围
        return (getSystemBrightness(activity) / 255f).coerceIn(0f, 1f)
    }
}
