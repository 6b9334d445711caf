package com.pelbevik.evrorel.domain.events;

/**
 * 离线地图数据修改：下载、删除等
 */

public class EventOsmOfflineChanged {
}
