/*
 * Runs location work and exposes it to clients through a LocateAidl binder, whose methods delegate
 * to the LocationProviderManager, LocationRecorder and GnssStatusHolder singletons or to values
 * stored through SpGpsUtil. Most binder methods catch any exception, log it and return a neutral
 * value (null, 0 or false). onCreate starts or stops GPS according to the stored locate type, then
 * calls updateForeground and registers a screen listener; onDestroy removes the listener and the
 * notification. The stored locate type and the showNotification field together decide whether the
 * service runs in the foreground with a notification. When the screen turns off while the locate
 * type is 1, a lock-screen activity is opened.
 */
package com.pelbevik.evrorel.tools.locateprocess.service;

import app.util.AppContext;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import androidx.core.app.NotificationCompat;

import com.pelbevik.evrorel.tools.location.LocationProviderManager;
import com.pelbevik.evrorel.tools.locateprocess.GnssStatusHolder;
import com.pelbevik.evrorel.tools.locateprocess.LocateAidl;
import com.pelbevik.evrorel.tools.locateprocess.LocationRecorder;
import com.pelbevik.evrorel.tools.locateprocess.R;
import com.pelbevik.evrorel.tools.ui.activity.TrackScreenLockActivity;
import com.pelbevik.evrorel.tools.utils.CustomGnssStatus;
import com.pelbevik.evrorel.tools.utils.GpsUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.ScreenObserverUtil;
import com.pelbevik.evrorel.tools.utils.SpGpsUtil;

/**
 * GPS定位服务
 */

