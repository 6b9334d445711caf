/*
 * Runs a Runnable once after a delay through TimeScheduleUtil. When isUiTask is true, the task is
 * then posted to the main thread through HandlerUtil.
 */
package com.pelbevik.evrorel.tools.utils;

/**
 * 延迟工具
 */
public class DelayUtil {

    /**
     * Same as the other overload, with the arguments in a different order.
     */
    public static void delay(long delay, final boolean isUiTask, final Runnable task) {
        delay(task, delay, isUiTask);
    }

    public static void delay(final Runnable task, long delay, final boolean isUiTask) {
        TimeScheduleUtil.INSTANCE.delayOnce(new Runnable() {
            @Override
            public void run() {
                // With isUiTask set, the scheduler's thread only waits out the delay. The task
                // then joins the main looper's queue and runs after anything already queued there.
                if (isUiTask) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            task.run();
                        }
                    });
                } else {
                    task.run();
                }
            }
        }, delay);
    }
}
