package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 地图缩放事件
 */
public class EvenMapZoom {
}