public class LocateService extends Service {
    /**
     * InnerService passes this same id to ServiceForegroundUtil.innerServiceCreate, so both
     * services work with one notification id.
     */
    public static final int NOTIFICATION_ID = 789457;
    public static final String LOCATE_SERVICE_NAME = "com.pelbevik.evrorel.tools.locateprocess.LocateService";
    /**
     * Set to the service itself in onCreate; isRecording and getLastKnownLocation read it.
     */
    private Context context;
    /**
     * Replaced on each setLocateParams call; with locate type 1, false keeps updateForeground from
     * posting the notification and drops foreground instead.
     */
    private boolean showNotification = true;
    /**
     * The single binder returned to every client from onBind; all methods except reset and
     * isRecording catch exceptions so a failure is logged here instead of reaching the caller.
     */
    private final LocateAidl.Stub binder = new LocateAidl.Stub() {

        @Override
        public void setLocation(Location location)
                throws RemoteException {
            try {
                // Feeds a location pushed in by the client into the provider manager.
                LocationProviderManager.getInstance().updateLocation(location);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }

        @Override
        public Location getCurrentLocation() {
            try {
                return LocationRecorder.getInstance().getLastLocation();
            } catch (Exception e) {
                LogUtil.e(e);
                return null;
            }
        }

        @Override
        public void startLocation() {
            try {
                // Only sets the recorder's connected flag, which isLocating reads and release
                // clears.
                LocationRecorder.getInstance().setGpsConnected(true);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }

        @Override
        public void reset() {
            // Order matters: the notification is removed and the service stopped first, because
            // killProcess ends this process and nothing after it runs.
            stopForegroundNotification();
            LocateService.this.stopSelf();
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        @Override
        public int getLocateStatus() {
            try {
                CustomGnssStatus status = GnssStatusHolder.getInstance().getGnssStatus();
                if(status != null){
                    // Returns the satellite count from the stored GNSS status; 0 when no status is
                    // held yet or the lookup throws.
                    return status.getNbSat();
                }
                return 0;
            } catch (Exception e) {
                LogUtil.e(e);
                return 0;
            }
        }

        @Override
        public void release() {
            try {
                // Hands GPS control back to startGpsIfEnabled, then clears the connected flag that
                // startLocation set.
                LocationProviderManager.getInstance().startGpsIfEnabled();
                LocationRecorder.getInstance().setGpsConnected(false);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }

        @Override
        public void pause() throws RemoteException {
            try {
                // Pausing only clears the recorded location in LocationRecorder; GPS state is left
                // as it is.
                LocationRecorder.getInstance().clearRecordLocation();
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }

        @Override
        public boolean isRecording() throws RemoteException {
            // Answered by GpsUtil.isGPSOpen with the stored context, not from LocationRecorder
            // state.
            return GpsUtil.isGPSOpen(context);
        }

        @Override
        public int getLocateCount() {
            try {
                // Returns the locate type stored by setLocateParams or stopLocation, the same
                // value that decides the notification.
                return SpGpsUtil.getLocateType();
            } catch (Exception e) {
                LogUtil.e(e);
                return 0;
            }
        }

        @Override
        public Location getAccurateLocation() {
            try {
                return LocationRecorder.getInstance().getAccurateLocation();
            } catch (Exception e) {
                LogUtil.e(e);
                return null;
            }
        }

        @Override
        public Location getLastKnownLocation() {
            try {
                Location location = GpsUtil.getLastKnownLocation(context);
                //如果没有Location则拿缓存的最后Location
                if (location == null) {
                    // Falls back to the recorder's cached location when GpsUtil returns none.
                    return LocationRecorder.getInstance().getLastLocation();
                }
                return location;
            } catch (Exception e) {
                LogUtil.e(e);
                return null;
            }
        }

        @Override
        public Location getRecordLocation() {
            try {
                return LocationRecorder.getInstance().getRecordLocation();
            } catch (Exception e) {
                LogUtil.e(e);
                return null;
            }
        }

        @Override
        public void stopLocation() {
            try {
                // Storing type 0 first means a later updateForeground drops foreground, and a
                // restarted service's onCreate calls stopGps.
                SpGpsUtil.saveLocateType(0);
                stopForegroundNotification();
                LocationProviderManager.getInstance().stopGps();
                LogUtil.d("stopLocation from  com.pelbevik.evrorel.tools.locateprocess.ILocateAidl.Stub#stopLocation");
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }

        @Override
        public boolean isLocating() {
            try {
                boolean gpsConnected = LocationRecorder.getInstance().isGpsConnected();
                CustomGnssStatus status = GnssStatusHolder.getInstance().getGnssStatus();
                // Counts as locating when either the recorder flag is set or the GNSS status
                // reports a connection; a null status counts as not connected.
                return gpsConnected || (status != null && status.getConnect());
            } catch (Exception e) {
                LogUtil.e(e);
                return false;
            }
        }

        @Override
        public void setLocateParams(int type, int secondTime, boolean showNotification) {
            try {
                // showNotification and the type must be stored before updateForeground, which
                // reads both; e.g. type 1 with true posts the notification, type 0 removes it.
                LocateService.this.showNotification = showNotification;
                SpGpsUtil.saveLocateType(type);
                updateForeground();
                // Writes the interval only when it differs from the stored one.
                if (SpGpsUtil.getLocateFrequency() != secondTime) {
                    //保存最新的自动更新间隔
                    SpGpsUtil.saveLocateFrequency(secondTime);
                }
                // The recorder gets the interval on every call, whether or not the stored value
                // changed.
                LocationRecorder.getInstance().setLocateFrequency(secondTime);
                // GPS is started once the parameters are in place, whatever type was passed.
                LocationProviderManager.getInstance().startGps();

                LogUtil.d("startLocation from  com.pelbevik.evrorel.tools.locateprocess.ILocateAidl.Stub#startLocation  " + type + "   " + secondTime);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }

        @Override
        public void setAutoLocate(boolean allowNetProvider) throws RemoteException {
            try {
                // Passes the flag on as the provider manager's network-assist setting.
                LocationProviderManager.getInstance().setNetworkAssist(allowNetProvider);
                LogUtil.d("setAllowNetProvider  " + allowNetProvider);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    };

    private void unregisterScreenListener() {
        ScreenObserverUtil.getInstace().removeScreenStateListener(screenStateListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; onCreate then
        // restores GPS state from the stored locate type.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        //初始化定位状态
        if (SpGpsUtil.getLocateType() == 0) {
            LocationProviderManager.getInstance().stopGps();
        } else {
            LocationProviderManager.getInstance().startGps();
        }
        LogUtil.d("startLocation from  LocateService onCreate");
        //开启通知
        updateForeground();
        //注册屏幕锁屏监听
        registerScreenListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate so screen-off events stop reaching this instance.
        unregisterScreenListener();
        //取消通知
        stopForegroundNotification();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Set true whenever startForeground is called and false by stopForegroundNotification.
     */
    private boolean foreground = false;

    private void registerScreenListener() {
        ScreenObserverUtil.getInstace().addScreenStateListener(screenStateListener);
    }

    private void stopForegroundNotification() {
        // STOP_FOREGROUND_REMOVE exists from API 24; older versions use the boolean overload,
        // where true also removes the notification.
        if (Build.VERSION.SDK_INT >= 24) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }
        foreground = false;
    }

    private void updateForeground() {
        // Below API 18 the service always goes foreground with an empty Notification, whatever the
        // locate type or showNotification.
        if (Build.VERSION.SDK_INT < 18) {
            //4.3版本以下直接设置前台服务
            startForeground(NOTIFICATION_ID, new Notification());
            foreground = true;
        } else if (SpGpsUtil.getLocateType() == 1 && showNotification) {
            Intent nfIntent = getPackageManager().getLaunchIntentForPackage("com.pelbevik.evrorel.tools");// 点击通知后启动的activity
            nfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Tapping the notification opens the app's launch activity through this PendingIntent,
            // with request code 0 and no PendingIntent flags.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, nfIntent, 0);
            NotificationCompat.Builder builder;
            // From API 26 a notification must name a channel, so the channel is created here
            // before the builder uses its id.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                String channelId = "LocateService";
                String channelName = "LocateService";
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                // The channel has high importance but no sound and no vibration.
                notificationChannel.enableVibration(false);
                notificationChannel.setSound(null, null);
                notificationChannel.setVibrationPattern(new long[]{0});
                notificationManager.createNotificationChannel(notificationChannel);
                builder = new NotificationCompat.Builder(AppContext.getContext(), channelId);
            } else {
                builder = new NotificationCompat.Builder(AppContext.getContext());
            }

            builder.setSmallIcon(R.drawable.ic_locate_notification);//设置状态栏中的小图片
            builder.setTicker("定位服务");//设置在status bar上显示的提示文字
            builder.setContentIntent(pendingIntent);//设置点击通知后的跳转
            builder.setContentTitle("两步路");
            builder.setContentText("定位服务");//设置通知栏显示的文本内容
            builder.setWhen(System.currentTimeMillis());//设置时间发生时间
            Notification mNotification = builder.build();
            // Flags are changed after build: FLAG_AUTO_CANCEL is set and FLAG_NO_CLEAR is cleared.
            setNotificationFlag(mNotification, Notification.FLAG_AUTO_CANCEL, true);
            setNotificationFlag(mNotification, Notification.FLAG_NO_CLEAR, false);

            startForeground(NOTIFICATION_ID, mNotification);
            foreground = true;
        } else {
            // Any other case, a type other than 1 or the notification turned off, drops foreground
            // and removes its notification.
            stopForegroundNotification();
        }
    }

    /**
     * Sets or clears the given bits in place; e.g. flags 0x21 with flag 0x20 and enable false
     * gives ~0x20 & 0x21 = 0x01, and with enable true gives 0x21 again.
     */
    public static void setNotificationFlag(Notification notification, int flag, boolean enable) {
        if (enable)
            notification.flags = (flag | notification.flags);
        else
            notification.flags = (~flag & notification.flags);
    }

    /**
     * Only screen-off has an action; onScreenOn is left empty.
     */
    private ScreenObserverUtil.ScreenStateListener screenStateListener = new ScreenObserverUtil.ScreenStateListener() {

        @Override
        public void onScreenOn() {

        }

        @Override
        public void onScreenOff() {
            startTrackScreenLockActivity();
        }
    };

    private void startTrackScreenLockActivity() {
        // Opens only while the locate type is 1 and the manufacturer string is not exactly "Meizu"
        // (a case-sensitive equals).
        if (SpGpsUtil.getLocateType() == 1&& !Build.MANUFACTURER.equals("Meizu")) {
            //开启锁屏界面上的Activity
            Intent intent = new Intent(AppContext.getContext(), TrackScreenLockActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context, not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getContext().startActivity(intent);
        }
    }
}
