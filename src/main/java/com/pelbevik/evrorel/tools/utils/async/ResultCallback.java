/*
 * A background task calls deliver, and run then executes either at once on the calling thread or
 * later through a single main-looper handler shared by all callbacks.
 */
package com.pelbevik.evrorel.tools.utils.async;

import android.os.Handler;
import android.os.Looper;

/**
 * 后台任务的结果回调：deliver 把结果交给 run，构造时 runOnUiThread 为 true 则切到主线程执行
 */
public abstract class ResultCallback<T> {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final boolean runOnUiThread;

    public ResultCallback(boolean runOnUiThread) {
        this.runOnUiThread = runOnUiThread;
    }

    /**
     * 处理结果（result 可能为 null）
     */
    public abstract void run(T result);

    /**
     * 交付结果，可在任意线程调用
     */
    public void deliver(final T result) {
        // If the caller is already on the main thread, or runOnUiThread is false, run finishes
        // before deliver returns.
        if (runOnUiThread && Looper.myLooper() != Looper.getMainLooper()) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    ResultCallback.this.run(result);
                }
            });
        } else {
            run(result);
        }
    }
}
