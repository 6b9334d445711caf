/*
 * Empty event with no fields; posting it is the whole signal to subscribers.
 */
package com.pelbevik.evrorel.domain.events;

public class EvenFriendDynamicUpdate {

    public EvenFriendDynamicUpdate() {
    }

}
