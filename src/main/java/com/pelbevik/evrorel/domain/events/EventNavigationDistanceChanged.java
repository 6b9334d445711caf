package com.pelbevik.evrorel.domain.events;

/**
 * 导航中的与终点或途径的多个是个距离更新了
 */
public class EventNavigationDistanceChanged {
}
