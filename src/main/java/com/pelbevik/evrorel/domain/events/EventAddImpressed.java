/*
 * Immutable event carrying a single impression string fixed at construction.
 */
package com.pelbevik.evrorel.domain.events;

public class EventAddImpressed {
    public final String impressed;

    public EventAddImpressed(String impressed) {
        this.impressed = impressed;
    }
}
