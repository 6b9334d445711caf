package com.pelbevik.evrorel.tools.service.timer.task

import android.content.Context

/**
 * A job run by ForegroundTimerService at each check (WorkManager tick or location fix), lowest
 * priority value first. Subclasses implement execute; the callbacks default to doing nothing.
 */
abstract class ForegroundTask(
    /** Unique key of the task; registering the same id again replaces it. */
    val taskId: String,
    /** How often the task wants to run, in ms; IntervalTask waits this long between runs. */
    val intervalMillis: Long,
    /** Sort key of a check's due tasks, ascending. */
    val priority: Int = 0
) {
    /** Shown in the service notification with taskDescription. */
    open val taskTitle: String = taskId
    open val taskDescription: String = ""

    open fun onTaskRegistered(context: Context) {}

    open fun onTaskUnregistered(context: Context) {}

    /** Whether this run should happen; a false skips it without counting as a run. */
    open fun shouldExecute(context: Context): Boolean = true

    abstract fun execute(context: Context)

    open fun onExecuteSuccess(context: Context) {}

    open fun onExecuteFailed(context: Context, e: Exception) {}
}
