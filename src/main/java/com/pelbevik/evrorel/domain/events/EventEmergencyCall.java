/*
 * Carries the id of one user, set by the constructor.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 类描述：发起求救
 */
public class EventEmergencyCall {
    public long userId;

    public EventEmergencyCall(long userId) {
        this.userId = userId;
    }
}
