package com.pelbevik.evrorel.tools.utils;

import com.pelbevik.evrorel.activitysign.ActivitySignManager;
import com.pelbevik.evrorel.activitysign.db.managers.ActivitySignDbManager;

/**
 * Brings the activity sign-in data up to date when an activity screen opens: my activities are
 * synced from the server (at most once every 5 minutes, only when logged in and online) and the
 * rankings still missing for signed points are requested.
 */
public class AppInitializer {

    public static void initialize() {
        ActivitySignDbManager.getInstance().onNetworkAvailable();
        ActivitySignManager.getInstance().onNetworkAvailable();
    }
}
