/*
 * Counts steps in the background. On creation it picks the first available step counter, attaches
 * a listener and starts a timer that ticks every second. The listener adds incoming steps to a
 * shared StepInfo under the service's lock and broadcasts progress toward a step threshold. The
 * tick task closes the fragment after a minute without steps and saves it through StepFragmentDao
 * when it has enough steps. Start commands can reset the fragment and threshold flag, store height
 * or weight, or reload developer mode, which chooses how the foreground state is shown.
 */
package com.pelbevik.evrorel.tools.stepcounter.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.stepcounter.counter.DetectorStepCounter;
import com.pelbevik.evrorel.tools.stepcounter.counter.FallbackStepCounter;
import com.pelbevik.evrorel.tools.stepcounter.counter.SensorStepCounter;
import com.pelbevik.evrorel.tools.stepcounter.counter.StepCounter;
import com.pelbevik.evrorel.tools.stepcounter.counter.StepCounterListener;
import com.pelbevik.evrorel.tools.stepcounter.db.stepfragment.StepFragmentDao;
import com.pelbevik.evrorel.tools.stepcounter.model.StepInfo;
import com.pelbevik.evrorel.tools.stepcounter.util.StepBroadcastUtil;
import com.pelbevik.evrorel.tools.stepcounter.util.StepSettings;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil;
import com.pelbevik.evrorel.tools.utils.ServiceForegroundUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计步服务
 */
