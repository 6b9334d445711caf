/*
 * Carries an optional key name in one mutable field.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 红点提醒
 */
public class EventRedDotAlertChanged {
    /** 需要提醒红点的key name */
    public String keyName;

    /**
     * The no-argument form leaves keyName null.
     */
    public EventRedDotAlertChanged() {
        super();
    }

    public EventRedDotAlertChanged(String keyName) {
        this.keyName = keyName;
    }
}
