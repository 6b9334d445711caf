package com.pelbevik.evrorel.tools.service.timer.task

/**
 * A task that runs at most once per intervalMillis; the time of the last run is kept in memory.
 */
abstract class IntervalTask(taskId: String, intervalMillis: Long, priority: Int = 0) :
    ForegroundTask(taskId, intervalMillis, priority) {

    @Volatile
    private var lastExecuteTime: Long = 0

    /** Due when no run happened yet or intervalMillis have passed since the last one. */
    fun isTimeToExecute(): Boolean {
        return lastExecuteTime == 0L || System.currentTimeMillis() - lastExecuteTime >= intervalMillis
    }

    fun updateExecuteTime() {
        lastExecuteTime = System.currentTimeMillis()
    }
}
