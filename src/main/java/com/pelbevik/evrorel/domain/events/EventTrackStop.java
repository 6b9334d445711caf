/*
 * Construction has two side effects, in this order: EvrorelAppWidgetProvider.sendStopRecord runs
 * first, then 9 is passed to NotificationUtil.cancel.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.ui.widget.EvrorelAppWidgetProvider;
import com.pelbevik.evrorel.tools.utils.NotificationUtil;

/**
 * Description:  停止记录轨迹
 */
public class EventTrackStop {
    public EventTrackStop() {
        EvrorelAppWidgetProvider.sendStopRecord();
        NotificationUtil.cancel(9);
    }
}
