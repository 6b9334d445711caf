/*
 * Records step readings and publishes today's total. recordSteps stores a history row built from
 * the last stored row, then caches that row's date and total. updateCachedStep replaces the cached
 * value and submits one shared task to a ThrottledRunner. When that task runs, it publishes
 * whatever total is cached at that moment as a broadcast and a notification callback.
 */
package com.pelbevik.stepcounter

import com.pelbevik.totalstepcounter.db.history.TodayStepHistory
import com.pelbevik.totalstepcounter.db.history.TodayStepHistoryDB
import com.pelbevik.totalstepcounter.db.total.TodayTotalStep

internal object TotalStepManager {

    /**
     * It is volatile because worker threads such as StepService's startup thread write it while
     * the submitted task reads it.
     */
    @Volatile
    private var cachedStep: TodayTotalStep? = null
    private val throttle = ThrottledRunner(2.0f)
    private val saveCachedStep = Runnable {
        cachedStep?.let { persistStep(it) }
    }

    private fun persistStep(step: TodayTotalStep) {
        sendStepBroadcast(step)
        StepNotification.onStepsChanged(step.totalStep)
    }

    fun recordSteps(step: Int) {
        val history = TodayStepHistory(System.currentTimeMillis(), step, TodayStepHistoryDB.queryLastData())
        val result = TodayStepHistoryDB.create(history)
        if (result > 0) {
            updateCachedStep(TodayTotalStep(history.date, history.todayTotalStep))
        }
    }

    fun updateCachedStep(todayTotalStep: TodayTotalStep) {
        cachedStep = todayTotalStep
        throttle.submit(saveCachedStep)
    }
}
