package com.pelbevik.evrorel.tools.stepcounter.counter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

/**
 * Counts with the accelerometer where the device has no step sensor: a step is a peak of the
 * acceleration magnitude above gravity by PEAK_THRESHOLD, at least MIN_STEP_INTERVAL_MS after the
 * previous step.
 */
public class FallbackStepCounter extends StepCounter {
	private static final float PEAK_THRESHOLD = 2.0f;
	private static final long MIN_STEP_INTERVAL_MS = 250L;
	private static final float GRAVITY = 9.80665f;

	private boolean aboveThreshold = false;
	private long lastStepTime = 0;

	public FallbackStepCounter(Context context) {
		super(context, Sensor.TYPE_ACCELEROMETER);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		float delta = (float) Math.sqrt(x * x + y * y + z * z) - GRAVITY;
		if (delta > PEAK_THRESHOLD) {
			aboveThreshold = true;
		} else if (aboveThreshold && delta < 0) {
			// The peak ends when the magnitude falls below gravity again.
			aboveThreshold = false;
			long now = System.currentTimeMillis();
			if (now - lastStepTime >= MIN_STEP_INTERVAL_MS) {
				lastStepTime = now;
				notifySteps(1);
			}
		}
	}
}
