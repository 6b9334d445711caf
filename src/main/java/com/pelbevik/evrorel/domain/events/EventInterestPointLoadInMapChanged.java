package com.pelbevik.evrorel.domain.events;

/**
 * Description：兴趣点在地图上加载状态改变了
 */

public class EventInterestPointLoadInMapChanged {
}
