/*
 * Keeps a foreground service running and, from onCreate, starts a thread that calls the handler's
 * checkZdxx every 3 seconds. onStartCommand builds the notification, adds a channel group and
 * channel on API 26 and later, posts it and promotes the service to the foreground with the same
 * id, asking to be restarted if killed. Two public flags are shared with that thread:
 * isBeidouConnectNormal keeps the loop alive and guards against a second thread, and
 * isLargeDataTransfering makes the loop skip checks while it keeps sleeping.
 */
package com.dradebex.hailiaosdk.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import androidx.annotation.Nullable;

import com.dradebex.hailiaosdk.R;
import com.dradebex.hailiaosdk.beidou.DradebexHandler;

/**
 * 后台常驻服务，保证与北斗的正常连接和数据传输。
 */
public class DradebexService extends Service {

    private final String TAG = "DradebexService";

    /**
     * Assigned in onCreate before the heartbeat starts; getInstance returns null until then.
     */
    private static DradebexService mhailiaoService;

    /**
     * 前台服务通知
     */
    private Notification.Builder mBuilder;
    private Notification noti;
    private NotificationManager notificationManager;
    private NotificationChannel channel;
    NotificationChannelGroup group;

    /**
     * 心跳线程status
     */
    public boolean isBeidouConnectNormal = false;

    /**
     * 标识大数据量分包正在传输
     */
    public boolean isLargeDataTransfering = false;

    /**
     * The same id is used to create the channel and to tag the notification, so the two must stay
     * equal.
     */
    private String channel_ID_001 = "channel_4396001";

    String groupId ="group_4396";

    public static DradebexService getInstance(){
        return mhailiaoService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mhailiaoService = this;
        startHeartBeat();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag makes the heartbeat loop end after its current sleep.
        isBeidouConnectNormal = false;
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent notificationIntent = new Intent(this, DradebexService.class);
        // FLAG_IMMUTABLE is passed from API 23, 0 below it; tapping the notification starts this
        // same service again.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0,notificationIntent, Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new Notification.Builder(this);
        // setPriority affects only versions before API 26; from 26 the channel's IMPORTANCE_LOW
        // applies.
        mBuilder.setContentTitle("IRIM海聊").setContentText("海聊后台服务运行中").setSmallIcon(R.drawable.logo).setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent).setPriority(Notification.PRIORITY_MAX);
        noti = mBuilder.build();

        if (Build.VERSION.SDK_INT >= 26) {
            group = new NotificationChannelGroup(groupId,"海聊后台基本服务");
            notificationManager.createNotificationChannelGroup(group);

            channel = new NotificationChannel(channel_ID_001, "海聊后台基本服务", NotificationManager.IMPORTANCE_LOW);
            channel.setGroup(groupId);
            notificationManager.createNotificationChannel(channel);
            mBuilder.setChannelId(channel_ID_001);
            // 重新构建，使通知带上渠道
            noti = mBuilder.build();
        }
        // Id 12348 matches the one given to startForeground, so the posted notification is the one
        // tied to the foreground state.
        notificationManager.notify(12348, noti);

        startForeground(12348,noti);//开始前台服务

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /************************************************************************************************************
     ****************************** 保证与北斗正常连通和传输数据，启动Heartbeat心跳 *********************************
     **********************************************************************************************************/

    /**
     * Hearbeat：与北斗之间的心跳，每3秒一次。
     * Service创建时会自动启动这个Heartbeat
     */
    public void startHeartBeat(){
        // Returns early while a heartbeat is already running, so repeated calls never start a
        // second thread; a new start also resets the transfer flag.
        if(isBeidouConnectNormal) return;

        isBeidouConnectNormal = true;
        isLargeDataTransfering = false;
        new Thread(){
            @Override
            public void run() {
                try {
                    while(isBeidouConnectNormal){
                        if(!isLargeDataTransfering) {
                            try {
                                // An exception from a single check is logged and the loop
                                // continues; only an exception outside it, such as an interrupted
                                // sleep, ends the loop and clears the flag.
                                DradebexHandler.getInstance().checkZdxx();
                            } catch (Exception e) {
                                Log.e(TAG, "heartbeat check failed", e);
                            }
                        }
                        // The sleep runs even when a check was skipped, so checks resume within 3
                        // seconds of the transfer flag being cleared.
                        Thread.sleep(3000);
                    }
                }catch (Exception ex){
                    Log.e(TAG, "heartbeat stopped", ex);
                    isBeidouConnectNormal = false;
                }
            }
        }.start();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
