/*
 * Holds the fixed notification ids plus helpers that build, post and cancel notifications and
 * manage their channels through NotificationManager. getCommNotification builds a notification
 * with the launcher icon, vibration off and either the bundled system_info sound or none, and
 * creates a channel of the given id on Android O and later. notifyNotification and
 * notifyCommNotification post that notification and can also vibrate through MyVibrator.
 * genereateNotificationId hands out ids that skip the reserved set. lastToastTime is static state
 * that notifyNotification calls share to throttle alerts.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContext;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;

import java.util.HashSet;

public class NotificationUtil {

    public static final int NotificationIdEmergencyCall = 1;

    public static final int NotificationIdSystem = 2;

    public static final int NotificationIdValidation = 3;

    public static final int NotificationIdOuting = 4;

    public static final int NotificationIdAppService = 5;

    public static final int NotificationIdMemberLocation = 6;

    public static final int NotificationIdMessage = 7;

    public static final int NotificationIdDynamic = 8;

    public static final int NotificationIdTrackRecord = 9;

    public static final int NotificationIdBusiOuting = 10;
    public static final int NotificationIdMatch = 11;
    /**资源广场*/
    public static final int NotificationIdWelfare = 12;

    /**轨迹3D视频*/
    public static final int NotificationIdTrack3DVideo = 13;

    /**帖子投稿*/
    public static final int NotificationIdPostEdit = 14;

    /**订单*/
    public static final int NotificationIdOrder = 15;

    /**路线审核*/
    public static final int NotificationIdLineReview = 16;

    /**知途联盟消息*/
    public static final int NotificationIdEvrorelAlliance = 17;

    /**osm离线地图下载*/
    public static final int NotificationIdOsmMap = 2000;

    /**
     * The when value of the last notification posted by notifyNotification; a later call whose
     * when is less than 2000 above it is silenced.
     */
    public static long lastToastTime;

    /**
     * Ids genereateNotificationId must skip. Only the constants added in the static block are
     * listed, so ids such as NotificationIdMessage can still be generated.
     */
    private static final HashSet<Integer> staticNotificationIds = new HashSet<>();

    private static volatile int lastGenerateId;

    static {
        staticNotificationIds.add(NotificationIdEmergencyCall);
        staticNotificationIds.add(NotificationIdSystem);
        staticNotificationIds.add(NotificationIdValidation);
        staticNotificationIds.add(NotificationIdOuting);
        staticNotificationIds.add(NotificationIdAppService);
        staticNotificationIds.add(NotificationIdMemberLocation);
        staticNotificationIds.add(NotificationIdTrackRecord);
        staticNotificationIds.add(NotificationIdBusiOuting);
        staticNotificationIds.add(NotificationIdMatch);
        staticNotificationIds.add(NotificationIdWelfare);
        staticNotificationIds.add(NotificationIdTrack3DVideo);
        staticNotificationIds.add(NotificationIdOrder);
        staticNotificationIds.add(NotificationIdLineReview);
        staticNotificationIds.add(NotificationIdEvrorelAlliance);

        lastGenerateId = 0;
    }

    /**
     * Increments a shared counter until it leaves the reserved set. Starting from 0, the first
     * call returns 7, the next 8, and the third skips 9 to 13 and returns 14.
     */
    public static int genereateNotificationId() {
        while (true) {
            lastGenerateId++;
            if (staticNotificationIds.contains(lastGenerateId)) {
                continue;
            }
            return lastGenerateId;
        }
    }

    /**
     * Sets or clears the given flag bits in place; a null notification is ignored.
     */
    public static void setFlag(Notification notification, int addFlags, boolean setOn) {
        if (notification == null) {
            return;
        }
        if (setOn) {
            notification.flags |= addFlags;
        } else {
            // XOR with all ones is the bitwise complement, so only the bits in addFlags are
            // cleared: flags 0x30 with addFlags 0x10 becomes 0x20.
            notification.flags &= (addFlags ^ 0xFFFFFFFF);
        }
    }

    /**
     * 创建一个NotificationCompat.Builder，并指定channelId
     */
    public static NotificationCompat.Builder createNotificationBuilder(String channelId,int importance){
        NotificationManager notificationManager = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        return createNotificationBuilder(notificationManager,channelId,importance);
    }

    /**
     * 创建一个NotificationCompat.Builder，并指定channelId
     */
    public static NotificationCompat.Builder createNotificationBuilder(NotificationManager notificationManager, String channelId, int importance){
        // On O and later the builder is bound to a channel whose id doubles as its name and which
        // is created with vibration off; earlier versions have no channels and get a plain
        // builder.
        NotificationCompat.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, importance);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(AppContext.getContext(),channelId);
        }else {
            builder = new NotificationCompat.Builder(AppContext.getContext());
        }
        return builder;
    }

    public static void cancel(int notificationId) {
        NotificationManager notificationManager = (NotificationManager) App.app.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    public static Notification getCommNotification(String ticker, long when, String title, String text, boolean onGoing,
                                                   boolean sound, PendingIntent intent,String channelId) {
        // Returns null when both title and text are empty; notifyNotification checks for this
        // before posting.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) return null;
        NotificationCompat.Builder notification = new NotificationCompat.Builder(AppContext.getContext());
        notification.setSmallIcon(R.drawable.ic_launcher);
        notification.setTicker(ticker);
        notification.setContentIntent(intent);
        notification.setContentTitle(title);
        notification.setContentText(text);
        // A when of 0 or less leaves the builder's default timestamp.
        if (when > 0) {
            notification.setWhen(when);
        }
        notification.setDefaults(8);
        notification.setVibrate(new long[]{0});
        // With sound off, the notification also alerts only once when re-posted under the same id.
        if(sound==false){
            notification.setSound(null);
            notification.setOnlyAlertOnce(true);
        }else{
            notification.setSound(Uri.parse("android.resource://"+ AppContext.getContext().getPackageName()+"/"+R.raw.system_info));
        }
        // The builder was created without a channel, so on O and later a channel with the same
        // sound choice is created here and attached by id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            if(sound==false){
                notificationChannel.setSound(null, null);
            }else{
                notificationChannel.setSound(Uri.parse("android.resource://"+ AppContext.getContext().getPackageName()+"/"+R.raw.system_info), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            }

            NotificationManager notificationManager = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            notification.setChannelId(channelId);
        }
        Notification result = notification.build();
        // Every notification is cancelled when tapped; FLAG_NO_CLEAR is added for ongoing ones and
        // removed otherwise.
        setFlag(result, Notification.FLAG_AUTO_CANCEL, true);
        setFlag(result, Notification.FLAG_NO_CLEAR, onGoing);
        return result;
    }

    public static void notifyNotification(String ticker, long when, String title, String text, boolean onGoing,
                                          boolean sound, boolean vibrate, PendingIntent intent, int notificationId,String channelId) {
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) return;
        // Throttle: if this when is less than 2000 ms after the last posted one, the notification
        // is posted silently and without vibration. Example: last 10000 and when 11500 differ by
        // 1500, so it is muted; while lastToastTime is still 0, any when below 2000 is muted.
        if (when - lastToastTime < 2000) {
            sound = false;
            vibrate = false;
        }
        NotificationManager notificationManager = (NotificationManager) App.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = getCommNotification(ticker, when, title, text, onGoing, sound, intent,channelId);
        if (notification != null) {
            notificationManager.notify(notificationId, notification);
            if (vibrate) {
                MyVibrator.getInstance().vibrate(1000);
            }
            // Updated only after a post, so a null notification does not move the throttle window.
            lastToastTime = when;
        }
    }

    /**
     * Posts without the throttle and without updating lastToastTime; the empty check below means
     * getCommNotification does not return null here.
     */
    public static void notifyCommNotification(String ticker, long when, String title, String text, boolean onGoing,
                                              boolean sound, boolean vibrate, PendingIntent intent, int notificationId,String channelId) {
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) return;
        Notification notification = getCommNotification(ticker, when, title, text, onGoing, sound, intent,channelId);
        notify(notificationId, notification);
        // Vibrates for 1000 ms through the shared vibrator, separately from the channel, which was
        // created with vibration off.
        if (vibrate) {
            MyVibrator.getInstance().vibrate(1000);
        }
    }

    public static void notify(int notificationId, Notification notification) {
        NotificationManager notificationManager = (NotificationManager) App.app
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notification);
    }


    /**
     * Does nothing before Android O; exceptions from the manager are printed and not rethrown.
     */
    public static void deleteNotificationChannel(String id){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            try {
                NotificationManager notificationManager = (NotificationManager) App.app.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.deleteNotificationChannel(id);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
