/*
 * Constructing it passes the TrackType to EvrorelAppWidgetProvider.sendResumeRecord; the event
 * keeps no fields, so the type cannot be read back from it.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.ui.widget.EvrorelAppWidgetProvider;

/**
 * Description: 继续记录轨迹
 */
public class EventTrackResume {
    public EventTrackResume(TrackType type) {
        EvrorelAppWidgetProvider.sendResumeRecord(type);
    }
}
