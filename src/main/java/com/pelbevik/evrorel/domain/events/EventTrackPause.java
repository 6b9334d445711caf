/*
 * Constructing this fieldless event calls EvrorelAppWidgetProvider.sendPauseRecord, so each new
 * instance triggers that call once.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.ui.widget.EvrorelAppWidgetProvider;

/**
 * Description:  暂停记录轨迹
 */
public class EventTrackPause {
    public EventTrackPause() {
        EvrorelAppWidgetProvider.sendPauseRecord();
    }
}
