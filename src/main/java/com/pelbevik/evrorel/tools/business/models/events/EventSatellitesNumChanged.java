package com.pelbevik.evrorel.tools.business.models.events;

/**
 * GPS卫星数目变化事件
 */
public class EventSatellitesNumChanged {
}
