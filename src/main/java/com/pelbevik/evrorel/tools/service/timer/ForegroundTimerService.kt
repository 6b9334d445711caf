/*
 * Runs registered tasks from a foreground service whenever the service is triggered. The tasks sit
 * in a process-wide map that the companion's static calls and the running service share. Two
 * sources trigger a run: a unique 15-minute WorkManager job whose worker restarts the service with
 * a marker action, and network location updates, registered only when location permissions are
 * granted. On each trigger, the due tasks are sorted by ascending priority and run one at a time,
 * and each run is wrapped so that one failure does not stop the rest. Registering a task can start
 * the service, and removing the last task can stop it; destroying the service unregisters every
 * task.
 */
package com.pelbevik.evrorel.tools.service.timer

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.service.ServiceKeepAliveUtil
import com.pelbevik.evrorel.tools.service.timer.task.ForegroundTask
import com.pelbevik.evrorel.tools.service.timer.task.IntervalTask
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.NotificationUtil
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil
import com.evrorel.utils.AppContextHolder
import com.evrorel.utils.ResourceUtil
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * 前台定时服务
 * 
 * 特点：
 * 1. 使用前台服务
 * 2. 通知栏显示，用户可知
 * 3. 定时检查并执行所有已注册的 Task
 * 4. Task 可以独立控制是否执行
 * 
 * 使用方法：
 * 1. 启动服务
 * 2. 其他组件注册 Task：ForegroundTimerService.registerTask(task)
 * 3. Task 会自动按固定间隔执行
 * 4. Task 可以通过 shouldExecute() 方法决定是否执行
 */
class ForegroundTimerService : Service() {
    
    companion object {
        private const val TAG = "ForegroundTimerService"
        private const val NOTIFICATION_ID = 1001
        private const val CHANNEL_ID = "ForegroundTimerServiceChannel"

        /**
         * Key for the unique periodic job; the same name is used to enqueue with KEEP and to
         * cancel in stopWorkManagerTimer.
         */
        private const val WORK_NAME = "ForegroundTimerWork"
        
        // 所有已注册的 Task
        private val tasks = ConcurrentHashMap<String, ForegroundTask>()
        
        /**
         * 注册任务
         */
        @JvmStatic
        @JvmOverloads
        fun registerTask(task: ForegroundTask, autoStart: Boolean = true) {
            // A second task with the same taskId replaces the first in the map, and the replaced
            // task gets no onTaskUnregistered callback.
            if (tasks.containsKey(task.taskId)) {
                LogUtil.w(TAG, "Task already registered: ${task.taskId}, replacing...")
            }
            tasks[task.taskId] = task
            LogUtil.i(TAG, "Task registered: ${task.taskId} (interval=${task.intervalMillis}ms)")
            
            // 调用注册回调
            try {
                // The task is already in the map when this callback runs, so an exception here is
                // only logged and the task stays registered.
                task.onTaskRegistered( AppContextHolder.getContext())
            } catch (e: Exception) {
                LogUtil.e(TAG, "Failed to call onTaskRegistered for ${task.taskId}", e)
            }
            
            // 自动启动服务
            if (autoStart) {
                try {
                    // If the service is already running, this only reaches onStartCommand with no
                    // action, so no tasks run and the notification text keeps the list built in
                    // onCreate.
                    startService(AppContextHolder.getContext())
                } catch (e: Exception) {
                    LogUtil.e(TAG, "Failed to auto-start service", e)
                }
            }
        }
        
        /**
         * 取消注册任务
         */
        @JvmStatic
        fun unregisterTask(taskId: String, autoStop: Boolean = true) {
            // remove returns null for an unknown id, which leads to the warning branch with no
            // callbacks.
            val task = tasks.remove(taskId)
            if (task != null) {
                LogUtil.i(TAG, "Task unregistered: $taskId")

                val context = AppContextHolder.getContext()

                // 调用取消回调
                try {
                    task.onTaskUnregistered(context)
                } catch (e: Exception) {
                    LogUtil.e(TAG, "Failed to call onTaskUnregistered for $taskId", e)
                }

                // 如果没有任务了，停止服务
                if (autoStop && tasks.isEmpty()) {
                    // Stopping leads to onDestroy, which also cancels the WorkManager job and
                    // location updates.
                    stopService(context)
                }
            } else {
                LogUtil.w(TAG, "Task not found: $taskId")
            }
        }
        
        /**
         * 清空所有任务
         */
        @JvmStatic
        fun clearAllTasks() {
            // If no Context can be obtained, the tasks are still cleared but none of them gets
            // onTaskUnregistered.
            var context: Context? = null
            try {
                context = AppContextHolder.getContext()
            } catch (e: Exception) {
                // 获取不到 Context 时跳过取消回调
            }
            tasks.values.forEach { task ->
                if (context != null) {
                    try {
                        task.onTaskUnregistered(context)
                    } catch (e: Exception) {
                        LogUtil.e(TAG, "Failed to call onTaskUnregistered for ${task.taskId}", e)
                    }
                }
            }

            // Called from onDestroy, so tasks do not survive a service stop and must be registered
            // again after a restart.
            tasks.clear()
            LogUtil.i(TAG, "All tasks cleared")
        }
        
        /**
         * 获取所有任务
         */
        @JvmStatic
        fun getAllTasks(): List<ForegroundTask> {
            // Returns a copy, so later registrations or removals do not change the list the caller
            // holds.
            return tasks.values.toList()
        }
        
        /**
         * 启动服务
         */
        fun startService(context: Context) {
            val intent = Intent(context, ForegroundTimerService::class.java)
            // A service started this way has to call startForeground promptly, which onCreate does
            // before anything else.
            context.startForegroundService(intent)
        }
        
        /**
         * 停止服务
         */
        fun stopService(context: Context) {
            val intent = Intent(context, ForegroundTimerService::class.java)
            // Stopping the service runs onDestroy, which clears all remaining tasks.
            context.stopService(intent)
        }
        
        /**
         * 获取指定任务
         */
        @JvmStatic
        fun getTask(taskId: String): ForegroundTask? {
            // Null when no task with this id is registered.
            return tasks[taskId]
        }
    }
    
