/*
 * Runs a service that can be both started and bound. On creation it tries to promote itself to a
 * foreground service with a location-type notification, and tapping that notification opens the
 * app's launch activity. Callers start and stop it through the companion helpers, and clients
 * bound in the same process reach the instance through LocalBinder. onDestroy leaves the
 * foreground state and removes the notification.
 */
package com.pelbevik.evrorel.tools.service

import android.Manifest
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.NotificationUtil
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil
import com.evrorel.utils.ResourceUtil

class SafeGuardService : Service() {

    companion object {
        private const val CHANNEL_ID = "ChannelIdSafeGuard"

        private const val NOTIFICATION_ID = 1003

        /**
         * 启动服务
         * @param context 上下文
         */
        fun startService(context: Context) {
            // Starting an already running service does not create a new instance, so onCreate and
            // the notification setup run once per service lifetime.
            val intent = Intent(context, SafeGuardService::class.java)
            context.startService(intent)
        }

        /**
         * 停止服务
         * @param context 上下文
         */
        fun stopService(context: Context) {
            val intent = Intent(context, SafeGuardService::class.java)
            context.stopService(intent)
        }
    }

    /**
     * Returns the service object itself, so a client in the same process can call it directly.
     * onBind hands out this one instance for every binding.
     */
    inner class LocalBinder : Binder() {
        fun getService(): SafeGuardService {
            return this@SafeGuardService
        }
    }

    // 在Service初始化时创建Binder实例
    private var binder = LocalBinder()

    private fun showForegroundNotification() {
        // From API 34 on, a missing coarse location permission makes this return before any
        // notification is built, so the service stays created without going to the foreground.
        if (Build.VERSION.SDK_INT >= 34) {
            if (!PermissionUtil.hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                return
            }
        }
        // 设置标题
        val title = ResourceUtil.getString(R.string.safety_guardian_23)
        // 设置内容
        val content =
            ResourceUtil.getString(R.string.safety_guardian_24)
        //前台service通知，先创建一个点击通知的意图
        val intent = packageManager.getLaunchIntentForPackage("com.pelbevik.evrorel.tools")
        // The flags are set only when the package manager finds a launch intent.
        intent?.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        val pendingIntent =
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        // 构建通知
        val notification = NotificationUtil.getCommNotification(
            getString(R.string.about_2bulu_text_11),
            System.currentTimeMillis(),
            title,
            content,
            false,
            false,
            pendingIntent,
            CHANNEL_ID
        )

        // 启动前台服务
        if (Build.VERSION.SDK_INT > 29) {
            // API 30 and later take this branch and declare the location service type. API 29 and
            // lower use the two-argument call below, with no type.
            startForeground(
                NOTIFICATION_ID,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            startForeground(
                NOTIFICATION_ID,
                notification
            )
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        showForegroundNotification()

    }

    override fun onDestroy() {
        super.onDestroy()
        // 停止前台服务并移除通知
        stopForeground(true)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }


}
