/*
 * Builds the ongoing step-counting notification from one lazily created NotificationCompat.Builder
 * that is reused for every update. The first access to that builder registers a high-importance,
 * silent, non-vibrating channel on Android 8.0 and later. It also points the tap action at the
 * app's launch activity. buildNotification overwrites the title, text and timestamp on the shared
 * builder and builds a new Notification, so callers pass ready strings such as formatKcal's
 * output.
 */
package com.pelbevik.stepcounter

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.pelbevik.evrorel.tools.utils.ContextHolder

internal object StepNotification {

    var maxSteps: Int = 999999
        private set

    private val cacheBuilder by lazy {
        val mode =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        val p = ContextHolder.getContext().packageManager
        // This requires the package to have a launchable activity, otherwise the !! throws the
        // first time the builder is used.
        val i = p.getLaunchIntentForPackage(ContextHolder.getContext().packageName)!!
        i.flags = mode
        val contentIntent =
            PendingIntent.getActivity(ContextHolder.getContext(), 0, i, 0)

        val builder: NotificationCompat.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 系统 SDK版本是否大于26
            val mChannelId = "Step"
            val mChannelName = "Step"

            // 获取系统的通知管理
            val manager = ContextHolder.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            // 参数1：频道ID，随便设置一个
            // 参数2：显示在设置通知权限中的名字
            // 参数3：本频道的重要性为高
            val channel =
                NotificationChannel(
                    mChannelId, mChannelName,
                    NotificationManager.IMPORTANCE_HIGH
                )
            channel.enableVibration(false) // 设置渠道震动
            channel.setSound(null, null)// 设置渠道铃声
            channel.vibrationPattern = longArrayOf(
                0
            ) // 设置震动频率
            manager!!.createNotificationChannel(channel)// 注册频道
            builder = NotificationCompat.Builder(ContextHolder.getContext(), mChannelId)
        } else {
            // 系统SDK版本低于26（Android O 8.0），不需要频道Id
            builder = NotificationCompat.Builder(ContextHolder.getContext())
        }

        builder.setSmallIcon(R.drawable.ic_locate_notification)
            .setContentIntent(contentIntent)
            .setTicker("开始计步")
            .setContentTitle("d")
            .setContentText("计步中")
            .setWhen(System.currentTimeMillis())
        builder
    }

    fun buildNotification(titleTodaySteps: String, textKcal: String): Notification {
        // The builder is shared, so every value set here stays in later builds until it is
        // overwritten.
        cacheBuilder.setContentTitle(titleTodaySteps)
        cacheBuilder.setContentText(textKcal)
        cacheBuilder.setWhen(System.currentTimeMillis())
        val notification = cacheBuilder.build()
        return notification
    }

    /**
     * The result is steps × 0.6 × 60 × 1.036 / 1000, shown to one decimal place. For example,
     * 10000 steps gives 6000 × 60 = 360000, then × 1.036 = 372960, then / 1000 = 372.96, which is
     * shown as "373.0".
     */
    fun formatKcal(todaySteps: Int): String {
        return String.format(
            "%.1f",
            todaySteps * 0.6f * 60 * 1.036f / 1000
        )
    }

    fun onStepsChanged(totalSteps: Int) {
    }
}