    // 保活管理器
    private lateinit var keepAliveUtil: ServiceKeepAliveUtil

    /**
     * Obtained in startNetworkLocationUpdates and set back to null in stopLocationUpdates.
     */
    private var locationManager: LocationManager? = null

    /**
     * Lets in-process clients that bind to the service reach the service instance directly.
     */
    inner class LocalBinder : Binder() {
        fun getService(): ForegroundTimerService = this@ForegroundTimerService
    }
    
    private val binder = LocalBinder()
    
    override fun onBind(intent: Intent?): IBinder {
        return binder
    }
    
    override fun onCreate() {
        super.onCreate()
        LogUtil.i(TAG, "========== Service onCreate ==========")

        // Done first because the service is started with startForegroundService and must enter the
        // foreground promptly.
        startForegroundNotification()

        startWorkManagerTimer()

        startNetworkLocationUpdates()

        // Assigned in onCreate, which runs before any onStartCommand, so the lateinit field is set
        // when onStartCommand uses it.
        keepAliveUtil = ServiceKeepAliveUtil(this)

        keepAliveUtil.enableKeepAlive()

        LogUtil.i(TAG, "Service started successfully")
    }
    
    override fun onDestroy() {
        super.onDestroy()
        LogUtil.i(TAG, "========== Service onDestroy ==========")
        
        // Teardown undoes onCreate's setup: the keep-alive is disabled, the periodic job is
        // cancelled, location updates are removed, tasks are unregistered, and then the
        // notification is dropped.
        keepAliveUtil.disableKeepAlive()

        stopWorkManagerTimer()

        stopLocationUpdates()

        clearAllTasks()
        
        // true removes the foreground notification along with leaving the foreground state.
        stopForeground(true)

        LogUtil.i(TAG, "Service destroyed")
    }
    
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.action
        LogUtil.i(TAG, "Service onStartCommand, action=$action")
        
        // 检查是否是来自 WorkManager 的触发
        if (action == "ACTION_EXECUTE_TASKS_FROM_WORKER") {
            // The action string is the literal that TimerWorker sets; every other start, including
            // those from registerTask, skips the task check and goes only to the keep-alive
            // handler.
            LogUtil.i(TAG, "⏰ Triggered by WorkManager, executing tasks...")
            try {
                checkAndExecuteTasks()
            } catch (e: Exception) {
                LogUtil.e(TAG, "Failed to execute tasks from worker", e)
                e.printStackTrace()
            }
        }
        
