/*
 * Throttles runnables so that runs start at least the interval after the previous run finished. A
 * call made during a run, or too soon after one, stores its task as the single pending task,
 * replacing any earlier one. A one-shot timer later feeds the pending task back into excute, which
 * re-checks the interval. excute and the timer callback lock the instance; cancel takes no lock
 * and leaves waitTask in place.
 */
package com.pelbevik.evrorel.tools.utils;

import com.pelbevik.evrorel.tools.utils.TimeScheduleUtil;

import java.util.concurrent.ScheduledFuture;

/**
 * 执行间隔
 *
 * 如果在这段时间里传递过来很多个runnable，那么只执行最后一个，且在间隔时间后执行
 *
 */
public class ExecuteInterval {

    private ScheduledFuture<?> timer;

    /**
     * 当前是否在执行
     */
    private boolean isExcuting = false;
    /**
     * 还在等待执行
     */
    private Runnable waitTask = null;
    /**
     * 最近一次完成时间戳
     */
    private long lastExcuteFinishTime = 0;
    /**
     * 执行间隔
     */
    private int intervalMillisecond;
    /**
     * 构造方法
     * @param intervalSecond 间隔，单位秒
     */
    public ExecuteInterval(float intervalSecond) {
        // 0.5 seconds gives 500 ms; any fraction of a millisecond is truncated.
        this.intervalMillisecond = (int) (intervalSecond * 1000);
    }

    /**
     * Keeps at most one timer pending at a time; excute and cancel reset it.
     */
    private boolean isPosting = false;

    private void excuteWaitTask(long delay) {
        if (isPosting) {
            return;
        }
        isPosting = true;
        LogUtil.w(   "ExecuteInterval  timer.schedule");
        if (timer == null) {
            // The extra millisecond added to the delay makes the elapsed time reach the interval
            // when excute re-checks it.
            timer = TimeScheduleUtil.INSTANCE.delayOnce(new Runnable() {
                @Override
                public void run() {
                    synchronized (ExecuteInterval.this) {
                        isPosting = false;
                        timer = null;
                        Runnable task = waitTask;
                        waitTask = null;
                        if (task != null) {
                            excute(task);
                        }
                    }
                }

            }, delay+1);
        }

    }

    public void cancel(){
        if(timer!=null){
            timer.cancel(true);
            timer = null;
            isPosting = false;
        }
        LogUtil.w(   "ExecuteInterval  cancel()");

    }
    /**
     * 执行任务
     * @param task
     */
    public synchronized void excute(Runnable task) {
        if(task == null){
            return;
        }
        if (isExcuting) {
            //正在执行则等待
            waitTask = task;
            return;
        }
        //间隔时间
        long interval = System.currentTimeMillis() - lastExcuteFinishTime;
        if (interval >= intervalMillisecond) {
            //每回执行完，允许同步执行任务
            isExcuting = true;
            LogUtil.w(   "ExecuteInterval  "+ task +"  run()");
            try {
                // The task runs while holding the lock, so other excute calls block until it
                // returns; exceptions are printed and do not stop the bookkeeping.
                task.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
            lastExcuteFinishTime = System.currentTimeMillis();
            isExcuting = false;
            if (waitTask != null){
                // Another call may have replaced the pending task during the run, so it is
                // scheduled a full interval after this finish.
                excuteWaitTask((int) intervalMillisecond);
            }
        } else {
            waitTask = task;
            excuteWaitTask(intervalMillisecond - interval);
        }
    }
}
