/*
 * Reads and writes the feedback red-dot flag in SpUtils under RedDotAlertPrefs.feedbackKey, false
 * when unset; the setter also posts EventRedDotAlertChanged carrying that key.
 */
package com.pelbevik.evrorel.tools.io.file;

import com.pelbevik.evrorel.domain.events.EventRedDotAlertChanged;
import com.pelbevik.evrorel.tools.utils.EventUtil;

/**
 * 意见反馈红点提醒配置
 */
public class FeedbackAlertSettings {

    public static boolean getShowFeedbackAlert() {
        return SpUtils.getBoolean(RedDotAlertPrefs.feedbackKey, false);
    }

    public static void setShowFeedbackAlert(boolean isShow) {
        SpUtils.setBoolean(RedDotAlertPrefs.feedbackKey, isShow);
        EventUtil.post(new EventRedDotAlertChanged(RedDotAlertPrefs.feedbackKey));
    }
}
