/*
 * Runs a sticky foreground service that checks shared preference flags once a second. On each
 * check it starts or stops the step counter service and starts the locate service to match those
 * flags, and once a minute it may start a relaunch service. onCreate sets up the timer, the
 * foreground notification, KeepAliveProcessHelper and a receiver for float log broadcasts, and
 * onDestroy undoes them. The static helpers send intents into the same package: one starts this
 * service, and the others broadcast float log switches and messages. Those broadcasts take effect
 * only while this service is alive and its receiver is registered. The nested receiver and timer
 * task reach back into the service for floatLog, tickCount and the start/stop helpers.
 */
package com.pelbevik.evrorel.tools.keepalive;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.IBinder;
import androidx.annotation.Nullable;

import com.pelbevik.evrorel.tools.utils.ContextHolder;
import com.pelbevik.evrorel.tools.utils.FloatLog;
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil;
import com.pelbevik.evrorel.tools.utils.RomUtil;
import com.pelbevik.evrorel.tools.utils.ServiceForegroundUtil;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 长驻服务类，后台任务，定时检测服务并启动服务
 */

public class KeepAliveService extends Service {

    /**
     * The action that the explicit intent in startKeepAliveService uses to reach this service.
     */
    public static final String KEEP_ALIVE_ACTION = "com.pelbevik.evrorel.tools.keepalive.KeepAliveService";
    public static final String FLOAT_LOG_ACTION = "com.pelbevik.evrorel.tools.keepalive.FloatLog";
    public static final String UPDATE_ALL_ACTION = "com.pelbevik.evrorel.UPDATE_ALL";
    /**
     * Shared with KeepAliveInnerService, which passes the same ID to ServiceForegroundUtil.
     */
    public static final int NOTIFICATION_ID = 78888666;

    /**
     * Extras read by KeepAliveStateReceiver. The enable flag switches the float log, and the type
     * and info pair carries one line to show.
     */
    public static final String EXTRA_FLOAT_LOG_ENABLE = "FloatLogEnable";
    public static final String EXTRA_FLOAT_LOG_TYPE = "FloatLogType";
    public static final String EXTRA_FLOAT_LOG_INFO = "FloatLogInfo";


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Timer timer = null;
    /**
     * Counts timer ticks; PeriodicCheckTask increments it on the Timer thread.
     */
    int tickCount = 0;

    final FloatLog floatLog = new FloatLog();

    private final BroadcastReceiver floatLogReceiver = new KeepAliveStateReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();

        if (timer == null) {
            // The task starts with no delay and runs on the Timer's own background thread, not the
            // main thread.
            timer = new Timer();
            /*每秒执行一次的定时任务*/
            timer.schedule(new PeriodicCheckTask(this), 0, 1000);
        }

        enterForeground();

        KeepAliveProcessHelper.attach(this);

        // 注册浮动日志，如果设置开启
        IntentFilter filter = new IntentFilter();
        filter.addAction(FLOAT_LOG_ACTION);
        registerReceiver(floatLogReceiver, filter);
        // The float log starts on only when the KEY_DEVELOP_MODE preference is true; broadcasts
        // can change that later.
        floatLog.enable(this, MultiProcessPreferenceUtil.getBoolean("KEY_DEVELOP_MODE", false));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, which runs
        // onCreate again and restarts the timer.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {

        // Teardown runs in reverse: receiver and float log first, then the helper, the timer and
        // the foreground state. Cancelling and nulling the timer stops further ticks from calling
        // into a destroyed service.
        unregisterReceiver(floatLogReceiver);
        floatLog.enable(this, false);

        KeepAliveProcessHelper.detach(this);

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        exitForeground();

