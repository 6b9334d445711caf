/*
 * Runs as a periodic WorkManager job that does no task work itself. It starts
 * ForegroundTimerService with the marker action, so that the service's onStartCommand runs the
 * due-task check. Success means only that the start request was made without throwing.
 */
package com.pelbevik.evrorel.tools.service.timer

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.pelbevik.evrorel.tools.utils.LogUtil

/**
 * 定时器 Worker
 * 
 * 由 WorkManager 定期触发，用于启动 ForegroundTimerService 并执行任务
 * 
 */
class TimerWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    companion object {
        private const val TAG = "TimerWorker"
    }

    override fun doWork(): Result {
        LogUtil.i(TAG, "========== TimerWorker.doWork() STARTED ==========")
        LogUtil.i(TAG, "Time: ${System.currentTimeMillis()}")
        LogUtil.i(TAG, "Run attempt: $runAttemptCount")
        
        return try {
            // 启动 ForegroundTimerService 执行任务
            val intent = Intent(applicationContext, ForegroundTimerService::class.java)
            // Must match the literal that onStartCommand checks, or the service starts without
            // running tasks.
            intent.action = "ACTION_EXECUTE_TASKS_FROM_WORKER"  // 设置特殊 action
            
            LogUtil.i(TAG, "Starting foreground service (Android 8.0+)")
            // On newer Android versions, starting a foreground service from the background can
            // throw; the catch below turns that into a retry.
            applicationContext.startForegroundService(intent)
            
            LogUtil.i(TAG, "✅ Service triggered successfully")
            LogUtil.i(TAG, "========== TimerWorker.doWork() SUCCESS ==========")
            
            Result.success()
        } catch (e: Exception) {
            LogUtil.e(TAG, "!!!!! TimerWorker failed !!!!!", e)
            e.printStackTrace()
            
            // 重试3次后放弃
            if (runAttemptCount < 3) {
                // runAttemptCount starts at 0, so attempts 0, 1 and 2 return retry and the fourth
                // attempt (count 3) returns failure.
                LogUtil.w(TAG, "Retrying... (attempt $runAttemptCount)")
                Result.retry()
            } else {
                LogUtil.e(TAG, "Max retry attempts reached, giving up")
                Result.failure()
            }
        }
    }
}
