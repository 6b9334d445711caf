/*
 * Wraps one Handler bound to the main looper so any thread can post, delay or cancel Runnables
 * that run on the UI thread. newHandler instead builds a Handler for the calling thread's own
 * looper.
 */
package com.pelbevik.evrorel.tools.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Description: Handler 工具类
 */

public class HandlerUtil {
    /**
     * Created once at class load and shared by every post, postDelayed and removeCallbacks call.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 新建Handler
     */
    public static Handler newHandler() {
        // The no-argument Handler constructor needs a looper on the current thread, so one is
        // prepared if missing. Messages still run only once that thread calls Looper.loop().
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        return new Handler();
    }

    /**
     * 在UI线程执行Runnable
     */
    public static void post(Runnable task) {
        handler.post(task);
    }

    /**
     * 在UI线程延迟执行Runnable
     */
    public static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /**
     * 从UI线程移除待执行Runnable
     */
    public static void removeCallbacks(Runnable task) {
        // Cancels only pending posts of this same Runnable instance on the shared main-thread
        // handler.
        handler.removeCallbacks(task);
    }

    /**
     * 在UI线程延迟执行Runnable
     */
    public static void post(Runnable task, long delayMillis) {
        // Behaves the same as postDelayed.
        handler.postDelayed(task, delayMillis);
    }
}
