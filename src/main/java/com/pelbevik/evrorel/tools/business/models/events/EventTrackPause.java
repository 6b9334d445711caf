/*
 * Event whose construction has side effects: building one tells the app widget that recording
 * paused and refreshes the track notification with a pause action.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.ui.widget.EvrorelAppWidgetProvider;
import com.pelbevik.evrorel.tools.utils.NotificationUtil;

/**
 * @说明:  轨迹记录暂停
 */
public class EventTrackPause {

    public EventTrackPause() {
        EvrorelAppWidgetProvider.sendPauseRecord();//更新桌面插件
        // Passes null where start and resume pass a track type name.
        NotificationUtil.updateTrackNotification("com.pelbevik.evrorel.PAUSE_RECORD",null);
    }

}
