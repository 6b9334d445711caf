/*
 * Measures the screen and window in pixels with the Jetpack WindowManager library, and derives a
 * smallest-width dp value and large-screen checks from the short side. It also decides whether the
 * device folds. The smallest width is computed once, cached, and then written into a Resources or
 * Context configuration so that resource selection uses it. Foldability combines three vendor
 * reflection probes, which run on every call, with a display-feature result that
 * initFoldableDeviceCheck fills in asynchronously. isFoldableDevice therefore includes that result
 * only after the coroutine has finished.
 */
package com.pelbevik.evrorel.tools.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.view.WindowManager
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.WindowMetricsCalculator
import com.livinglifetechway.k4kotlin.core.orDefault
import com.livinglifetechway.k4kotlin.core.orFalse
import app.util.AppContext as AppContextHolder
import com.evrorel.utils.DensityUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlin.math.min

object ScreenSizeUtil {
    /**
     * 手机最小宽度dp
     */
    private var smallestScreenWidthDp: Int? = null

    /**
     * 是否是折叠屏（通过DisplayFeature方式检查）
     */
    private var isFoldableDevice: Boolean? = null

    /**
     * 检查并修正资源配置中的最小屏幕宽度dp
     */
    fun checkResourcesScreenWidthDp(context: Context): Context {
        val resources = context.resources
        val configuration = resources.configuration
        // An update happens only on a mismatch. The configuration taken from the passed context's
        // resources is modified in place, so those resources change as well, and a new
        // configuration context is returned too.
        if (configuration.smallestScreenWidthDp != getSmallestScreenWidthDp()) {
            configuration.smallestScreenWidthDp = getSmallestScreenWidthDp()
            resources.updateConfiguration(configuration, resources.displayMetrics)
            val configurationContext = context.createConfigurationContext(configuration)
            return configurationContext
        }
        return context
    }

    /**
     * Applies the same correction as the Context overload, but only to the given Resources, which
     * are returned unchanged in identity.
     */
    fun checkResourcesScreenWidthDp(resources: Resources): Resources {
        val configuration = resources.configuration
        if (configuration.smallestScreenWidthDp != getSmallestScreenWidthDp()) {
            configuration.smallestScreenWidthDp = getSmallestScreenWidthDp()
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }

    fun getCurrentWindowSize(activity: Activity? = null): Pair<Int, Int> {
        // Without an explicit Activity, the top Activity from ActivityLifecycleHandler is used. If
        // neither exists, the default display size from the application context is returned
        // instead.
        val context = activity ?: ActivityLifecycleHandler.getTopActivity()
        if (null != context) {
            // Compute the eventual window metrics for the current visibility of system bars (e.g. nav bar or status bar)
            val windowMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context)
            val bounds = windowMetrics.bounds
            return Pair(bounds.width(), bounds.height())
        }
        val windowManager =
            AppContextHolder.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return Pair(windowManager.defaultDisplay.width, windowManager.defaultDisplay.height)
    }

    /**
     * 获取屏幕长宽，有Activity时取窗口可能的最大尺寸
     */
    fun getScreenSize(activity: Activity? = null): Pair<Int, Int> {
        val context = activity ?: ActivityLifecycleHandler.getTopActivity()
        if (null != context) {
            // Compute the largest window metrics given a context
            val windowMetrics = WindowMetricsCalculator.getOrCreate().computeMaximumWindowMetrics(context)
            val bounds = windowMetrics.bounds
            return Pair(bounds.width(), bounds.height())
        }
        val windowManager =
            AppContextHolder.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return Pair(windowManager.defaultDisplay.width, windowManager.defaultDisplay.height)
    }

    /**
     * 获取手机的最小宽度dp
     */
    fun getSmallestScreenWidthDp(): Int {
        if (smallestScreenWidthDp == null) {
            val screenSize = getScreenSize()
            // The short side is used, so the result is the same in portrait and landscape.
            val smallestScreenWidthDp0 =
                DensityUtil.px2dip(min(screenSize.first, screenSize.second).toFloat()).toInt()
            // Values of 640 dp or more are halved before caching: 720 becomes 360, while 600 is
            // kept as 600.
            smallestScreenWidthDp = if (smallestScreenWidthDp0 >= 640) {
                smallestScreenWidthDp0 / 2
            } else {
                smallestScreenWidthDp0
            }
            LogUtil.w("checkResourcesScreenWidthDp  smallestScreenWidthDp=$smallestScreenWidthDp")
        }
        return smallestScreenWidthDp.orDefault(320)
    }

