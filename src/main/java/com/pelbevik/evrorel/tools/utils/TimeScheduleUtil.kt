/*
 * Gives the app one shared scheduler with 8 core threads for one-off delays and repeating tasks.
 * Each method returns the ScheduledFuture that cancel can later stop.
 */
package com.pelbevik.evrorel.tools.utils

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

object TimeScheduleUtil {

    private val executorService: ScheduledExecutorService = ScheduledThreadPoolExecutor(8, DefaultThreadFactory())

    fun cancel(scheduledFuture: ScheduledFuture<*>?, mayInterruptIfRunning: Boolean): Boolean {
        // A null future counts as cancelled and returns true.
        return scheduledFuture?.cancel(mayInterruptIfRunning) ?: true
    }

    /**
     * 延时执行一次
     */
    fun delayOnce(command: Runnable, delayMs: Long): ScheduledFuture<*> {
        return executorService.schedule(command, delayMs, TimeUnit.MILLISECONDS)
    }

    /**
     * 循环执行, 基于command执行结束时间
     */
    fun loopBasedOnCommandFinish(
            command: Runnable,
            initialDelayMs: Long,
            timeIntervalMs: Long
    ): ScheduledFuture<*> {
        // Each run starts one interval after the previous run ends: with a 300 ms task and a 1000
        // ms interval, starts are 1300 ms apart.
        return executorService.scheduleWithFixedDelay(
                command,
                initialDelayMs,
                timeIntervalMs,
                TimeUnit.MILLISECONDS
        )
    }

    /**
     * 循环执行,　基于command执行起始时间
     */
    fun loopBasedOnCommandStart(
            command: Runnable,
            initialDelayMs: Long,
            timeIntervalMs: Long
    ): ScheduledFuture<*> {
        // Starts are spaced by the interval, counted from the first start. A run longer than the
        // interval delays the next start rather than overlapping it. In both loops, a command that
        // throws stops all its later runs.
        return executorService.scheduleAtFixedRate(
                command,
                initialDelayMs,
                timeIntervalMs,
                TimeUnit.MILLISECONDS
        )
    }
}
