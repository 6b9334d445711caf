/*
 * Event holding the auto-pause flag. Its constructor also calls
 * EvrorelAppWidgetProvider.sendGpsState, updates the track notification with the GPS_STATE action,
 * and always replaces the true default of isOn.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.ui.widget.EvrorelAppWidgetProvider;
import com.pelbevik.evrorel.tools.utils.NotificationUtil;

/**
 * 自动暂停开关事件<br>
 * <br>
 */
public class EventAutoPauseSwitchChanged{
	public EventAutoPauseSwitchChanged(boolean isOn) {
		super();
		this.isOn = isOn;
		EvrorelAppWidgetProvider.sendGpsState();
		NotificationUtil.updateTrackNotification("com.pelbevik.evrorel.GPS_STATE",null);
	}

	/**是否已经开通自动暂停功能*/
	public boolean isOn=true;
}
