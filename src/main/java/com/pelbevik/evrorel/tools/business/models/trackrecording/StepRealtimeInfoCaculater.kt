/*
 * Turns step-detector events and filtered GPS fixes into live cadence (steps per minute) and
 * stride (metres per step). start() registers the sensor listener, a location listener and a
 * one-second ticker, and stop() undoes all three. Each sensor event goes to the callback and to
 * both inner calculators. GPS fixes feed only the stride calculator. The ticker sets either figure
 * to zero once SensorTimeOut ms pass without a step.
 */
package com.pelbevik.evrorel.tools.business.models.trackrecording

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.os.Build
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil
import com.evrorel.utils.AppContextHolder
import com.pelbevik.evrorel.tools.utils.TimeScheduleUtil as DelayedTaskScheduler
import com.pelbevik.evrorel.tools.utils.LocationUtils as GeoUtils
import java.util.concurrent.ScheduledFuture

/**
 * 步频/步幅实时计算器
 *
 * @property stepCallback 当前步数回调
 */
class StepRealtimeInfoCaculater(val stepCallback: (stepCount: Float)->Unit) {
    private val mSensorManager: SensorManager = AppContextHolder.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Resolved lazily on the first isAccess check. It prefers the wake-up step detector and falls
     * back to the default one. It stays null when the device has neither, which makes isAccess
     * false and start() do nothing.
     */
    private val mSensor: Sensor? by lazy {
        try {
            mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR, true) ?: mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)
        }catch (e: Exception){
            e.printStackTrace()
            mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)
        }
    }
    private var timer: ScheduledFuture<*>? = null
    //步频计算器
    private val cadenceCaculater = CadenceCaculater()
    //步幅计算器
    private val strideCaculater = StrideCaculater()
    //是否启动
    private var isStarted = false

    /**
     * Null while not started, so callers can tell "not measuring" from a zero cadence.
     */
    val cadence: Float?
        get() = if (isStarted) cadenceCaculater.cadence else null

    val stride: Float?
        get() = if (isStarted) strideCaculater.stride else null

    /**
     * 步传感器是否可用
     */
    val isAccess: Boolean get() = mSensor != null
    /**
     * ACTIVITY_RECOGNITION is a runtime permission only from Android 10 (Q), so older versions
     * count as granted.
     */
    val isHavePermission: Boolean get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) PermissionUtil.hasPermissions(Manifest.permission.ACTIVITY_RECOGNITION) else true

    fun start() {
        // All three conditions must hold. Otherwise start() silently does nothing, isStarted stays
        // false, and cadence and stride keep returning null.
        if (!isStarted && isAccess && isHavePermission) {
            //步传感器
            mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL)
            LocationManager2.getInstance().addLocationListener(locationListener)
            startTimer()
            isStarted = true
        }
    }

    fun stop() {
        if (isStarted) {
            //步传感器
            mSensorManager.unregisterListener(mSensorEventListener)
            LocationManager2.getInstance().removeLocationListener(locationListener)
            stopTimer()
            isStarted = false
        }
    }

    private fun startTimer() {
        if (isAccess) {
            if (timer == null) {
                // The null check stops a repeated call from scheduling a second loop. The future
                // is kept so stopTimer can cancel it.
                timer = DelayedTaskScheduler.loopBasedOnCommandStart({
                    cadenceCaculater.timeTicker()
                    strideCaculater.timeTicker()
                }, 0L, 1000L)//每隔1秒调用一次
            }
        }else {
            //没有步频传感器
            stopTimer()
        }
    }

    private fun stopTimer() {
        // cancel(true) may interrupt a tick that is running. Clearing the field lets a later
        // startTimer schedule again.
        timer?.cancel(true)
        timer = null
    }

    //步数返回> 0的数（上一次返回的数据）
    private val mSensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            event ?: return
            // A step-detector event carries 1.0 for each detected step, so steps is normally 1 per
            // call, not a running total.
            val steps = event.values[0]
            debug("onSensorChanged steps=$steps")
            stepCallback(steps)
            cadenceCaculater.onNewStep(steps)
            strideCaculater.onNewStep(steps)
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}//ignore
    }

    private val locationListener = object : LocationManager2.LocationListener2 {
        override fun onRecordLocationChanged(recLoc: Location) {}

        override fun onAccurateLocationChanged(accLoc: Location) {}

        override fun onLatestBetterLocationChanged(betterLoc: Location) {
            //仅处理GPS定位数据
            if (betterLoc.provider == "gps" && betterLoc.accuracy < 50) {
                strideCaculater.onNewLocation(betterLoc)
            }
        }
    }

    /**
     * 步频计算器
     */
    private class CadenceCaculater {
        //当前步频
        var cadence: Float? = null
        private var lastSensorTime = 0L//上次传感器步数时间

        /**
         * 新的传感器步数
         */
        fun onNewStep(steps: Float) {
            val curTime = System.currentTimeMillis()
            if (lastSensorTime > 0) {
                // Rate is taken from the gap since the previous event. For example, one step 500
                // ms after the last gives 1 / (500 / 60000) = 120 steps per minute. The first
                // event only records its time.
                val newCadence = steps / ((curTime - lastSensorTime).toFloat() / 60000)//步数计算步频
                debug("newCadence=$newCadence")
                // Values above 220 are dropped and the previous cadence is kept, but
                // lastSensorTime still advances.
                if (newCadence <= 220) {
                    cadence = newCadence
                }
            }
            lastSensorTime = curTime
        }

        /**
         * 超时检查
         */
        fun timeTicker(){
            val now = System.currentTimeMillis()
            // Fires only after a first step and while cadence is positive. So it reads 0 after
            // 3000 ms without events, and the log line is written once.
            if (lastSensorTime > 0 && now - lastSensorTime >= SensorTimeOut && cadence.orZero() > 0){
                cadence = 0f
                debug("timeout cadence=0")
            }
        }
    }

    /**
     * 步幅计算器
     */
    private class StrideCaculater {
        //当前步幅
        var stride: Float? = null
        //最近的GPS位置
        private var lastLocation: Location? = null
        //传感器获取的最近步数
        private var totalSteps: Float = 0f
        //最近gps总路程
        private var totalDistance = 0f
        //最近gps总时间
        private var totalTime = 0
        //最近的传感器统计时间
        private var lastSensorTime = 0L//上次传感器步数时间

        fun onNewLocation(location: Location) {
            if (lastLocation != null) {
                //计算时间
                val currentTime = location.time
                val lastTime = lastLocation!!.time
                val diffTime = (currentTime - lastTime).toInt()//时间变化
                // 累加距离
                val diffDistance = GeoUtils.gps2m(lastLocation!!.latitude, lastLocation!!.longitude, location.latitude, location.longitude).toFloat()//距离变化/米
                // A gap over 30 s throws away the accumulated window. lastLocation is still
                // updated at the end, so the next window starts from this fix.
                if (diffTime > 30000) {//大于30秒，扔掉这些点不参与计算
                    //求步伐，清零
                    totalDistance = 0f
                    totalSteps = 0f
                    totalTime = 0
                    debug("timeout2 stride=0")
                } else {
                    totalTime += diffTime
                    totalDistance += diffDistance
                    //时间超过3秒时处理
                    if (totalTime >= 3000) {
                        // Time and distance keep accumulating past 3000 ms until more than one
                        // step is counted. Example: 4 m over 5 steps gives a stride of 0.8 m. A
                        // result above 2.5 m is discarded, but the window is still reset.
                        if (totalSteps > 1) {
                            val newStride = totalDistance / totalSteps
                            debug("newStride=$newStride")
                            if (newStride <= 2.5) {
                                stride = newStride
                            }
                            //求平均步伐后总数清零
                            totalDistance = 0f
                            totalSteps = 0f
                            totalTime = 0
                        }
                    }
                }
            }
            lastLocation = location
        }

        fun onNewStep(steps: Float) {
            // Steps accumulate until a stride window closes, a GPS gap resets the totals, or the
            // ticker times out.
            totalSteps += steps
            lastSensorTime = System.currentTimeMillis()
        }

        /**
         * 时间超时检查
         */
        fun timeTicker(){
            val now = System.currentTimeMillis()
            if (lastSensorTime > 0L
                && now - lastSensorTime >= SensorTimeOut
                && stride.orZero() > 0
            ) {
                stride = 0f
                debug("timeout stride=0")
                //清零
                totalDistance = 0f
                totalSteps = 0f
                totalTime = 0
                // Dropping lastLocation makes the next GPS fix a fresh start, so the distance from
                // the old fix to the new one is not counted.
                lastLocation = null
            }
        }
    }

    companion object {
        /**
         * 传感器超时时间/毫秒
         */
        const val SensorTimeOut = 3000

        private fun debug(msg: String) {
            LogUtil.d("StepRealtimeInfoCaculater：$msg")
        }
    }
}
