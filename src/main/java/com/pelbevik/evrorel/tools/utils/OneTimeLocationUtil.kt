/*
 * Gets one location fix from one of three sources: the AMap SDK client, the platform GPS provider
 * or the platform network provider. Each fetch method checks permission (and, for the platform
 * sources, provider state), builds a listener, optionally posts a timeout runnable, and then
 * starts the request. The listener, the timeout runnable and the catch block share a local
 * isCallbackCalled flag and a releaseResources lambda. Whichever path finishes first sets the
 * flag, stops updates, cancels the pending timeout and then calls the callback, so later events
 * are dropped. AMap fixes tagged GCJ02 are converted before their coordinates are validated.
 */
package com.pelbevik.evrorel.tools.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import app.util.AppContext as AppContextHolder
import com.pelbevik.evrorel.tools.utils.LocationUtils as GeoUtils
import com.pelbevik.evrorel.tools.utils.HandlerUtil

/**
 * 一次性定位工具类
 *
 * 提供一次性定位功能，AMap 返回的 GCJ-02 坐标会转换为 WGS-84
 *
 * 使用方式：
 * ```
 * OneTimeLocationUtil.fetchLocationByAMap(object : LocationCallback {
 *     override fun onLocationSuccess(location: Location) {
 *         // 使用 WGS-84 坐标
 *     }
 *     override fun onLocationFailed(error: String) {
 *         // 处理失败
 *     }
 * })
 * ```
 *
 */
object OneTimeLocationUtil {
    /**
     * Shared by all three fetch paths, so their log messages can be filtered together.
     */
    private const val TAG = "OneTimeLocationUtil"

    /**
     * 定位回调接口
     */
    interface LocationCallback {
        /**
         * 定位成功
         * @param location Location对象（WGS-84坐标系）
         */
        fun onLocationSuccess(location: Location)

        /**
         * 定位失败
         * @param error 错误信息
         */
        fun onLocationFailed(error: String)
    }

    /**
     * 使用 AMap 进行一次性定位
     *
     * @param callback 定位回调
     * @param timeoutMs 超时时间（毫秒），默认30秒
     * @param context 上下文
     */
    @JvmStatic
    @JvmOverloads
    fun fetchLocationByAMap(
        callback: LocationCallback,
        timeoutMs: Long = 30000L,
        context: Context = AppContextHolder.getContext()
    ) {
        // 检查权限
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED) {
            // Fails only when neither fine nor coarse permission is granted; either one alone lets
            // the AMap request go ahead.
            callback.onLocationFailed("缺少定位权限")
            return
        }

        LogUtil.i(TAG, "开始AMap定位，超时: ${timeoutMs}ms")

        // These locals are captured by the listener, the timeout runnable and releaseResources, so
        // they hold the state of one request; each call gets its own set.
        var amapLocationClient: AMapLocationClient? = null
        var amapLocationListener: AMapLocationListener? = null
        var timeoutRunnable: Runnable? = null
        // Every ending path sets this before cleanup and the callback. The listener and the
        // timeout check it first, so a late fix after a timeout, or a timeout after a fix, is
        // dropped.
        var isCallbackCalled = false

        // 释放资源的函数
        val releaseResources = {
            amapLocationClient?.let {
                // Errors while stopping or destroying the client are logged and swallowed. The
                // lambda then still clears the references and removes the timeout runnable, and
                // the callback still runs.
                try {
                    it.stopLocation()
                    it.onDestroy()
                    LogUtil.d(TAG, "AMap定位已停止")
                } catch (e: Exception) {
                    LogUtil.e(TAG, "停止AMap定位失败", e)
                }
            }
            amapLocationClient = null
            amapLocationListener = null
            timeoutRunnable?.let { HandlerUtil.removeCallbacks(it) }
            timeoutRunnable = null
        }

