/*
 * Event payload naming a mentioned user; the constructor's atUser argument is stored as userName.
 */
package com.pelbevik.evrorel.domain.events;

public class EventAtUserUpdate {
    public String userName;
    public long userId;
    public EventAtUserUpdate(String atUser, long userId) {
        this.userName = atUser;
        this.userId = userId;
    }
}
