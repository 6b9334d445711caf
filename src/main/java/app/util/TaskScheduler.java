package app.util;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {
    /**
     * Eight core threads, shared by every caller in the process. Tasks from all callers compete
     * for them.
     */
    private static ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(8, new NamedThreadFactory());

    /**
     * 延时后按固定间隔运行一个任务
     * @param runnable 一个任务
     * @param delay 延时毫秒数
     * @param interval 间隔毫秒数
     */
    public static ScheduledFuture scheduleWithFixedDelay(Runnable runnable, long delay, long interval){
        // The interval counts from the end of one run to the start of the next, so long runs push
        // later ones back.
        return executor.scheduleWithFixedDelay(runnable, delay, interval, TimeUnit.MILLISECONDS);
    }

    /**
     * 按固定频率运行一个任务，严格要求实时性
     * @param runnable 一个任务
     * @param delay 延时毫秒数
     * @param interval 间隔毫秒数
     */
    public static ScheduledFuture scheduleAtFixedRate(Runnable runnable, long delay, long interval){
        // Runs are timed from the start, and a slow run is never overlapped by the next.
        return executor.scheduleAtFixedRate(runnable, delay, interval, TimeUnit.MILLISECONDS);
    }

    /**
     * 在gapMS 毫秒后运行一个任务
     * @param runnable 一个任务
     * @param gapMS 延时毫秒数
     */
    public static ScheduledFuture scheduleOnce(Runnable runnable, long gapMS){
        return executor.schedule(runnable, gapMS, TimeUnit.MILLISECONDS);
    }

    /**
     * 取消一个任务
     * @param future 返回对象
     * @param isRunning 是否中断正在执行的任务
     */
    public static boolean cancel(ScheduledFuture future, boolean isRunning) {
        if (null != future) {
            return future.cancel(isRunning);
        }
        // A null future counts as cancelled.
        return true;
    }
}