    /**
     * 是否为折叠屏
     */
    fun isFoldableDevice(): Boolean {
        // The vendor probes run through reflection on every call. The display-feature result
        // contributes only once initFoldableDeviceCheck's coroutine has stored it.
        return isOPPOFold() || isVivoFoldableDevice() || isXiaomiFold() || isFoldableDevice.orFalse()
    }

    /**
     * 是否是大屏，这里不考虑分屏的情况下，取屏幕的短边，这样在手机横屏、竖屏的时候，效果是一致的
     */
    fun isLargeScreen(): Boolean {
        val screenSize = getScreenSize()
        //dp
        return DensityUtil.px2dip(min(screenSize.first, screenSize.second).toFloat()) >= 600f
    }
    /**
     * 是否是横屏或大屏
     */
    fun isLargeScreenOrLandscapeScreen(context: Context): Boolean {
        // Returns true for landscape orientation even on a small screen, while isLargeScreen
        // itself ignores orientation.
        return isLargeScreen()|| context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
    /**
     * Applies the same 600 dp short-side check as isLargeScreen(), but measures the given Activity
     * instead of the top Activity.
     */
    fun isLargeScreen(activity: Activity): Boolean {
        val screenSize = getScreenSize(activity)
        //dp
        return DensityUtil.px2dip(min(screenSize.first, screenSize.second).toFloat()) >= 600f
    }

    /**
     * 初始化折叠屏的判断逻辑，因为是suspend方法，所以包裹在launch里面
     */
    fun initFoldableDeviceCheck(activity: Activity) {
        // Skipped once a result is stored. The result is written later from GlobalScope, so
        // callers cannot rely on it right after this returns.
        if (null == isFoldableDevice) {
            GlobalScope.launch {
                isFoldableDevice = isFoldableDeviceByFeature(activity)
            }
        }
    }

    /**
     * 通过遍历不同的DisplayFeature，判断是不是折叠屏
     */
    private suspend fun isFoldableDeviceByFeature(activity: Activity): Boolean {
        // Below Android R the feature check is not attempted, and the device counts as not
        // foldable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false

        // Only the first emitted layout is examined, and a flow that ends without emitting gives
        // false.
        return WindowInfoTracker.getOrCreate(activity)
            .windowLayoutInfo(activity)
            .firstOrNull()
            ?.let { hasFoldingFeature(it) }
            .orFalse()
    }

    private fun hasFoldingFeature(windowLayoutInfo: WindowLayoutInfo): Boolean {
        // Any FoldingFeature among the display features counts, whatever its state or orientation.
        for (feature in windowLayoutInfo.displayFeatures) {
            if (feature is FoldingFeature) {
                return true
            }
        }
        return false
    }

    /**
     * 判断OPPO折叠屏
     */
    private fun isOPPOFold(): Boolean {
        // Any failure in the reflection lookup or call is logged and leaves the result false, as
        // does a return value that is not a Boolean.
        var hasOplusFoldDevice = false
        try {
            @SuppressLint("PrivateApi") val configClazz =
                Class.forName("com.oplus.content.OplusFeatureConfigManager")
            @SuppressLint("DiscouragedPrivateApi") val getInstanceMethod =
                configClazz.getMethod("getInstance")
            val configClazzObject = getInstanceMethod.invoke(null)
            @SuppressLint("DiscouragedPrivateApi") val hasFeature =
                configClazz.getDeclaredMethod("hasFeature", String::class.java)
            //"oplus.hardware.type.fold" 表示折叠屏设备特性
            val o = hasFeature.invoke(configClazzObject, "oplus.hardware.type.fold")
            if (o is Boolean) {
                hasOplusFoldDevice = o
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return hasOplusFoldDevice
    }

    /**
     * 判断VIVO折叠屏系统
     */
    private fun isVivoFoldableDevice(): Boolean {
        try {
            @SuppressLint("PrivateApi") val ftDeviceInfo = Class.forName("android.util.FtDeviceInfo")
            @SuppressLint("DiscouragedPrivateApi") val getDeviceType =
                ftDeviceInfo.getMethod("getDeviceType")
            val feature = getDeviceType.invoke(ftDeviceInfo)
            // Only a return value equal to the string "foldable" counts. A missing class or method
            // is logged and gives false.
            return "foldable" == feature
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 判断小米折叠屏系统
     */
    private fun isXiaomiFold(): Boolean {
        return try {
            @SuppressLint("PrivateApi") val systemClass =
                Class.forName("android.os.SystemProperties")
            @SuppressLint("DiscouragedPrivateApi") val getIntMethod =
                systemClass.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
            // The system property is read with a default of 0, and only a value of exactly 2 marks
            // the device as foldable. Reflection failures give false.
            val value = getIntMethod.invoke(systemClass, "persist.sys.muiltdisplay_type", 0) as Int
            value == 2
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
