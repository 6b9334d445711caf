package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 已加载的记录数据改变事件
 */
public class EventLoadedTracksChanged {
}
