/*
 * Carries a position and the DataPanelType chosen for it, as an event of public fields with no
 * behaviour of its own.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.DataPanelType;

/**
 * Description:(运动信息表信息改变)
 */
public class EventTrackPanelChanged {
    public int position;
    public DataPanelType mDataPanelType;

    public EventTrackPanelChanged(int position, DataPanelType mDataPanelType) {
        this.position = position;
        this.mDataPanelType = mDataPanelType;
    }
}
