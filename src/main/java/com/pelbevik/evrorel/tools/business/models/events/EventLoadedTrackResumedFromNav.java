package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 成功从离开导航的轨迹时间事件
 */
public class EventLoadedTrackResumedFromNav {
}
