/*
 * Carries a reference to one OsmOfflineTask, so receivers read the task's status from that object
 * itself.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.OsmOfflineTask;

/**
 * 在线地图离线下载任务状态改变事件
 */
public class EventOsmOfflineStatusChanged {

	public OsmOfflineTask task;

	public EventOsmOfflineStatusChanged(OsmOfflineTask task) {
		this.task = task;
	}
}
