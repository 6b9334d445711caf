/*
 * Runs the unbound step-counting service. On creation it starts the shared step sensor and sets a
 * repeating alarm that restarts the service each day just after midnight. On each start command it
 * reloads today's stored total on a worker thread and hands it to TotalStepManager. Both actions
 * happen only while the sensor reports isRunning().
 */
package com.pelbevik.stepcounter

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.sensor.StepSensor
import com.pelbevik.evrorel.tools.utils.ContextHolder
import com.pelbevik.stepcounter.control.StepController as IStepSensor
import com.pelbevik.totalstepcounter.db.total.TodayTotalStep
import com.pelbevik.totalstepcounter.db.total.TodayTotalStepDB
import java.util.Calendar

/**
*   步数计数服务
 */
class StepService : Service() {

    companion object {
        // 服务类名的唯一标识
        var serviceName = "com.pelbevik.stepcounter.StepService"
            private set

        // 计步传感器
        private val mSensorStepCounter: IStepSensor by lazy {
            StepSensor(ContextHolder.getContext())
        }

        fun createServiceIntent(): Intent {
            // The action is the service's class name, and setting the package keeps the intent
            // limited to this app for startService and PendingIntent.getService.
            val intent = Intent(serviceName)
            intent.`package` = ContextHolder.getContext().packageName
            return intent
        }
    }

    override fun onCreate() {
        super.onCreate()
        if (mSensorStepCounter.isRunning()) {
            // 启动传感器
            mSensorStepCounter.start()
            // 每天凌晨重启服务
            scheduleDailyAlarm()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (mSensorStepCounter.isRunning()) {
            // 同步数据库里留存的步数
            Thread {
                // The database query runs off the main thread, and the total is filed under the
                // date key taken from the current clock.
                val queryTodaySteps = TodayTotalStepDB.queryTodaySteps()
                TotalStepManager.updateCachedStep(
                    TodayTotalStep(
                        getDateKey(System.currentTimeMillis()),
                        queryTodaySteps
                    )
                )
            }.start()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }


    private val alarmManager by lazy { application.getSystemService(Context.ALARM_SERVICE) as AlarmManager }

    private val alarmPendingIntent by lazy {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so scheduling again
        // replaces the earlier alarm, and cancelAlarm cancels that same alarm.
        PendingIntent.getService(
            application,
            0,
            createServiceIntent(),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * 获取一天开始的时间戳
     */
    private fun getStartOfDay(time: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }


    /**
     * 取消闹钟
     */
    private fun cancelAlarm() {
        alarmManager.cancel(alarmPendingIntent)
    }

    /**
     * 执行闹钟（每日重启服务）
     */
    private fun scheduleDailyAlarm() {
        // Adding 86400000 ms (24 h) and truncating to midnight gives the start of the next day.
        // The alarm fires one second later and then every 24 h. Because it uses RTC, the alarm
        // does not wake a sleeping device.
        val startOfDay = getStartOfDay(System.currentTimeMillis() + 86400000L)
        alarmManager.setRepeating(
            AlarmManager.RTC, startOfDay + 1000,
            86400000L, alarmPendingIntent
        )
    }

}
