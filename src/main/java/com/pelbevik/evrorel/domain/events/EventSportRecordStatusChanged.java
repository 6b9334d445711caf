package com.pelbevik.evrorel.domain.events;

/**
 * 功能：运动数据上传状态变更
 */
public class EventSportRecordStatusChanged {
}
