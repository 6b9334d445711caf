/*
 * Holds no fields; receivers act on the event type itself.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventShowTeammatesLocation {
    public EventShowTeammatesLocation() {

    }
}
