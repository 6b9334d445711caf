/*
 * A service that a page both starts and binds with the same Intent, which carries the page title
 * as an extra. Both onStartCommand and onBind take that title. The bound page then calls
 * startEditing through EditBinder.getService to post the ongoing notification under
 * NOTIFICATION_ID. stop unbinds and stops the service, and onDestroy removes the notification.
 */
package com.pelbevik.evrorel.tools.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder
import com.pelbevik.evrorel.tools.utils.NotificationUtil

/**
 * 编辑帖子（游记等）期间运行的服务：编辑页绑定它，它在通知栏提示正在编辑的内容，编辑页关闭时停止。
 */
class PostEditService : Service() {

    companion object {
        private const val CHANNEL_ID = "ChannelIdPostEdit"

        private const val NOTIFICATION_ID = 1004

        private const val EXTRA_TITLE = "EXTRA_TITLE"

        /**
         * 启动并绑定服务
         * @param connection 为 null 时只启动不绑定
         * @param title 编辑页的标题
         */
        @JvmStatic
        fun start(context: Context, connection: ServiceConnection?, title: String?) {
            val intent = Intent(context, PostEditService::class.java).putExtra(EXTRA_TITLE, title)
            // Starting as well as binding means the service lives until stopService is called and
            // every binding is gone, not just until the last unbind.
            context.startService(intent)
            if (connection != null) {
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
            }
        }

        /**
         * 解绑并停止服务，connection 须与 start 时传入的相同
         */
        @JvmStatic
        fun stop(context: Context, connection: ServiceConnection?) {
            if (connection != null) {
                try {
                    // unbindService throws IllegalArgumentException for a connection that is not
                    // bound, so stop also works after a failed or skipped bind.
                    context.unbindService(connection)
                } catch (e: IllegalArgumentException) {
                    // 从未绑定成功
                }
            }
            // The Intent needs no extra here, since stopService matches by component.
            context.stopService(Intent(context, PostEditService::class.java))
        }
    }

    inner class EditBinder : Binder() {
        fun getService(): PostEditService {
            return this@PostEditService
        }
    }

    private val binder = EditBinder()

    private var title: String? = null

    /**
     * 开始编辑某一类内容（游记、攻略……）：通知栏显示正在编辑
     */
    fun startEditing(typeName: String?) {
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val text = "正在编辑${typeName.orEmpty()}"
        // The title from start wins, and typeName is the fallback. When NotificationUtil returns
        // null, nothing is posted.
        val notification = NotificationUtil.getCommNotification(text, System.currentTimeMillis(),
                title ?: typeName, text, true, false, pendingIntent, CHANNEL_ID) ?: return
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(NOTIFICATION_ID, notification)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only a present extra overwrites the title. A later start with a null title keeps the
        // earlier one.
        intent?.getStringExtra(EXTRA_TITLE)?.let { title = it }
        // START_NOT_STICKY: if the process is killed, the service is not recreated until started
        // again.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder {
        intent?.getStringExtra(EXTRA_TITLE)?.let { title = it }
        return binder
    }

    /**
     * The notification is cancelled whether or not startEditing ever posted it.
     */
    override fun onDestroy() {
        super.onDestroy()
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID)
    }
}
