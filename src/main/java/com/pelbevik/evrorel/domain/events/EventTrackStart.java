/*
 * Constructing it passes the TrackType to EvrorelAppWidgetProvider.sendStartRecord; the event
 * stores nothing, so every new instance repeats that call.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.ui.widget.EvrorelAppWidgetProvider;

/**
 * Description:  开始记录轨迹
 */
public class EventTrackStart {
    public EventTrackStart(TrackType type) {
        EvrorelAppWidgetProvider.sendStartRecord(type);
    }
}
