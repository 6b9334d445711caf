package com.pelbevik.evrorel;

import com.pelbevik.android.sysconst.CommConst;

/**
 * Web pages of activities, on the current environment's web host.
 */
public class ActivityUrls {

    /** The activity's page, opened in app and shared. */
    public static String getActivityUrl(long activityId) {
        return CommConst.WEB_PRE_FIX + "/app/activity?activityId=" + activityId;
    }
}
