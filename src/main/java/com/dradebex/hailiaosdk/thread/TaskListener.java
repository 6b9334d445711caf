package com.dradebex.hailiaosdk.thread;

/** Hears the result of an ExecuteTask once its work is done. */
public interface TaskListener {
    void onComplete(Object obj);
}
