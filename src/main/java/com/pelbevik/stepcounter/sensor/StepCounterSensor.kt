/*
 * Wraps the platform step-counter sensor. start registers a listener, and each reading's
 * cumulative count, together with TotalStepSensor's total, goes through
 * StepStore.saveSystemTotalStep, whose result is passed to StepRecorder.newSteps. The registered
 * flag makes start and stop take effect only when the state actually changes, and TotalStepSensor
 * is started and stopped alongside the listener.
 */
package com.pelbevik.stepcounter.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.Log
import com.pelbevik.stepcounter.StepRecorder
import com.pelbevik.stepcounter.StepStore

/**
 * 传感器计步
 */
class StepCounterSensor(context: Context) : StepCounter {
    /**
     * True only between a successful start and the next successful stop; this keeps the listener
     * from being registered twice.
     */
    private var registered: Boolean = false
    private val secondTotalStepSensor:TotalStepSensor by lazy {
        TotalStepSensor(context)
        }
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    private val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            if (event != null) {
                // TYPE_STEP_COUNTER reports steps since boot as a float in values[0], so this is a
                // running total, not a per-event delta.
                val totalSteps = event.values[0]
                Log.e("", "SensorStepCounter  onSensorChanged  totalSteps=" + totalSteps)
                val saveSystemTotalStep = StepStore.saveSystemTotalStep(totalSteps.toLong(),secondTotalStepSensor.getTotalStep().toLong())
                StepRecorder.newSteps(saveSystemTotalStep.toInt())
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }

    private val stepSensor = findStepSensor(sensorManager)

    override fun isAccess(): Boolean {
        return stepSensor != null
    }

    /**
     * Returns false when the listener is already registered or no step sensor exists.
     */
    override fun start(): Boolean {
        if (!registered && isAccess()) {
            sensorManager.registerListener(sensorListener, stepSensor, SensorManager.SENSOR_DELAY_NORMAL)
            Log.e("", "SensorStepCounter  registerListener")
            registered = true
            secondTotalStepSensor.start()
            return true
        }
        return false
    }

    override fun stop(): Boolean {
        if (registered && isAccess()) {
            sensorManager.unregisterListener(sensorListener)
            Log.e("", "SensorStepCounter  unregisterListener")
            registered = false
            secondTotalStepSensor.stop()
            return true
        }
        return false
    }
    companion object{
        /**
         * Lets callers check for step-counter support without building the counter or registering
         * anything.
         */
        fun isAccess(context: Context): Boolean {
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            return findStepSensor(sensorManager) != null
        }
        private fun findStepSensor(sensorManager: SensorManager): Sensor? {
            var sensor: Sensor? = null
            try {
                // The wake-up variant is tried first; if it is null or the lookup throws, the
                // plain step counter is used instead.
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER, true)
                if (sensor == null) {
                    sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
            }
            return sensor
        }
    }
}
