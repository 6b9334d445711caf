/*
 * Shows or clears a single notification, under one fixed id, telling the user that track and sport
 * records are being synced. showSyncNotification first checks the debug flag, then whether an
 * activity has been launched, then whether any of the three managers still has pending uploads,
 * backup tracks or points. Failing either of the last two checks clears the notification instead
 * of posting it. Both methods are synchronized on the class, so a show and a cancel never
 * interleave.
 */
package com.pelbevik.evrorel.tools.drawable.notification;

import app.config.AppConfig;
import app.util.AppContext;

import android.app.PendingIntent;
import android.content.Context;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.InterestPointBackupManager;
import com.pelbevik.evrorel.tools.business.managers.TrackBackupManager;
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.NotificationUtil;

/**
 * 轨迹运动记录同步通知服务
 *
 */

public class TrackSyncNotifier {

    /**
     * One fixed id is used for both posting and cancelling, so at most one sync notification is
     * shown.
     */
    public static final int SYNC_NOTIFICATION_ID = 1073741823;
    private static final String CHANNEL_ID = "ChannalIdTrackSportSync";

    /**
     * Every cancel, even when nothing is shown, is followed by App.app.checkAndExistApp().
     */
    public static synchronized void cancelNotification() {
        NotificationUtil.cancel(SYNC_NOTIFICATION_ID);
        App.app.checkAndExistApp();
    }

    public static synchronized void showSyncNotification() {
        // When AppConfig.debugFlag is false the method returns without posting or cancelling,
        // leaving any existing notification as it is.
        if (!AppConfig.debugFlag)
            return;
        if(!BaseActivity.isActivityLaunched){
            cancelNotification();
            return;
        }
        // The notification is cleared only when all three managers report nothing left; any one
        // pending item keeps it shown.
        if (!TrackTransferManager.getInstance().hasPendingUpload() && !TrackBackupManager.getInstance().hasBackupTracks()
                && !InterestPointBackupManager.getInstance().hasPendingPoints()) {
            cancelNotification();
            return;
        }
        // Runs on every post that passes the checks, just before the notification is sent on the
        // same channel id.
        NotificationUtil.deleteNotificationChannel(CHANNEL_ID);

        Context context = AppContext.getContext();
        // A tap opens the launch intent for this app's own package, created with request code 0
        // and flags 0.
        PendingIntent pending = PendingIntent.getActivity(context, 0, IntentUtil.getLaunchIntent(context, context.getPackageName()), 0);
        // Ring and vibration follow the saved switches, each defaulting to true when never set.
        NotificationUtil.notifyNotification(App.app.getResources().getString(R.string.notification_track_sport_syncing), System.currentTimeMillis(), App.app.getString(R.string.app_names),
                App.app.getResources().getString(R.string.notification_track_sport_syncing),
                true,
                SpUtils.getBoolean("KEY_RING_SWITCH", true),
                SpUtils.getBoolean("KEY_SHAKE_SWITCH", true), pending, SYNC_NOTIFICATION_ID, CHANNEL_ID);

    }
}
