/*
 * Event object for an auth result: the fixed type names the request, and the mutable public fields
 * hold its outcome.
 */
package com.pelbevik.evrorel.domain.events;

public class EventMofangAuthResult {

    public enum EventType
    {
        getApiToken,get
    }
    public long outingId;
    public final EventType type;
    public String uuid;
    public String message;
    public String apiToken;

    public EventMofangAuthResult(EventType type)
    {
        this.type=type;
    }

}
