/*
 * Event payload holding the auto-pause switch state.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.ui.widget.EvrorelAppWidgetProvider;

/**
 * 自动暂停开关发生变化
 */
public class EventAutoPauseSwitchChanged {
    /**
     * 是否开启自动暂停功能，默认为开启
     */
    public boolean isOn = true;

    public EventAutoPauseSwitchChanged(boolean isOn) {
        this.isOn = isOn;
        // Runs inside every construction, so the widget call happens before any subscriber sees
        // the event.
        EvrorelAppWidgetProvider.sendGpsState();
    }

}
