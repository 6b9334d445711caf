/*
 * Wraps JobScheduler to run a given JobService class on a 30-second cadence, either as a persisted
 * periodic job or, on Android 7.0+, as a one-shot job fixed at 30 seconds. The other two methods
 * scan the pending jobs for an id. Every method returns false below Android 5.0.
 */
package com.pelbevik.evrorel.tools.utils;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;
import androidx.annotation.RequiresApi;

/**
 * 系统调度JobService工具类
 */
public class JobSchedulerUtil {

    /**
     * 安排周期任务
     */
    public static boolean scheduledRepeatJob(Context context, int jobID, Class service, PersistableBundle extras) {
        // Returns false for null arguments and, further down, on any platform below Lollipop.
        if (context == null || service == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler mJobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // On 7.0+, a job already pending under this id is left as it is, even if its extras
            // differ, and the method reports success.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && mJobScheduler.getPendingJob(jobID) != null) {
                return true;
            }
            JobInfo.Builder builder = new JobInfo.Builder(jobID, new ComponentName(context, service));
            // NETWORK_TYPE_NONE places no network constraint on the job.
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //7.0以后，执行周期类型
                builder.setOverrideDeadline(30000L);
                // With the minimum latency and the override deadline both at 30000 ms, the job
                // runs at about 30 seconds instead of repeating.
                builder.setMinimumLatency(30000L);//设置最小执行延迟
                // Linear backoff retries a job that asks to be rescheduled after 30 s, 60 s, 90 s,
                // and so on.
                builder.setBackoffCriteria(30000L, JobInfo.BACKOFF_POLICY_LINEAR);
            }   else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.x-6.x执行周期类型
                builder.setPeriodic(30000L);
            }

            if (extras != null) builder.setExtras(extras);
            // A persisted job requires the RECEIVE_BOOT_COMPLETED permission. Without it schedule
            // throws, which the catch below turns into false.
            builder.setPersisted(true);//设置设备重启后，这个任务是否还执行

            int result = 0;
            try {
                // Cancelling first replaces any job with the same id, so the new parameters take
                // effect.
                mJobScheduler.cancel(jobID);//取消可能存在的同名不同参数的任务，以保证新任务成功添加
                result = mJobScheduler.schedule(builder.build());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // schedule returns either RESULT_SUCCESS or RESULT_FAILURE, and this maps them to true
            // and false.
            if (result == JobScheduler.RESULT_SUCCESS) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static boolean cancelSchedule(Context context, int jobID) {
        JobScheduler mJobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Returns true only when a pending job with this id existed and was cancelled. An
            // unknown id changes nothing and returns false.
            for (JobInfo jobInfo : mJobScheduler.getAllPendingJobs()) {
                if (jobInfo.getId() == jobID) {
                    mJobScheduler.cancel(jobID);
                    return true;
                }
            }
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static boolean hasBeenScheduled(Context context, int jobID) {
        JobScheduler mJobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Reports only jobs still pending. On 7.0+, a one-shot job drops out once it has
            // finished.
            for (JobInfo jobInfo : mJobScheduler.getAllPendingJobs()) {
                if (jobInfo.getId() == jobID) {
                    return true;
                }
            }
        }
        return false;
    }
}
