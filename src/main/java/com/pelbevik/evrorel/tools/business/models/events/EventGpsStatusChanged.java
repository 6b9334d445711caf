/*
 * Constructing an instance refreshes the home-screen widgets and the track notification, so each
 * new instance triggers both updates.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.ui.widget.EvrorelAppWidgetProvider;
import com.pelbevik.evrorel.tools.utils.NotificationUtil;

public class EventGpsStatusChanged {

    /**
     * The constructor never sets this flag, so it starts false.
     */
    public boolean mIsConnected;

    /**
     * 创建时刷新桌面小部件和轨迹通知中的GPS状态
     */
    public EventGpsStatusChanged() {
        EvrorelAppWidgetProvider.sendUpdateAll();
        NotificationUtil.updateTrackNotification("com.pelbevik.evrorel.GPS_STATE", null);
    }
}
