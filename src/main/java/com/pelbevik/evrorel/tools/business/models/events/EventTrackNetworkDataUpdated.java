/*
 * Empty marker event with no fields or constructor of its own, so its type alone is the signal.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventTrackNetworkDataUpdated {
}
