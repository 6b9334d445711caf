/*
 * Empty marker event with no fields, so its type alone is the signal.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventTrackDisplayDatasChanged {
}
