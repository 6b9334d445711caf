/*
 * Counts down to mDeadlineTime with a java.util.Timer that, every interval, computes the time left
 * and posts onTick or onFinish through MainHandler. Call setDeadlineTime and then start. A changed
 * deadline or interval cancels the running timer, so start must be called again. Timer state is
 * guarded by the instance monitor.
 */
package com.pelbevik.evrorel.tools.utils

import app.util.MainHandler
import java.util.Timer
import java.util.TimerTask

/**
 * 倒计时器
 */
class RemindTimeCounter(internal val remindTimeListener: RemindTimeListener) {
    internal var mDeadlineTime: Long = 0//截至时间戳
    private var countDownIntervalMs = 1000L
    private var timer: Timer? = null

    @Synchronized
    internal fun cancelTimer() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    @Synchronized
    private fun startTimer() {
        if (timer == null) {
            timer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        synchronized(this@RemindTimeCounter) {
                            // Time left is computed on each run, and the first run has delay 0.
                            // Example: a deadline 2500 ms ahead with interval 1000 gives ticks at
                            // about 2500, 1500 and 500, then onFinish.
                            val remindTime = mDeadlineTime - System.currentTimeMillis()
                            if (remindTime <= 0) {
                                MainHandler.post { remindTimeListener.onFinish() }
                                cancelTimer()
                            } else {
                                MainHandler.post { remindTimeListener.onTick(remindTime, mDeadlineTime) }
                            }
                        }
                    }
                }, 0, countDownIntervalMs)
            }
        }
    }

    fun isFinished(): Boolean {
        return System.currentTimeMillis() >= mDeadlineTime
    }

    /**
     * 设置指定截至时间
     * @param countDownIntervalMs 时间间隔（最小100）
     */
    fun setDeadlineTime(deadlineTime:Long, countDownIntervalMs: Long) {
        // Intervals below 100 are raised to 100, and unchanged values leave a running timer alone.
        val countDownInterval = if (countDownIntervalMs < 100) 100L else countDownIntervalMs
        val isTimeChange = this.mDeadlineTime != deadlineTime || this.countDownIntervalMs != countDownInterval
        this.mDeadlineTime = deadlineTime
        this.countDownIntervalMs = countDownInterval
        if (isTimeChange) {
            cancelTimer()//时间截止线或间隔改变时cancel掉
        }
    }

    fun start() {
        if (isFinished()) {//超过时间直接回调结束接口
            cancelTimer()
            MainHandler.post { remindTimeListener.onFinish() }
        } else {
            startTimer()
        }
    }

    fun stop() {
        cancelTimer()
    }

}
