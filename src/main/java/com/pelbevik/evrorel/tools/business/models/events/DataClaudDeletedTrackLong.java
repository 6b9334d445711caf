package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 事件：云端轨迹被删除
 */
public class DataClaudDeletedTrackLong {}
