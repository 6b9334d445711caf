/*
 * One shared cached pool: idle threads are reused and a new thread starts whenever all are busy,
 * so tasks never wait in a queue.
 */
package com.pelbevik.evrorel.tools.utils.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程池中执行任务
 */
public final class BackgroundExecutor {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private BackgroundExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
