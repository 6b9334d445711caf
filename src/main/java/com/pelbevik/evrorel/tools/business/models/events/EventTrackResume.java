/*
 * Event whose construction does the resume work itself: it first notifies the app widget with the
 * track type, then refreshes the track notification with a resume action.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.ui.widget.EvrorelAppWidgetProvider;
import com.pelbevik.evrorel.tools.utils.NotificationUtil;

/**
 * @说明: 轨迹记录已恢复
 */
public class EventTrackResume {

    public EventTrackResume(TrackType trackType) {
        EvrorelAppWidgetProvider.sendResumeRecord(trackType); //更新桌面插件
        // The null check turns a missing track type into a null name instead of a
        // NullPointerException from getTrackTypeName.
        NotificationUtil.updateTrackNotification("com.pelbevik.evrorel.RESUME_RECORD",trackType==null?null:trackType.getTrackTypeName());
    }
}
