/*
 * Has no state; its class is the only information it carries.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventReturnTopChanged {

    public EventReturnTopChanged() {

    }
}
