/*
 * Fieldless signal with a no-argument constructor, so it carries no data.
 */
package com.pelbevik.evrorel.domain.events;

public class EventMemberPostReset {
    public EventMemberPostReset() {
        super();
    }
}
