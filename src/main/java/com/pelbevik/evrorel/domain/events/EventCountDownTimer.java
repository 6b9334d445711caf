/*
 * Carries the remaining milliseconds and a finished flag; the constructor sets both, overriding
 * isFinish's false default.
 */
package com.pelbevik.evrorel.domain.events;

public class EventCountDownTimer {
    public long millisUntilFinished;
    public boolean isFinish = false;

    public EventCountDownTimer(long millisUntilFinished, boolean isFinish) {
        this.millisUntilFinished = millisUntilFinished;
        this.isFinish = isFinish;
    }
}
