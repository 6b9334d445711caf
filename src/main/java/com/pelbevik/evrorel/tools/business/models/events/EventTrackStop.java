/*
 * Event whose constructor tells the app widget that recording stopped, then cancels notification
 * id 9 instead of updating it.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.ui.widget.EvrorelAppWidgetProvider;
import com.pelbevik.evrorel.tools.utils.NotificationUtil;

/**
 * @说明: 轨迹记录停止
 */
public class EventTrackStop {

    public EventTrackStop() {
        EvrorelAppWidgetProvider.sendStopRecord();//更新桌面插件
        NotificationUtil.cancel(9);//轨迹记录通知
    }

}
