/*
 * The base of the sensor-based step counters. It looks up the default sensor of the given type
 * once, registers itself as listener on start and unregisters on stop. Subclasses turn sensor
 * events into step counts through notifySteps, which hands them to the one listener set with
 * setStepListener.
 */
package com.pelbevik.evrorel.tools.stepcounter.counter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * A way of counting steps with one sensor of the device.
 */
public abstract class StepCounter implements SensorEventListener {
	protected final SensorManager sensorManager;
	protected final Sensor sensor;
	protected StepCounterListener stepListener;
	private boolean started = false;

	protected StepCounter(Context context, int sensorType) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(sensorType);
	}

	/** Whether the device has the sensor this counter needs. */
	public boolean isAvailable() {
		return sensor != null;
	}

	public void setStepListener(StepCounterListener listener) {
		this.stepListener = listener;
	}

	public void start() {
		if (!started && sensor != null) {
			// started takes registerListener's result. A failed registration leaves it false, so a
			// later start tries again and stop does nothing.
			started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	public void stop() {
		if (started) {
			// The overload without a sensor removes this listener from every sensor it is
			// registered with.
			sensorManager.unregisterListener(this);
			started = false;
		}
	}

	protected void notifySteps(int steps) {
		// Counts of zero or less are dropped, and so is any count that arrives with no listener
		// set.
		if (steps > 0 && stepListener != null) {
			stepListener.onStep(steps);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
