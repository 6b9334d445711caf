/*
 * Carries one user id whose location changed.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventTeammatesLocationChanged {
    public long userId;

    public EventTeammatesLocationChanged(long userId) {
        this.userId = userId;
    }
}
