/*
 * Registers a listener for the system step-counter sensor and passes each reading to the step
 * stores. The started flag guards start and stop, so repeated calls neither register twice nor
 * unregister twice. Both calls do nothing when the device has no step counter.
 */
package app.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import com.pelbevik.stepcounter.SystemStepStore
import com.pelbevik.stepcounter.TotalStepManager
import com.pelbevik.stepcounter.control.StepController

class StepSensor(context: Context) : StepController {

    private val sensorManager: SensorManager = (context.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
    private val listener: StepListener = StepListener()
    private var stepSensor: Sensor? = null
    private var started = false

    /**
     * Below API level KitKat, stepSensor stays null, so isRunning returns false and start does
     * nothing.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
        }
    }

    /**
     * This reports only whether a sensor exists; started tracks whether the listener is
     * registered.
     */
    override fun isRunning(): Boolean {
        return stepSensor != null
    }

    override fun start() {
        if (!started && isRunning()) {
            sensorManager.registerListener(listener, stepSensor!!, SensorManager.SENSOR_DELAY_NORMAL)
            started = true
        }
    }

    override fun stop() {
        if (started && isRunning()) {
            sensorManager.unregisterListener(listener)
            started = false
        }
    }


    internal class StepListener : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            if (event == null) {
                return
            }
            if (event.sensor.type != Sensor.TYPE_STEP_COUNTER || event.sensor.type != Sensor.TYPE_STEP_COUNTER) {
                return
            }
            // The step counter reports a float total, which is passed as an Int to recordSteps and
            // saved as a Long system total.
            val step = event.values[0]
            //记录步数
            TotalStepManager.recordSteps(step.toInt())
            //同时保存系统总步数
            SystemStepStore.saveSystemTotalStep(step.toLong())
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

        }

    }

}
