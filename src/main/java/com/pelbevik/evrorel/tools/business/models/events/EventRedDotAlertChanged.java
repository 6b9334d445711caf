/*
 * Optionally names the key whose red dot changed; the no-arg form leaves keyName null.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 消息红点改变时通知
 */
public class EventRedDotAlertChanged {

    public String keyName;

    public EventRedDotAlertChanged() {
    }

    public EventRedDotAlertChanged(String key) {
        keyName = key;
    }
}
