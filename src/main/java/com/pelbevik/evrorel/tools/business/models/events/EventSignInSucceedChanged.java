/*
 * Field-less notification; only its class carries meaning.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventSignInSucceedChanged {

    public EventSignInSucceedChanged() {
    }
}
