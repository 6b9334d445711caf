/*
 * Has no fields or members; only its class carries meaning to receivers.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventOsmOfflineChanged {
}
