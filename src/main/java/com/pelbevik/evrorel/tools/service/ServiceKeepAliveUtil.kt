/*
 * Watches system broadcasts and starts a given service again as a foreground service when the
 * running-service list no longer shows it. The owning service builds this helper with itself.
 * enableKeepAlive registers one receiver on the application context, and disableKeepAlive removes
 * it. The service is held only through a weak reference, so every check and restart first has to
 * get it back. The service can also hand its onStartCommand to this helper, which logs system
 * restarts and returns a sticky result.
 */
package com.pelbevik.evrorel.tools.service

import android.app.ActivityManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.pelbevik.evrorel.tools.utils.LogUtil
import java.lang.ref.WeakReference

/**
 * 服务保活工具类
 * 封装系统广播监听等保活逻辑
 */
class ServiceKeepAliveUtil(service: Service) {
    
    companion object {
        private const val TAG = "ServiceKeepAlive"
    }
    
    private val appContext: Context
    private val serviceRef: WeakReference<Service>
    /**
     * Repeated calls in either direction do nothing: enable returns early when this is true, and
     * disable returns early when it is false.
     */
    private var keepAliveEnabled = false
    
    init {
        this.appContext = service.applicationContext
        this.serviceRef = WeakReference(service)
    }

    /**
     * Gives 0 once the weak reference has been cleared. Otherwise it is the hash of the service's
     * fully qualified class name.
     */
    private val serviceNameHash: Int
        get() {
            val service = serviceRef.get()
            return if (service != null) service.javaClass.name.hashCode() else 0
        }
    
    private val serviceSimpleName: String
        get() {
            val service = serviceRef.get()
            return service?.javaClass?.simpleName ?: "Unknown"
        }
    
    /**
     * 系统广播接收器 - 监听屏幕、用户等系统事件
     */
    private var receiver: SystemEventReceiver? = null
    
    /**
     * 启用服务保活功能
     */
    fun enableKeepAlive() {
        if (keepAliveEnabled) {
            LogUtil.w(TAG, "Keep alive already enabled")
            return
        }
        
        LogUtil.i(TAG, "Enabling keep alive for $serviceSimpleName")
        
        registerScreenReceiver()
        
        keepAliveEnabled = true
        LogUtil.i(TAG, "Keep alive enabled for $serviceSimpleName")
    }
    
    /**
     * 禁用服务保活功能
     */
    fun disableKeepAlive() {
        if (!keepAliveEnabled) {
            return
        }
        
        LogUtil.i(TAG, "Disabling keep alive for $serviceSimpleName")
        
        unregisterScreenReceiver()
        
        keepAliveEnabled = false
        LogUtil.i(TAG, "Keep alive disabled for $serviceSimpleName")
    }
    
