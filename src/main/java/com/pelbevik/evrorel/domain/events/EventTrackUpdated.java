/*
 * Carries the updated Track by reference, with no copy made, so receivers see that same instance.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.Track;

/**
 *
 * Description: 轨迹更新EventBus，比如爬升、降低、开始时间、描述等
 */
public class EventTrackUpdated {
    public Track updatedTrack;

    public EventTrackUpdated(Track updatedTrack){
        this.updatedTrack = updatedTrack; }

}
