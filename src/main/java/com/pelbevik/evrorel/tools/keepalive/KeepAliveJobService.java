/*
 * A JobService that, once scheduled under KEEP_ALIVE_JOB_ID, runs an AsyncTask that wakes every 15
 * seconds. While the shared flag KEY_IS_RECORDING_TRACK_BOOLEAN is true, each wake starts the
 * locate service by action and package. onStartJob returns true, so the job counts as running
 * until the task calls jobFinished and asks to be rescheduled. That happens after 1000 wakes or
 * once onStopJob cancels the task. Static helpers schedule or cancel the job and report whether
 * keep-alive applies.
 */
package com.pelbevik.evrorel.tools.keepalive;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import androidx.annotation.RequiresApi;

import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.JobSchedulerUtil;
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil;
import com.pelbevik.evrorel.tools.utils.RomUtil;

import java.io.File;
import java.util.List;

@RequiresApi(21)
public class KeepAliveJobService extends JobService {
    public static final int NOTIFICATION_ID = 78888666;
    /**
     * The same id is used for scheduling and cancelling, so both calls must use this value.
     */
    public static final int KEEP_ALIVE_JOB_ID = 39523;
    /**
     * Static, so it counts ticks across service instances within the process; it is only ever
     * incremented here.
     */
    private static int runCount = 0;
    /**
     * Held so that onStopJob can cancel the worker that belongs to the current job.
     */
    private KeepAliveTask keepAliveTask;

    private static final int SLEEP_INTERVAL_MS = 15000;

    @Override
    public boolean onStartJob(JobParameters params) {
        keepAliveTask = new KeepAliveTask();
        // executes in separate thread!
        keepAliveTask.execute(params);

        if (Build.VERSION.SDK_INT < 18) {
            // below API 18, run as a foreground service
            startForeground(NOTIFICATION_ID, new Notification());
        }

        // Returning true tells the scheduler the work continues on another thread and will end
        // with jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // cancel(true) interrupts the worker's sleep. Returning true asks the system to reschedule
        // the job.
        if (keepAliveTask != null) {
            keepAliveTask.cancel(true);
            keepAliveTask = null;
        }
        return true;
    }

    private void tickRecordingTrack() {
        // The locate service is started again on every tick while the flag stays true, not just
        // once.
        if (MultiProcessPreferenceUtil.getBoolean("KEY_IS_RECORDING_TRACK_BOOLEAN", false)) {//有录制轨迹，启动录制轨迹服务
            startLocateService(getBaseContext());
        }
        runCount++;
    }

    private static void startLocateService(Context context) {
        // Failures to start the service are caught and logged so a single tick cannot end the
        // loop; for example, Android can throw IllegalStateException for background service
        // starts.
        try {
            Intent locateIntent = new Intent();
            locateIntent.setAction("com.pelbevik.evrorel.tools.locateprocess.LocateService");
            locateIntent.setPackage("com.pelbevik.evrorel.tools");
            context.startService(locateIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void relaunchService(Context context) {
        // The relaunch service is started only when the app's db directory exists.
        String DB_PATH = FilePaths.getAppDir() + "/db";
        File file = new File(DB_PATH);
        if (file.exists()) {
            Intent serviceIntent = new Intent("com.pelbevik.evrorel.tools.service.RelaunchService");
            serviceIntent.setPackage("com.pelbevik.evrorel.tools");
            context.startService(serviceIntent);
        }
    }

    private static boolean isChannelProcessRunning(Context context) {
        // Matches the process name exactly against the app's channel process.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfos) {
            if ("com.pelbevik.evrorel.tools:channel".equals(processInfo.processName)) {
                return true;
            }
        }
        return false;
    }

    private class KeepAliveTask extends AsyncTask<JobParameters, Void, Void> {
        @Override
        protected Void doInBackground(JobParameters... jobParameters) {
            // wake up every interval, at most maxIterationCount times, until cancelled
            int interval = SLEEP_INTERVAL_MS;
            int maxIterationCount = 1000;
            int iterationCount = 0;
            // The loop is bounded at 1000 iterations of 15000 ms, about 4 hours 10 minutes, before
            // the job finishes and is rescheduled.
            while (iterationCount < maxIterationCount) {
                // Cancellation is checked once per iteration, before the sleep. An interrupt
                // during the sleep is caught, so that iteration still ticks before the loop exits.
                if (isCancelled()) {
                    break;
                }
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    tickRecordingTrack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                iterationCount++;
            }
            // Reached both after the full 1000 iterations and after a cancel, each time asking for
            // a reschedule.
            jobFinished(jobParameters[0], true);

            return null;
        }
    }

    /**
     * 调度保活任务
     *
     * @param context
     */
    public static void scheduleKeepAliveJob(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            JobSchedulerUtil.scheduledRepeatJob(context, KEEP_ALIVE_JOB_ID, KeepAliveJobService.class, null);
        }
    }

    /**
     * 取消保活任务
     *
     * @param context
     */
    public static void cancelKeepAliveJob(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            JobSchedulerUtil.cancelSchedule(context, KEEP_ALIVE_JOB_ID);
        }
    }

    /**
     * 是否开启了优化续航任务
     *
     * @return
     */
    public static boolean isKeepAliveEnabled() {
        // True only on API 21 or later while the recording flag is set; the job's schedule state
        // is not consulted.
        return Build.VERSION.SDK_INT >= 21 && MultiProcessPreferenceUtil.getBoolean("KEY_IS_RECORDING_TRACK_BOOLEAN", false);
    }

    /**
     * 是否需要优化续航
     *
     * @return
     */
    private static boolean shouldKeepAlive(Context context) {
        // True only when the channel process is not running and the ROM is none of the four
        // checked by RomUtil.
        return !isChannelProcessRunning(context) && !RomUtil.INSTANCE.isXiaoMiRom() && !RomUtil.INSTANCE.isHuaweiRom() && !RomUtil.INSTANCE.isMeizuRom() && !RomUtil.INSTANCE.isOppoRom();
    }

}
