/*
 * Carries one int type, replacing its zero default at construction.
 */
package com.pelbevik.evrorel.domain.events;

public class EventDynamicEmptyData {
    public int type = 0;

    public EventDynamicEmptyData(int type) {
        this.type = type;
    }
}
