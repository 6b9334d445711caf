/*
 * Field-less signal; receiving an instance is the whole message.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventPrivateLetterUpdate {

    public EventPrivateLetterUpdate() {
    }
}
