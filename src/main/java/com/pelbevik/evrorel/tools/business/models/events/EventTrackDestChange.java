/*
 * Field-less signal; its type alone tells receivers to react.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 轨迹目的地变更，包括删除
 */
public class EventTrackDestChange {
    public EventTrackDestChange() {

    }
}
