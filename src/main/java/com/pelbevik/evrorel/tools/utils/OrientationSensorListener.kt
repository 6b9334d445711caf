/*
 * Tells one listener the display's rotation each time the orientation sensor reports an event.
 * init looks up the sensor and window services and the default orientation sensor. start stores
 * the listener and registers this object with the sensor. onSensorChanged reads the window's
 * current rotation rather than the sensor values, maps it to an Orientation and forwards it. stop
 * unregisters and drops the listener, so start must run again before further callbacks.
 */
package com.pelbevik.evrorel.tools.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.Surface
import android.view.WindowManager

/** * 方向监听类  */
class OrientationSensorListener(context: Context): SensorEventListener {
    /** 图形方向  */
    enum class Orientation {
        //纵向
        PORTRAIT,
        //横向
        LANDSCAPE,
        //反纵向
        REVERSE_PORTRAIT,
        //反横向
        REVERSE_LANDSCAPE
    }

    interface OrientationListener {
        /**
         * 方向发生变化
         * @param orientation 可用以下值：
         * Orientation.PORTRAIT：图形方向在正面；
         * Orientation.REVERSE_PORTRAIT：图形方向成180度反转；
         * Orientation.LANDSCAPE：图形方向在侧边；
         * Orientation.REVERSE_LANDSCAPE：图形方向在侧边180度反转；
         */
        fun onOrientationChanged(orientation: Orientation)
    }

    private val sensorManager: SensorManager
    private val windowManager: WindowManager
    private var listener: OrientationListener? = null
    /**
     * Null when the device has no such sensor; start then returns false without registering.
     */
    private val orientationSensor: Sensor?//方向传感器
    /**
     * 判断是否已经启动
     */
    /** 是否已经启动  */
    var isStarted = false
        private set

    /**
     * 开始方向监听
     * @param listener      方向监听器
     * @return 是否注册成功
     */
    fun start(listener: OrientationListener): Boolean {
        // The listener is kept even when start fails, but no events arrive unless registration
        // succeeded.
        this.listener = listener
        if (null != orientationSensor) {
            isStarted = sensorManager.registerListener(this, orientationSensor,
                SensorManager.SENSOR_DELAY_NORMAL)
            return isStarted
        }
        return false
    }

    /**
     * 停止监听
     */
    fun stop() {
        // Removes this object from every sensor it was registered for, not only orientationSensor.
        sensorManager.unregisterListener(this)
        isStarted = false
        listener = null
    }

    /**
     * 获取当前的屏幕朝向
     */
    val currentOrientation: Orientation
        get() {
            val rotation = windowManager.defaultDisplay.rotation
            // ROTATION_0 and any unlisted value map to PORTRAIT.
            return when (rotation) {
                Surface.ROTATION_90 -> Orientation.LANDSCAPE
                Surface.ROTATION_270 -> Orientation.REVERSE_LANDSCAPE
                Surface.ROTATION_180 -> Orientation.REVERSE_PORTRAIT
                else -> Orientation.PORTRAIT
            }
        }

    override fun onSensorChanged(event: SensorEvent?) {
        // Null events and events from other sensor types are ignored.
        if (null != event && event.sensor.type == Sensor.TYPE_ORIENTATION) {
            val orientation = currentOrientation
            // No comparison with the previous orientation is made, so the same value can be
            // delivered on every sensor event.
            listener?.onOrientationChanged(orientation)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    init {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION)
    }
}
