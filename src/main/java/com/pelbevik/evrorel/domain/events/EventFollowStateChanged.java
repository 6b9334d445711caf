/*
 * Carries a byte type and a user id, both zero under the no-argument constructor.
 */
package com.pelbevik.evrorel.domain.events;

public class EventFollowStateChanged {
    public byte type = 0;
    public long userId;

    public EventFollowStateChanged(){}

    public EventFollowStateChanged(byte type,long userId){
        this.type = type;
        this.userId = userId;
    }
}
