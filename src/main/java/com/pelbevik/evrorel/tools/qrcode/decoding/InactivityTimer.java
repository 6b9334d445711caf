/*
 * Closes the given Activity after five minutes with no onActivity call. It uses a single-thread
 * scheduled executor that holds at most one pending finish task. onActivity replaces that task and
 * shutdown cancels it for good.
 */
package com.pelbevik.evrorel.tools.qrcode.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 扫码界面长时间（5分钟）没有扫到东西时关闭界面，避免一直开着相机耗电
 */
public final class InactivityTimer {

    private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

    private final ScheduledExecutorService inactivityTimer = Executors.newSingleThreadScheduledExecutor();
    private final Activity activity;
    private ScheduledFuture<?> inactivityFuture;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    /**
     * 有扫码结果时调用，重新开始计时
     */
    public void onActivity() {
        // Dropping the old task first keeps only one finish pending, so every call restarts the
        // full five minutes.
        cancel();
        // After shutdown, onActivity does nothing, because a shut-down executor would reject the
        // task.
        if (!inactivityTimer.isShutdown()) {
            inactivityFuture = inactivityTimer.schedule(new Runnable() {
                @Override
                public void run() {
                    // finish is called on the executor's thread, not on the thread that scheduled
                    // it.
                    activity.finish();
                }
            }, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
        }
    }

    private void cancel() {
        if (inactivityFuture != null) {
            // Passing true also interrupts the task if it is already running.
            inactivityFuture.cancel(true);
            inactivityFuture = null;
        }
    }

    public void shutdown() {
        cancel();
        inactivityTimer.shutdownNow();
    }
}
