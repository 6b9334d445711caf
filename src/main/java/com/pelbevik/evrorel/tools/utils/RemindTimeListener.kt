package com.pelbevik.evrorel.tools.utils

/**
 * RemindTimeCounter posts both callbacks to the main thread.
 */
interface RemindTimeListener {
    /**
     * 提醒时间回调
     * @param remindTimeMs 剩下多长时间
     * @param deadlineTime 截至时间戳
     */
    fun onTick(remindTimeMs: Long, deadlineTime: Long)

    /**
     * 到达指定时间后被调用
     */
    fun onFinish()
}
