/*
 * Wraps Android method tracing and systrace sections. A non-empty trace file name in a static
 * field marks method tracing as active. Starting also arms a one-shot five-minute timer that stops
 * tracing, and stopping moves the finished file from the app's external files directory into the
 * tracing directory from FilePaths.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContext;
import app.util.DateUtil;
import app.util.TaskScheduler;

import com.pelbevik.evrorel.tools.storage.FilePaths;

import android.os.Build;
import android.os.Debug;
import android.os.Trace;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.ScheduledFuture;

public class TraceUtil {

    private static String mMethodTracingPath;
    private static ScheduledFuture<?> mTraceTimer;

    public static boolean isMethodTracing(){
        return !TextUtils.isEmpty(mMethodTracingPath);
    }

    public static void startMethodTracing(){
        if (!isMethodTracing()){
            mMethodTracingPath = DateUtil.formatTimestamp(System.currentTimeMillis()) + ".trace";
            // A relative name is written under the app's external files directory, which is where
            // stopMethodTracing later looks for it. The trace buffer is capped at 100 MB.
            Debug.startMethodTracing(mMethodTracingPath, 100 * 1024 * 1024);
            if (mTraceTimer == null){
                mTraceTimer = TaskScheduler.scheduleOnce(new Runnable() {
                    @Override
                    public void run() {
                        // Nulling the field first makes the stopMethodTracing call below skip its
                        // own cancel.
                        mTraceTimer.cancel(true);
                        mTraceTimer = null;
                        stopMethodTracing();
                    }
                }, 5 * 60 * 1000);
            }
        }
    }

    public static void startSysTrace(){
        // Trace sections need API 18. endSection closes the latest open section on the calling
        // thread, so start and stop calls must pair on one thread.
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.beginSection("EvrorelToolsTrace");
        }
    }

    public static void stopMethodTracing(){
        if (isMethodTracing()){
            Debug.stopMethodTracing();
            if (mTraceTimer != null){
                mTraceTimer.cancel(true);
                mTraceTimer = null;
            }
            File file = new File(AppContext.getContext().getExternalFilesDir(null), mMethodTracingPath);
            if (file.exists()) {
                file.renameTo(new File(FilePaths.getMethodTracingDir(), mMethodTracingPath));
            }
            mMethodTracingPath = null;
        }
    }

    public static void stopSysTrace(){
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.endSection();
        }
    }

}
