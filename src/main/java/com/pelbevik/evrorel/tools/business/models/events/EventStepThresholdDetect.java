/*
 * Carries a single int progress value, stored without range checks.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventStepThresholdDetect {
    public int progress;

    public EventStepThresholdDetect(int progress) {
        this.progress = progress;
    }
}
