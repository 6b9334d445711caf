/*
 * Shares the most recent track point across threads through a volatile field.
 */
package com.pelbevik.evrorel.tools.storage;

import com.pelbevik.evrorel.tools.business.models.TrackPoint;

public class LocationCache {
    public static volatile TrackPoint lastTrackPoint;
}