public class StepCountService extends Service {
    public static final String STEP_COUNT_SERVICE_NAME = "com.pelbevik.evrorel.tools.stepcounter.StepCountService";
    public static final int NOTIFICATION_ID = 789456;
    public static final String EXTRA_RESET_THRESHOLD = "extra_reset_threshold";
    public static final String EXTRA_HEIGHT_M = "EXTRA_HEIGHT_M";
    public static final String EXTRA_WEIGHT_KG = "EXTRA_WEIGHT_KG";
    public static final String EXTRA_DEVELOP_MODE_CHANGED = "EXTRA_DEVOLOPMODE_CHANGED";
    /**
     * 计步对象
     */
    private StepCounter stepCounter = null;
    /**
     * 监听计步，触发记录数据
     */
    private StepCounterListener stepListener = new StepListenerImpl(this);
    /**
     * 计步数据暂存
     */
    private volatile StepInfo stepInfo = new StepInfo();
    /**
     * 上一次记步时间
     */
    volatile long lastStepTime = 0;
    /**
     * 开发者模式，开启时显示计步通知
     */
    private boolean developMode = false;
    /**
     * 每秒执行一次的计步定时器
     */
    private Timer stepTimer = null;
    /**
     * 计步片段数据存储
     */
    private StepFragmentDao stepFragmentDao = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The DAO is built before the timer is scheduled, because the tick task saves through it.
        stepFragmentDao = new StepFragmentDao(getApplication());
        //优先试用当前适配的计步方案
        stepCounter = new SensorStepCounter(this);
        // The counters are tried in order: sensor, then detector, then fallback. If even the
        // fallback is unavailable, stepCounter ends up null, so start, stop and listener setup are
        // skipped, while the timer still runs.
        if (!stepCounter.isAvailable()) {
            stepCounter = new DetectorStepCounter(this);
            if (!stepCounter.isAvailable()) {
                stepCounter = new FallbackStepCounter(this);
            }
        }
        if (!stepCounter.isAvailable()) {
            stepCounter = null;
        }
        if (stepCounter != null) {
            stepCounter.setStepListener(stepListener);
        }
        startStepCounter();
        refreshDevelopMode();
        // The null check keeps a single timer. The first tick runs at once and then every 1000 ms
        // on the Timer's own thread, which is why shared state is changed under the service lock.
        if (stepTimer == null) {
            stepTimer = new Timer();
            stepTimer.schedule(new StepTickTask(this), 0, 1000);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d("step--StepCountService onStartCommand  " + intent);
        if (intent != null) {
            if (intent.hasExtra(EXTRA_RESET_THRESHOLD)) {
                boolean resetThreshold = intent.getBooleanExtra(EXTRA_RESET_THRESHOLD, false);
                if (resetThreshold) {
                    // The reset takes the same lock as the listener and the tick task so it cannot
                    // interleave with them. The static flag is cleared so threshold progress is
                    // broadcast again.
                    synchronized (this) {
                        stepInfo.reset();
                    }
                    stepThresholdDetected = false;
                }
            }
            if (intent.hasExtra(EXTRA_HEIGHT_M)) {
                float heightM = intent.getFloatExtra(EXTRA_HEIGHT_M, 0f);
                // Values of zero or below are ignored and leave the stored setting unchanged. This
                // includes the 0 default returned for a missing or wrongly typed extra.
                if (heightM > 0)
                    StepSettings.setHeight(getApplicationContext(), heightM);
            }
            if (intent.hasExtra(EXTRA_WEIGHT_KG)) {
                float heightM = intent.getFloatExtra(EXTRA_WEIGHT_KG, 0f);
                // The same positive-only rule applies, and the value is stored as weight.
                if (heightM > 0)
                    StepSettings.setWeight(getApplicationContext(), heightM);
            }
            if (intent.hasExtra(EXTRA_DEVELOP_MODE_CHANGED)) {
                refreshDevelopMode();
            }
        }
        // START_STICKY lets the system recreate the service after it is killed and call this again
        // with a null intent, which the check above handles.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Counting stops and the foreground state is dropped before the timer is cancelled.
        // Killing the process afterwards ends everything else running in it.
        stopStepCounter();
        removeForeground();
        if (stepTimer != null) {
            stepTimer.cancel();
            stepTimer = null;
        }
        //完全杀死进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static Notification createNotification(Context context) {
        Intent i = context.getPackageManager().getLaunchIntentForPackage("com.pelbevik.evrorel.tools");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, 0);
        // From Android O on, a notification needs a channel. Its id matches the one given to the
        // builder below, and creating an existing channel again has no further effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "StepCountService";
            String name = "StepCountService";
            NotificationManager mNotificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel(id, name, android.app.NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "StepCountService");
        builder.setSmallIcon(R.drawable.ic_step_notification);
        builder.setContentIntent(pendingIntent);
        builder.setTicker(context.getString(R.string.app_name));
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText("计步中");
        builder.setWhen(System.currentTimeMillis());
        Notification notification = builder.build();
        return notification;
    }

    /**
     * 启动运动计步
     */
    private void startStepCounter() {
        if (stepCounter != null)
            stepCounter.start();
    }

    /**
     * 停止运动计步
     */
    private void stopStepCounter() {
        if (stepCounter != null)
            stepCounter.stop();
    }

    /**
     * 保存步数到数据库
     */
    private void saveStepInfo(StepInfo stepInfo) {
        stepFragmentDao.save(stepInfo);
    }

    /**
     * 添加前台服务
     */
    private void updateForeground() {
        // In developer mode the service goes foreground with its own visible notification.
        // Otherwise ServiceForegroundUtil handles it under the same id that InnerService also
        // passes on.
        if (developMode) {
            startForeground(NOTIFICATION_ID, createNotification(this));
        } else {
            ServiceForegroundUtil.setForeground(this, NOTIFICATION_ID);
        }
    }

    /**
     * 移除前台
     */
    private void removeForeground() {
        // Passing true also removes the notification.
        stopForeground(true);
    }

    /**
     * 是否是开发者模式
     */
    private boolean isDevelopMode() {
        return MultiProcessPreferenceUtil.getBoolean("KEY_DEVELOP_MODE", false);
    }

    /**
     * 重新加载开发者模式标志
     */
    private void refreshDevelopMode() {
        // This runs on create and whenever a start intent carries EXTRA_DEVELOP_MODE_CHANGED, so
        // the foreground mode follows the stored flag.
        developMode = isDevelopMode();
        updateForeground();
    }

    /**
     * Steps a fragment needs before it counts; until then the detection progress is broadcast.
     */
    static final int STEP_THRESHOLD = 10;
    /**
     * A pause in steps this long ends the current fragment.
     */
    static final long FRAGMENT_IDLE_MS = 60 * 1000L;

    /**
     * The flag is static, so it lasts across service instances in the process. Once the listener
     * sets it, it stays true until a reset intent clears it.
     */
    private static volatile boolean stepThresholdDetected = false;

    public static boolean isStepThresholdDetected() {
        return stepThresholdDetected;
    }

    /**
     * Adds new steps to the fragment in progress.
     */
    static class StepListenerImpl implements StepCounterListener {
        private final StepCountService service;

        StepListenerImpl(StepCountService service) {
            this.service = service;
        }

        @Override
        public void onStep(int steps) {
            // startTime is set only on a fragment's first steps. The total is copied inside the
            // lock so that broadcasting happens outside it.
            long now = System.currentTimeMillis();
            float total;
            synchronized (service) {
                StepInfo info = service.stepInfo;
                if (info.startTime < 1)
                    info.startTime = now;
                info.step += steps;
                info.endTime = now;
                service.lastStepTime = now;
                total = info.step;
            }
            // Below the threshold, each batch of steps broadcasts percent progress: 4 steps gives
            // 4*100/10 = 40. Reaching 10 steps sends 100 once and sets the flag, after which
            // nothing more is sent.
            if (!stepThresholdDetected) {
                if (total >= STEP_THRESHOLD) {
                    StepBroadcastUtil.notifyStepThresholdDetect(service, 100);
                    stepThresholdDetected = true;
                } else {
                    StepBroadcastUtil.notifyStepThresholdDetect(service, (int) (total * 100 / STEP_THRESHOLD));
                }
            }
        }
    }

    /**
     * Once a second: when no step came for FRAGMENT_IDLE_MS, the fragment in progress gets its
     * distance, calories and time, is saved if it reached STEP_THRESHOLD steps, and starts over.
     */
    static class StepTickTask extends TimerTask {
        private final StepCountService service;

        StepTickTask(StepCountService service) {
            this.service = service;
        }

        @Override
        public void run() {
            StepInfo fragment = null;
            synchronized (service) {
                StepInfo info = service.stepInfo;
                // A fragment closes only when it has steps and the last one is more than 60 000 ms
                // old. Example: with the last step at t=0, it closes on the first tick after t=60
                // 000.
                if (info.step > 0 && System.currentTimeMillis() - service.lastStepTime > FRAGMENT_IDLE_MS) {
                    // Fragments below the threshold are dropped. Otherwise a copy gets distance
                    // for the step count, calories from that distance and duration endTime −
                    // startTime. The live info is reset in both cases.
                    if (info.step >= STEP_THRESHOLD) {
                        double distance = StepSettings.getDistance(service, info.step);
                        fragment = new StepInfo(info.step, distance, StepSettings.getCalorie(service, distance),
                                info.endTime - info.startTime, info.startTime, info.endTime);
                    }
                    info.reset();
                }
            }
            // Saving runs outside the lock so database work does not hold up the listener.
            // Exceptions are caught so an error does not end the Timer thread.
            if (fragment != null) {
                try {
                    service.saveStepInfo(fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
