package com.pelbevik.evrorel.tools.stepcounter.counter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

/**
 * Counts with the step counter sensor, which reports the steps since boot; the difference of two
 * readings is passed on.
 */
public class SensorStepCounter extends StepCounter {
	private float lastTotal = -1;

	public SensorStepCounter(Context context) {
		super(context, Sensor.TYPE_STEP_COUNTER);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float total = event.values[0];
		// The first reading after start, or a counter reset by a reboot, only sets the base.
		if (lastTotal >= 0 && total >= lastTotal) {
			notifySteps((int) (total - lastTotal));
		}
		lastTotal = total;
	}

	@Override
	public void stop() {
		super.stop();
		lastTotal = -1;
	}
}
