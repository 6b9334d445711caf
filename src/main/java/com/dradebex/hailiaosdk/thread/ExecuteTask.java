package com.dradebex.hailiaosdk.thread;

/** A piece of work for AsyncPool: onDo runs on a pool thread, its result goes to the listener. */
public abstract class ExecuteTask implements Runnable {
    private final TaskListener listener;

    public ExecuteTask() {
        this(null);
    }

    public ExecuteTask(TaskListener listener) {
        this.listener = listener;
    }

    public abstract Object onDo();

    @Override
    public void run() {
        Object result = onDo();
        if (listener != null) {
            listener.onComplete(result);
        }
    }
}
