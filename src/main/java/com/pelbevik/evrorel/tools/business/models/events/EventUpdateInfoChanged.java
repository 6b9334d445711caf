/*
 * Wraps one UpdateResponse, stored by the constructor and returned as the same reference by the
 * getter, so it can travel as an event object.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.umeng.update.UpdateResponse;

/**
 * @说明: App软件信息发生改变事件
 */
public class EventUpdateInfoChanged {
	private UpdateResponse updateInfo = null;
	
	public EventUpdateInfoChanged(UpdateResponse updateInfo) {
		this.updateInfo = updateInfo;
	}

	public UpdateResponse getUpdateInfo() {
		return updateInfo;
	}
}
