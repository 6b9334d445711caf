package com.pelbevik.evrorel.tools.stepcounter.counter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

/**
 * Counts with the step detector sensor, which reports one event per step.
 */
public class DetectorStepCounter extends StepCounter {
	public DetectorStepCounter(Context context) {
		super(context, Sensor.TYPE_STEP_DETECTOR);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		notifySteps(1);
	}
}