        // The restart behaviour after the system kills the service is decided by keepAliveUtil.
        return keepAliveUtil.onStartCommand(intent, flags, startId)
    }
    
    /**
     * 设置定时器
     */
    private fun startWorkManagerTimer() {
        // Fifteen minutes is the shortest interval WorkManager allows for periodic work. KEEP
        // leaves an already enqueued job with the same name, and its schedule, unchanged when
        // onCreate runs again.
        try {
            LogUtil.i(TAG, "---------- Starting WorkManager Timer ----------")

            // 创建约束（默认无约束）
            val constraints = Constraints.Builder().build()
            
            // 创建周期性任务（15分钟 = 900000毫秒）
            val workRequest = PeriodicWorkRequest.Builder(
                TimerWorker::class.java,
                15,
                TimeUnit.MINUTES
            )
                .setConstraints(constraints)
                .build()
            
            // 将任务加入队列
            WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork(
                WORK_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                workRequest
            )
            
            LogUtil.i(TAG, "✅ WorkManager timer started (interval: 15min)")
            LogUtil.i(TAG, "------------------------------------------------")
        } catch (e: Exception) {
            LogUtil.e(TAG, "!!!!! Failed to start WorkManager timer !!!!!", e)
            e.printStackTrace()
        }
    }
    
    /**
     * 停止定时器
     */
    private fun stopWorkManagerTimer() {
        try {
            // After this call, only a new service start can schedule the periodic trigger again.
            WorkManager.getInstance(applicationContext).cancelUniqueWork(WORK_NAME)
            LogUtil.i(TAG, "WorkManager timer stopped")
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to stop WorkManager timer", e)
        }
    }
    
    /**
     * 检查并执行到期的任务
     */
    private fun checkAndExecuteTasks() {
        // Runs on the main thread from both triggers: onStartCommand, and location callbacks
        // registered from onCreate without a Looper. Two checks therefore never overlap.
        if (tasks.isEmpty()) {
            LogUtil.d(TAG, "No tasks registered")
            return
        }
        
        LogUtil.i(TAG, "========== Checking Tasks ==========")
        LogUtil.i(TAG, "Total tasks: ${tasks.size}")
        
        // 找出所有到期的任务
        val dueTasks = tasks.values.filter { task ->
            val isTimeToExecute = if (task is IntervalTask) {
                // Only interval tasks are filtered by time; every other task counts as due on each
                // worker run and on each location update.
                val due = task.isTimeToExecute()
                LogUtil.d(TAG, "Task ${task.taskId}: due=$due")
                due
            } else {
                true
            }
            isTimeToExecute
        }.sortedWith(PriorityComparator())
        
        // Empty when every registered task is an interval task that is not yet due.
        if (dueTasks.isEmpty()) {
            LogUtil.d(TAG, "No tasks due for execution")
            LogUtil.i(TAG, "====================================")
            return
        }
        
        LogUtil.i(TAG, "✅ ${dueTasks.size} tasks due for execution")
        
        // 执行每个任务
        dueTasks.forEach { task ->
            executeTask(task)
        }
        
        LogUtil.i(TAG, "====================================")
    }
    
    /**
     * 执行单个任务
     */
    private fun executeTask(task: ForegroundTask) {
        // Exceptions from shouldExecute, execute and onExecuteSuccess all land in the catch below
        // and lead to onExecuteFailed.
        try {
            // 检查是否应该执行
            if (!task.shouldExecute(this)) {
                // The execute time is not updated on a skip, so an interval task stays due and is
                // checked again on the next trigger.
                LogUtil.d(TAG, "Task ${task.taskId} skipped (shouldExecute=false)")
                return
            }
            
            LogUtil.i(TAG, "▶️ Executing task: ${task.taskId}")

            if (task is IntervalTask) {
                // The time is recorded before execute, so a run that throws still counts, and the
                // task waits for its next interval instead of retrying on the next trigger.
                task.updateExecuteTime()
            }
            
            // 执行任务
            task.execute(this)

            task.onExecuteSuccess(this)
            
            LogUtil.i(TAG, "✅ Task ${task.taskId} executed successfully")
        } catch (e: Exception) {
            LogUtil.e(TAG, "❌ Task ${task.taskId} failed", e)

            try {
                task.onExecuteFailed(this, e)
            } catch (callbackError: Exception) {
                LogUtil.e(TAG, "Task ${task.taskId} onExecuteFailed callback failed", callbackError)
            }
        }
    }
    
    /**
     * 优先级比较器（按 priority 升序排列）
     */
    private class PriorityComparator : Comparator<ForegroundTask> {
        /**
         * Lower priority values run first: priorities 5, 1 and 3 run in the order 1, 3, 5.
         * sortedWith is stable, so tasks with equal priorities keep the map's iteration order.
         */
        override fun compare(task1: ForegroundTask, task2: ForegroundTask): Int {
            return task1.priority.compareTo(task2.priority)
        }
    }
    
    /**
     * 启动前台服务通知
     */
    private fun startForegroundNotification() {
        // The text below lists only the tasks registered when onCreate runs, and it is empty if
        // there were none yet.
        val title = ResourceUtil.getString(R.string.app_names)
        
        // 显示所有已注册的任务
        val text = buildString {
            tasks.values.forEach { task ->
                if (isNotEmpty()) append("\n")
                append("${task.taskTitle}: ${task.taskDescription}")
            }
        }

        // Intent：点击通知栏跳转到APP首页
        val notificationIntent =
            packageManager.getLaunchIntentForPackage(packageName)
                ?.apply {
                    flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK or
                            android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            android.content.Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                }
        // Request code 0 with FLAG_IMMUTABLE, which sets the mutability that newer Android
        // versions require for PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // 创建通知
        val notification: Notification = NotificationUtil.getCommNotification(
            getString(R.string.app_name),   // 标题
            System.currentTimeMillis(),    // when 时间
            title,                          // 显示标题
            text,                           // 显示文本
            false,
            false,
            pendingIntent,                  // PendingIntent
            CHANNEL_ID                      // 通道 ID
        )
        
        // 启动前台服务（根据 Android 版本选择类型）
        // From API 34 the location type needs location permission; without it the untyped call is
        // used, since the service was started with startForegroundService.
        if (Build.VERSION.SDK_INT >= 29 && (Build.VERSION.SDK_INT < 34 ||
                    PermissionUtil.hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION))) {
            // Android 10+ 指定前台服务类型
            startForeground(
                NOTIFICATION_ID,
                notification,
                android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            // Android 9 及以下, or API 34+ without location permission
            startForeground(NOTIFICATION_ID, notification)
        }
        
        LogUtil.i(TAG, "Foreground service started")
    }
    /**
     * Location fixes serve only as a trigger: the location value is ignored, and each update runs
     * the full due-task check.
     */
    private inner class LocationUpdateListener : LocationListener {

        override fun onLocationChanged(location: Location) {
            try {
                checkAndExecuteTasks()
            } catch (e: Exception) {
                LogUtil.e(TAG, "Failed to execute tasks from worker", e)
                e.printStackTrace()
            }
        }
    }

    /**
     * 启动网络定位更新
     */
    private fun startNetworkLocationUpdates() {
        // Both coarse and background location permission are required; without them, the only
        // trigger is the WorkManager job.
        if (!PermissionUtil.hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            return
        }
        if (locationManager == null) {
            locationManager = AppContextHolder.getContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        }
        val lm = locationManager ?: return

        // Only the network provider is used. If it is disabled when onCreate runs, no updates are
        // requested until the service is created again.
        if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            try {
                // 60000 ms is a minimum interval of one minute between updates, and a distance of
                // 0 means no movement is needed to get one.
                locationManager?.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    60000L, 0f,
                    locationListener
                )
                LogUtil.d(TAG, "NETWORK_PROVIDER started")
            } catch (e: Exception) {
                LogUtil.e(TAG, "Network定位请求失败", e)
            }
        }
    }

    /**
     * 停止定位更新
     */
    private fun stopLocationUpdates() {
        // Removes the same listener instance that was registered; this does nothing when location
        // updates were never started.
        locationManager?.removeUpdates(locationListener)
        locationManager = null
    }
    /**
     * Although declared after the methods, this is initialized during construction, before
     * onCreate, so it is non-null when location updates are requested.
     */
    private val locationListener = LocationUpdateListener()
}
