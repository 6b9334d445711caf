package com.dradebex.hailiaosdk.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The SDK's thread pool for ExecuteTasks; a task still waiting in the queue can be taken back. */
public class AsyncPool {
    private static AsyncPool instance;
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 5, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    public static synchronized AsyncPool getInstance() {
        if (instance == null) {
            instance = new AsyncPool();
        }
        return instance;
    }

    public void addTask(ExecuteTask task) {
        executor.execute(task);
    }

    /** Whether the task was still queued (a running task is not stopped). */
    public boolean removeTask(ExecuteTask task) {
        return executor.remove(task);
    }
}
