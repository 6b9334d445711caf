/*
 * Carries a single byte order value taken from the constructor.
 */
package com.pelbevik.evrorel.domain.events;

public class EventTagsubjectOrderChange {
    public byte order;

    public EventTagsubjectOrderChange(byte order) {
        this.order = order;
    }
}
