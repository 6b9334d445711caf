/*
 * Runs each submitted task on the caller's thread unless the last run was less than one interval
 * ago. In that case the task becomes the single pending task, replacing any earlier one, and a
 * Timer resubmits it once the interval has passed. State is guarded by the instance lock, and the
 * timer callback goes back through submit so the same checks apply.
 */
package com.pelbevik.stepcounter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 按固定间隔节流执行任务，间隔内提交的任务只保留最后一个，延迟执行
 */
public class ThrottledRunner {

    private int delayMs = 0;
    private boolean running = false;
    private Runnable pendingTask = null;
    private long lastRunTime = 0;
    private boolean scheduled = false;
    private Timer timer;

    /**
     * @param delay 任务间隔，秒
     */
    public ThrottledRunner(float delay) {
        // 0.5 gives 500 ms; any part below a millisecond is truncated.
        delayMs = (int) (delay * 1000);
    }

    public synchronized void submit(Runnable task) {
        if (task == null) {
            return;
        }
        // Because submit is synchronized, running can only be true here when a task calls submit
        // from inside its own run.
        if (running) {
            // 有任务正在运行时，将新提交的任务存为待执行任务
            pendingTask = task;
            return;
        }

        long timeSinceLastRun = System.currentTimeMillis() - lastRunTime;
        if (timeSinceLastRun < delayMs) {
            // 时间间隔小于任务间隔时，将新任务存下等待延迟执行
            pendingTask = task;
            // With a 1000 ms interval and 300 ms since the last run, the retry is scheduled 700 ms
            // later.
            scheduleDelayed(delayMs - timeSinceLastRun);
            return;
        }

        running = true;
        try {
            task.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
        lastRunTime = System.currentTimeMillis();
        running = false;

        if (pendingTask != null) {
            scheduleDelayed(delayMs);
        }
    }

    //延迟提交
    private void scheduleDelayed(long delay) {
        //避免一个间隔多次提交
        if (scheduled) {
            return;
        }
        scheduled = true;
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (ThrottledRunner.this) {
                    scheduled = false;
                    Runnable task = pendingTask;
                    pendingTask = null;
                    if (task != null) {
                        submit(task);
                    }
                }
            }
        }, delay + 1);
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