    /**
     * 注册系统广播接收器
     * 监听屏幕、网络、电源、时间等系统事件
     */
    private fun registerScreenReceiver() {
        try {
            receiver = SystemEventReceiver(this)
            val filter = IntentFilter().apply {
                // ========== 屏幕相关 ==========
                addAction(Intent.ACTION_SCREEN_ON)          // 屏幕亮起
                addAction(Intent.ACTION_SCREEN_OFF)         // 屏幕关闭
                addAction(Intent.ACTION_USER_PRESENT)       // 用户解锁
                
                // ========== 网络相关 ==========
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)  // 网络连接变化
                
                // ========== 电源相关 ==========
                addAction(Intent.ACTION_POWER_CONNECTED)    // 充电器连接
                addAction(Intent.ACTION_POWER_DISCONNECTED) // 充电器断开
                
                // ========== 时间相关 ==========
                addAction(Intent.ACTION_TIME_TICK)          // 每分钟时间变化
            }
            // Registering on the application context ties the receiver to the application rather
            // than to the service object. unregisterScreenReceiver must use this same context to
            // remove it.
            appContext.registerReceiver(receiver, filter)
            LogUtil.i(TAG, "System broadcast receiver registered")
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to register system broadcast", e)
        }
    }
    
    /**
     * 取消注册系统广播接收器
     */
    private fun unregisterScreenReceiver() {
        try {
            val registered = receiver
            // Nothing happens when no receiver is held. The field is cleared only after
            // unregisterReceiver returns, so a throw leaves it set.
            if (registered != null) {
                appContext.unregisterReceiver(registered)
                receiver = null
                LogUtil.i(TAG, "System broadcast receiver unregistered")
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to unregister system broadcast", e)
        }
    }
    
    /**
     * 检查服务是否正在运行
     */
    fun isServiceRunning(): Boolean {
        // A collected service reports false here. checkAndRestart then calls restartService, which
        // logs an error and returns because the reference is empty.
        val service = serviceRef.get() ?: return false
        
        val activityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        
        try {
            // Integer.MAX_VALUE puts no cap on the list. The match is by fully qualified class
            // name, so any entry with that name counts as running.
            for (runningService in activityManager.getRunningServices(Integer.MAX_VALUE)) {
                if (service.javaClass.name == runningService.service.className) {
                    return true
                }
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to check service status", e)
        }
        
        return false
    }
    
    /**
     * 重启服务
     */
    private fun restartService() {
        val service = serviceRef.get()
        if (service == null) {
            LogUtil.e(TAG, "Service reference is null, cannot restart")
            return
        }
        
        try {
            val intent = Intent(appContext, service.javaClass)
            // startForegroundService obliges the started service to call startForeground shortly
            // after it starts.
            appContext.startForegroundService(intent)
            LogUtil.i(TAG, "$serviceSimpleName restarted")
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to restart service", e)
        }
    }
    
    /**
     * 处理服务启动命令 - 处理系统拉起
     * 
     * 在Service的onStartCommand中调用此方法以处理系统拉起
     * 
     * @param intent 启动Intent
     * @param flags 启动标志
     * @param startId 启动ID
     * @return 粘性标志
     */
    fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtil.d(TAG, "$serviceSimpleName onStartCommand: flags=$flags, startId=$startId")

        // 处理系统拉起
        if (intent == null || flags and Service.START_FLAG_REDELIVERY != 0) {
            // This is reached for a null intent or when the redelivery bit is set. The infix and
            // binds tighter than !=, so flags 3 gives 3 and 1 = 1 and matches, while flags 2
            // (retry only) gives 0 and matches only with a null intent.
            LogUtil.i(TAG, "$serviceSimpleName restarted by system")
        }

        // START_STICKY has the system recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent.
        return Service.START_STICKY
    }
    
    /**
     * 系统事件广播接收器
     */
    private class SystemEventReceiver(private val keepAliveUtil: ServiceKeepAliveUtil) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            LogUtil.d(TAG, "System broadcast received: $action")

            // Only screen on, user present, power connected and time tick lead to a check. Screen
            // off, power disconnected and connectivity changes stop after the log line.
            when (action) {
                // ========== 屏幕相关事件 ==========
                Intent.ACTION_SCREEN_ON,          // 屏幕亮起
                Intent.ACTION_USER_PRESENT -> {
                    checkAndRestart()
                }
                // ========== 电源相关事件 ==========
                Intent.ACTION_POWER_CONNECTED -> {
                    // 充电器连接
                    checkAndRestart()
                }
                // ========== 时间相关事件 ==========
                Intent.ACTION_TIME_TICK -> {
                    // 每分钟时间变化（频繁，需要快速检查）
                    checkAndRestart()
                }
            }
        }
        
        /**
         * 检查服务是否存活，如果已销毁则重启
         */
        private fun checkAndRestart() {
            // Each call queries the running-service list afresh. Because TIME_TICK is registered,
            // this runs about once a minute while keep-alive is on.
            if (!keepAliveUtil.isServiceRunning()) {
                LogUtil.w(TAG, "Service not running, restarting...")
                keepAliveUtil.restartService()
            }
        }
    }
    
    /**
     * 服务检查广播接收器 - 用于AlarmManager触发后的检查
     */
    class ServiceCheckerReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra ends the handler silently. The value must be a fully qualified class
            // name, both for the list match and for Class.forName below.
            val serviceClass = intent.getStringExtra("service_class") ?: return
            
            LogUtil.d(TAG, "AlarmManager check: $serviceClass")
            
            // 检查服务并重启
            try {
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return
                
                var isRunning = false
                for (runningService in activityManager.getRunningServices(Integer.MAX_VALUE)) {
                    if (serviceClass == runningService.service.className) {
                        isRunning = true
                        break
                    }
                }
                
                if (!isRunning) {
                    LogUtil.w(TAG, "Service $serviceClass not running, restarting...")
                    // An unknown name makes Class.forName throw, and the catch below only logs it,
                    // so no service is started.
                    val clazz = Class.forName(serviceClass)
                    val serviceIntent = Intent(context, clazz)
                    context.startForegroundService(serviceIntent)
                } else {
                    LogUtil.d(TAG, "Service $serviceClass is running")
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "Failed to check/restart service", e)
            }
        }
    }
}
