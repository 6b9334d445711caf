/*
 * Event payload with one boolean telling subscribers whether call info was updated.
 */
package com.pelbevik.evrorel.domain.events;

public class EventCallInfoUpdate {
    public boolean isCallInfoUpdate;
    public EventCallInfoUpdate(boolean isCallInfoUpdate) {
        this.isCallInfoUpdate = isCallInfoUpdate;
    }
}
