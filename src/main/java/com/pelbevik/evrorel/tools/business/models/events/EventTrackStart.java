/*
 * Event whose construction does the start work itself: it notifies the app widget with the track
 * type, then refreshes the track notification with a start action.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.ui.widget.EvrorelAppWidgetProvider;
import com.pelbevik.evrorel.tools.utils.NotificationUtil;

/**
 * @说明: 轨迹记录已开始
 */
public class EventTrackStart {

    public EventTrackStart(TrackType trackType) {
        EvrorelAppWidgetProvider.sendStartRecord(trackType);//更新桌面插件
        // A null track type passes a null name rather than calling getTrackTypeName on null.
        NotificationUtil.updateTrackNotification("com.pelbevik.evrorel.START_RECORD",trackType==null?null:trackType.getTrackTypeName());
    }

}
