/*
 * Carries the new on/off state; the single constructor always overwrites the false initializer.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 屏幕常亮开关改变时通知
 */
public class EventScreenAlwaysSwitchChanged {

    public boolean open = false;
    public EventScreenAlwaysSwitchChanged(boolean open) {
        this.open = open;
    }
}