        super.onDestroy();
    }

    /**
     * 启动本服务
     */
    public static void startKeepAliveService(Context context) {
        Intent intent = new Intent(KEEP_ALIVE_ACTION);
        intent.setPackage("com.pelbevik.evrorel.tools");
        // Started, not bound, since onBind returns null.
        context.startService(intent);
    }

    public static void setFloatLogEnabled(boolean enable) {
        Intent intent = new Intent(FLOAT_LOG_ACTION);
        intent.setPackage("com.pelbevik.evrorel.tools");
        intent.putExtra(EXTRA_FLOAT_LOG_ENABLE, enable);
        // Only KeepAliveStateReceiver acts on this, and it is registered only between onCreate and
        // onDestroy, so the switch is lost when the service is not running.
        ContextHolder.getContext().sendBroadcast(intent);
    }

    public static void sendFloatLog(@FloatLog.LogType int type, String info) {
        Intent intent = new Intent(FLOAT_LOG_ACTION);
        intent.setPackage("com.pelbevik.evrorel.tools");
        intent.putExtra(EXTRA_FLOAT_LOG_TYPE, type);
        intent.putExtra(EXTRA_FLOAT_LOG_INFO, info);
        ContextHolder.getContext().sendBroadcast(intent);
    }


    private void enterForeground() {
        ServiceForegroundUtil.setForeground(this, NOTIFICATION_ID);
    }

    private void exitForeground() {
        stopForeground(true);
    }


    // 启动计步服务
    final void startStepCountService() {
        Intent stepCounterService = new Intent("com.pelbevik.evrorel.tools.stepcounter.StepCountService");
        stepCounterService.setPackage("com.pelbevik.evrorel.tools");
        startService(stepCounterService);
    }

    // 停止计步服务
    final void stopStepCountService() {
        Intent stepCounterService = new Intent("com.pelbevik.evrorel.tools.stepcounter.StepCountService");
        stepCounterService.setPackage("com.pelbevik.evrorel.tools");
        stopService(stepCounterService);
    }

    /**
     * 频道进程是否已启动
     */
    private boolean isChannelProcessRunning(Context context) {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for the app's ":channel" process name and returns false when
        // it is absent.
        final List<ActivityManager.RunningAppProcessInfo> pis = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo pi : pis) {
            if ("com.pelbevik.evrorel.tools:channel".equals(pi.processName)) {
                return true;
            }
        }
        return false;
    }

    // 频道进程未启动，且为华为系统（非MIUI）时返回true
    final boolean isHuaweiKeepAliveNeeded() {
        return !isChannelProcessRunning(this) && !RomUtil.INSTANCE.isXiaoMiRom() && RomUtil.INSTANCE.isHuaweiRom();
    }


    /**
     * db目录存在时启动重启服务
     */
    final void relaunchIfDbExists() {
        String dbDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pelbevik/EvrorelTools/db";
        File dbDirRoot = new File(dbDir);
        if (dbDirRoot.exists()) {
            Intent relaunchIntent = new Intent("com.pelbevik.evrorel.tools.service.RelaunchService");
            relaunchIntent.setPackage("com.pelbevik.evrorel.tools");
            startService(relaunchIntent);
        }
    }

    // 开启locateService
    final void startLocateService() {
        Intent intent = new Intent();
        intent.setAction("com.pelbevik.evrorel.tools.locateprocess.LocateService");
        intent.setPackage("com.pelbevik.evrorel.tools");
        startService(intent);
    }

    /**
     * Turns the float log on or off, or shows one log line, as the FLOAT_LOG_ACTION intent asks.
     */
    static class KeepAliveStateReceiver extends BroadcastReceiver {
        private final KeepAliveService service;

        KeepAliveStateReceiver(KeepAliveService service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(EXTRA_FLOAT_LOG_ENABLE)) {
                service.floatLog.enable(service, intent.getBooleanExtra(EXTRA_FLOAT_LOG_ENABLE, false));
            }
            // If one intent carries both the enable flag and a message, the enable step runs
            // first, so a single broadcast can switch the log on and show its line. A missing type
            // falls back to LogTypeDebug.
            if (intent.hasExtra(EXTRA_FLOAT_LOG_INFO) && service.floatLog.isEnable()) {
                service.floatLog.showLog(new FloatLog.FloatLogInfo(intent.getIntExtra(EXTRA_FLOAT_LOG_TYPE, FloatLog.LogTypeDebug), intent.getStringExtra(EXTRA_FLOAT_LOG_INFO)));
            }
        }
    }

    /**
     * The one-second check: keeps the step counter service in line with the step setting, the
     * locate service running while a track records, and once a minute on Huawei (without the
     * channel process) starts the relaunch service.
     */
    static class PeriodicCheckTask extends TimerTask {
        private final KeepAliveService service;

        PeriodicCheckTask(KeepAliveService service) {
            this.service = service;
        }

        @Override
        public void run() {
            // Incremented before the checks, so the minute test first passes on tick 60, then on
            // 120 and 180.
            service.tickCount++;
            // A failed start must not end the timer thread, so each tick catches its own errors.
            try {
                // Checked on every tick, so turning the preference off stops the step counter
                // within about a second.
                if (MultiProcessPreferenceUtil.getBoolean("KEY_SPORT_STEP_RECORD_ENABLE", false)) {
                    service.startStepCountService();
                } else {
                    service.stopStepCountService();
                }
                if (MultiProcessPreferenceUtil.getBoolean("KEY_IS_RECORDING_TRACK_BOOLEAN", false)) {
                    service.startLocateService();
                }
                // Example: tickCount 59 is skipped. At 60, 60 % 60 == 0, so the ROM and process
                // checks run, and thanks to && short-circuiting they run only on those ticks.
                if (service.tickCount % 60 == 0 && service.isHuaweiKeepAliveNeeded()) {
                    service.relaunchIfDbExists();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