        // 创建监听器
        amapLocationListener = AMapLocationListener { amapLocation ->
            if (isCallbackCalled) {
                // A report that arrives after a result or a timeout was already delivered is
                // ignored here.
                return@AMapLocationListener
            }

            if (amapLocation == null) {
                LogUtil.w(TAG, "AMap定位失败: amapLocation为null")
                isCallbackCalled = true
                // Cleanup runs before the callback, so the client is already destroyed and the
                // timeout removed when caller code runs, even if that code throws.
                releaseResources()
                callback.onLocationFailed("AMap定位失败")
                return@AMapLocationListener
            }

            // A non-zero errorCode counts as failure; the SDK's errorInfo text is appended to the
            // message passed to the caller.
            if (amapLocation.errorCode != 0) {
                LogUtil.w(
                    TAG,
                    "AMap定位失败: ${amapLocation.errorCode} - ${amapLocation.errorInfo}"
                )
                isCallbackCalled = true
                releaseResources()
                callback.onLocationFailed("AMap定位失败: ${amapLocation.errorInfo}")
                return@AMapLocationListener
            }

            // 转换 AmapLocation 为 Location
            val location: Location? = Location(amapLocation)
            if (location == null) {
                LogUtil.w(TAG, "AMap定位失败: location转换失败")
                isCallbackCalled = true
                releaseResources()
                callback.onLocationFailed("AMap定位失败")
                return@AMapLocationListener
            }

            // 如果是 GCJ-02 坐标系，转换为 WGS-84
            if ("GCJ02" == amapLocation.coordType) {
                // Only results tagged GCJ02 are converted; any other coordType passes through
                // unchanged. The return value of gcjToGps is not used: the check below and the
                // callback read latitude and longitude from location itself.
                GeoUtils.gcjToGps(location)
            }

            // 验证经纬度是否有效
            if (GeoUtils.isValidLatLng(location.latitude, location.longitude)) {
                // Validation comes after conversion, so the range check applies to the same
                // coordinates the caller receives.
                LogUtil.i(
                    TAG,
                    "AMap定位成功: lat=${location.latitude}, lon=${location.longitude}, " +
                            "accuracy=${location.accuracy}, locationType=${amapLocation.locationType}"
                )
                isCallbackCalled = true
                releaseResources()
                callback.onLocationSuccess(location)
            } else {
                // Invalid coordinates end the request as a failure instead of waiting for another
                // fix.
                LogUtil.w(TAG, "AMap定位失败: 经纬度无效")
                isCallbackCalled = true
                releaseResources()
                callback.onLocationFailed("AMap定位失败: 经纬度无效")
            }
        }

        // 设置超时
        if (timeoutMs > 0) {
            // Acts only if nothing was delivered yet. With the default 30000 ms, a fix at 12 s
            // sets the flag and releaseResources removes this runnable; if the runnable still
            // runs, it returns without calling back.
            timeoutRunnable = Runnable {
                if (!isCallbackCalled) {
                    LogUtil.w(TAG, "AMap定位超时")
                    isCallbackCalled = true
                    releaseResources()
                    callback.onLocationFailed("AMap定位超时")
                }
            }
            // With timeoutMs of zero or less no timeout is posted, and the request ends only
            // through the listener or the catch block.
            HandlerUtil.postDelayed(timeoutRunnable, timeoutMs)
        }

        try {
            // 创建AMap定位客户端
            val client = AMapLocationClient(context)
            // Stored before the options are applied, so releaseResources can destroy the client if
            // a later step throws.
            amapLocationClient = client
            // The listener is attached before startLocation, so the first report has somewhere to
            // go.
            client.setLocationListener(amapLocationListener)

            // 设置定位选项
            val locationOption = AMapLocationClientOption().apply {
                // 设置定位模式为高精度模式
                setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)

                // 设置为一次定位
                setOnceLocation(true)

                // 不需要地址信息
                setNeedAddress(false)

                // 不缓存（确保获取最新位置）
                setLocationCacheEnable(false)
            }

            // The options are applied before startLocation, so the request uses them.
            amapLocationClient?.setLocationOption(locationOption)
            amapLocationClient?.startLocation()

