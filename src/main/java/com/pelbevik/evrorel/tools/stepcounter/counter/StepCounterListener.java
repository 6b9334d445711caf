package com.pelbevik.evrorel.tools.stepcounter.counter;

/**
 * Told of new steps; comes on the sensor thread.
 */
public interface StepCounterListener {
	/** @param steps steps taken since the last call */
	void onStep(int steps);
}
