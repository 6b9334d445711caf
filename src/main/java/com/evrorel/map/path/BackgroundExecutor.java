/*
 * Runs tasks on a shared pool of three background threads and, for executeWithCallback, hands the
 * result to a callback on the Android main looper.
 */
package com.evrorel.map.path;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    /**
     * Shared by all callers, so up to three tasks run at once and their order is not fixed.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(3);;
    private static Handler mainHandler =new Handler(Looper.getMainLooper());

    /**
     * 执行一个后台任务
     */
    public static void execute(Runnable runnable) {
        executor.submit(runnable);
    }

    /**
     * 上面的任务执行完成后执行callback
     */
    public static <T> void executeWithCallback(final Callable<T> callable, final Callback2<T> callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // If the callable throws, the stack trace is printed and the callback still runs,
                // with null, so callbacks must handle null.
                T v = null;
                try {

                    v = callable.call();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                final T r = v;
                // The callback is always posted to the main thread, never run on the pool thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(r);
                    }
                });

            }
        });
    }


    public interface Callback2<T> {
        /**
         * 当前任务执行完成后，执行本方法
         */
        public void onResult(T aResult);
    }
}