            // The result arrives later through the listener, not from this call.
            LogUtil.i(TAG, "AMap定位请求已发送")
        } catch (e: Exception) {
            // Any exception from construction, option setup or start ends the request. Setting the
            // flag makes a pending timeout do nothing, and the caller receives the exception
            // message.
            LogUtil.e(TAG, "AMap定位请求失败", e)
            isCallbackCalled = true
            releaseResources()
            callback.onLocationFailed("AMap定位请求失败: ${e.message}")
        }
    }

    /**
     * 使用原生GPS进行一次性定位
     *
     * @param callback 定位回调
     * @param timeoutMs 超时时间（毫秒），默认30秒
     * @param context 上下文
     */
    @JvmStatic
    @JvmOverloads
    fun fetchLocationByGPS(
        callback: LocationCallback,
        timeoutMs: Long = 30000L,
        context: Context = AppContextHolder.getContext()
    ) {
        // 检查权限
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED) {
            // Unlike the AMap and network paths, this one requires fine permission; coarse alone
            // fails here.
            callback.onLocationFailed("缺少定位权限")
            return
        }

        // The as? cast gives null instead of throwing when the service is missing or of another
        // type, and that case is reported as a failure.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        if (locationManager == null) {
            callback.onLocationFailed("LocationManager不可用")
            return
        }

        // 检查GPS是否开启
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // A disabled GPS provider fails at once, before any listener or timeout exists, so
            // there is nothing to release.
            callback.onLocationFailed("GPS未开启")
            return
        }

        LogUtil.i(TAG, "开始GPS定位，超时: ${timeoutMs}ms")

        // Same per-call shared state as the AMap path: the listener to unregister, the timeout to
        // cancel, and the delivered flag.
        var locationListener: LocationListener? = null
        var timeoutRunnable: Runnable? = null
        var isCallbackCalled = false

        // 释放资源的函数
        val releaseResources = {
            locationListener?.let {
                // Unregistering the listener stops the pending single update; an exception here is
                // logged and the rest of the cleanup continues.
                try {
                    locationManager.removeUpdates(it)
                    LogUtil.d(TAG, "GPS定位已停止")
                } catch (e: Exception) {
                    LogUtil.e(TAG, "停止GPS定位失败", e)
                }
            }
            locationListener = null
            timeoutRunnable?.let { HandlerUtil.removeCallbacks(it) }
            timeoutRunnable = null
        }

        // 创建监听器
        locationListener = object : LocationListener {
            // Called on the main looper, which is passed to requestSingleUpdate below.
            override fun onLocationChanged(location: Location) {
                if (isCallbackCalled) {
                    return
                }

                // 验证经纬度是否有效
                if (GeoUtils.isValidLatLng(location.latitude, location.longitude)) {
                    LogUtil.i(
                        TAG,
                        "GPS定位成功: lat=${location.latitude}, lon=${location.longitude}, " +
                                "accuracy=${location.accuracy}"
                    )
                    isCallbackCalled = true
                    releaseResources()
                    callback.onLocationSuccess(location)
                } else {
                    LogUtil.w(TAG, "GPS定位失败: 经纬度无效")
                    // An invalid fix fails the request rather than waiting for another update.
                    isCallbackCalled = true
                    releaseResources()
                    callback.onLocationFailed("GPS定位失败: 经纬度无效")
                }
            }

            // Status and enable events are ignored; only a fix, a disabled provider or the timeout
            // ends the request.
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                // 状态变化
            }

            override fun onProviderEnabled(provider: String) {
                // Provider启用
            }

            // Turning GPS off while waiting ends the request as a failure, guarded by the same
            // flag as a fix or a timeout.
            override fun onProviderDisabled(provider: String) {
                if (isCallbackCalled) {
                    return
                }
                LogUtil.w(TAG, "GPS被禁用")
                isCallbackCalled = true
                releaseResources()
                callback.onLocationFailed("GPS被禁用")
            }
        }

        // 设置超时
        if (timeoutMs > 0) {
            timeoutRunnable = Runnable {
                if (!isCallbackCalled) {
                    LogUtil.w(TAG, "GPS定位超时")
                    isCallbackCalled = true
                    releaseResources()
                    callback.onLocationFailed("GPS定位超时")
                }
            }
            // As in the AMap path, a non-positive timeoutMs leaves the request without a timeout.
            HandlerUtil.postDelayed(timeoutRunnable, timeoutMs)
        }

        // Asks the provider for a single update. The listener is non-null here because it was
        // assigned just above.
        try {
            // 请求一次性定位更新
            locationManager.requestSingleUpdate(
                LocationManager.GPS_PROVIDER,
                locationListener!!,
                Looper.getMainLooper()
            )

            LogUtil.i(TAG, "GPS定位请求已发送")
        } catch (e: Exception) {
            // Covers failures such as a SecurityException from the platform if permission is
            // missing when the request is made. The flag keeps the timeout from reporting a second
            // failure.
            LogUtil.e(TAG, "GPS定位请求失败", e)
            isCallbackCalled = true
            releaseResources()
            callback.onLocationFailed("GPS定位请求失败: ${e.message}")
        }
    }

    /**
     * 使用网络定位进行一次性定位
     *
     * @param callback 定位回调
     * @param timeoutMs 超时时间（毫秒），默认30秒
     * @param context 上下文
     */
    @JvmStatic
    @JvmOverloads
    fun fetchLocationByNetwork(
        callback: LocationCallback,
        timeoutMs: Long = 30000L,
        context: Context = AppContextHolder.getContext()
    ) {
        // 检查权限
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED) {
            // Either fine or coarse permission is enough, as in the AMap path.
            callback.onLocationFailed("缺少定位权限")
            return
        }

        // Same service lookup as the GPS path; a missing LocationManager fails at once.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        if (locationManager == null) {
            callback.onLocationFailed("LocationManager不可用")
            return
        }

        // A disabled network provider fails before any listener or timeout is created.
        if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            callback.onLocationFailed("Network定位未开启")
            return
        }

        LogUtil.i(TAG, "开始Network定位，超时: ${timeoutMs}ms")

        // Per-call shared state, matching the GPS path.
        var locationListener: LocationListener? = null
        var timeoutRunnable: Runnable? = null
        var isCallbackCalled = false

        // 释放资源的函数
        val releaseResources = {
            locationListener?.let {
                // Cleanup works as in the GPS path: errors from removeUpdates are logged, and the
                // timeout is still removed.
                try {
                    locationManager.removeUpdates(it)
                    LogUtil.d(TAG, "Network定位已停止")
                } catch (e: Exception) {
                    LogUtil.e(TAG, "停止Network定位失败", e)
                }
            }
            locationListener = null
            timeoutRunnable?.let { HandlerUtil.removeCallbacks(it) }
            timeoutRunnable = null
        }

        // 创建监听器
        locationListener = object : LocationListener {
            // Same handling as the GPS listener, with Network in the log and failure messages.
            override fun onLocationChanged(location: Location) {
                if (isCallbackCalled) {
                    return
                }

                // 验证经纬度是否有效
                if (GeoUtils.isValidLatLng(location.latitude, location.longitude)) {
                    LogUtil.i(
                        TAG,
                        "Network定位成功: lat=${location.latitude}, lon=${location.longitude}, " +
                                "accuracy=${location.accuracy}"
                    )
                    isCallbackCalled = true
                    releaseResources()
                    callback.onLocationSuccess(location)
                } else {
                    LogUtil.w(TAG, "Network定位失败: 经纬度无效")
                    isCallbackCalled = true
                    releaseResources()
                    callback.onLocationFailed("Network定位失败: 经纬度无效")
                }
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                // 状态变化
            }

            override fun onProviderEnabled(provider: String) {
                // Provider启用
            }

            // Disabling network location while waiting ends the request as a failure.
            override fun onProviderDisabled(provider: String) {
                if (isCallbackCalled) {
                    return
                }
                LogUtil.w(TAG, "Network定位被禁用")
                isCallbackCalled = true
                releaseResources()
                callback.onLocationFailed("Network定位被禁用")
            }
        }

        // 设置超时
        if (timeoutMs > 0) {
            // Delivers a timeout failure only if no fix or provider-disabled event has set the
            // flag first.
            timeoutRunnable = Runnable {
                if (!isCallbackCalled) {
                    LogUtil.w(TAG, "Network定位超时")
                    isCallbackCalled = true
                    releaseResources()
                    callback.onLocationFailed("Network定位超时")
                }
            }
            HandlerUtil.postDelayed(timeoutRunnable, timeoutMs)
        }

        // The request uses NETWORK_PROVIDER, so the accuracy reported on success is whatever that
        // provider supplies.
        try {
            // 请求一次性定位更新
            locationManager.requestSingleUpdate(
                LocationManager.NETWORK_PROVIDER,
                locationListener!!,
                Looper.getMainLooper()
            )

            LogUtil.i(TAG, "Network定位请求已发送")
        } catch (e: Exception) {
            // Sets the flag and releases resources before reporting, so a timeout posted above
            // cannot fire a second failure.
            LogUtil.e(TAG, "Network定位请求失败", e)
            isCallbackCalled = true
            releaseResources()
            callback.onLocationFailed("Network定位请求失败: ${e.message}")
        }
    }
}
