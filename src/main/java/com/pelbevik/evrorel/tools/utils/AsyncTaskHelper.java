package com.pelbevik.evrorel.tools.utils;

import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

/**
 * Runs work off the main thread; a callback gets the result, or the error, on the main thread.
 */
public class AsyncTaskHelper {

    /**
     * Receives the outcome of a background call on the main thread.
     */
    public interface TaskCallBack<T> {
        void onSuccess(T result);

        void onError(Exception e);
    }

    public static void execute(Runnable runnable) {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                runnable.run();
                return null;
            }
        });
    }

    public static <T> void execute(Callable<T> callable) {
        Task.callInBackground(callable);
    }

    public static <T> void execute(Callable<T> callable, TaskCallBack<T> callBack) {
        run(callable, callBack);
    }

    public static <T> void run(Callable<T> callable, final TaskCallBack<T> callBack) {
        Task.callInBackground(callable).continueWith(new Continuation<T, Object>() {
            @Override
            public Object then(Task<T> task) throws Exception {
                if (callBack != null) {
                    if (task.isFaulted()) {
                        callBack.onError(task.getError());
                    } else {
                        callBack.onSuccess(task.getResult());
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
