/*
 * Fans out mobile-ffmpeg's single global statistics callback to any number of registered
 * StatisticsCallback instances. The global hook is installed in the object's initializer, which
 * runs on first access, such as the first addStatisticsCallback call.
 */
package com.pelbevik.evrorel.tools.utils.ffmpeg

import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.StatisticsCallback

/**
 * ffmpeg各命令执行时的状态管理器,可通过向其注册StatisticsCallback 获得状态信息回调
 */
object FFmpegStatisticsManager {
    private val statisticsCallbackListener = hashSetOf<StatisticsCallback>()

    init {
        Config.enableStatisticsCallback { statistics ->
            synchronized(statisticsCallbackListener) {
                // Dispatch runs under the same lock as add and remove, so the set is never
                // modified while being iterated.
                statisticsCallbackListener.forEach { it.apply(statistics) }
            }
        }
    }

    fun addStatisticsCallback(callback: StatisticsCallback) {
        synchronized(statisticsCallbackListener) {
            statisticsCallbackListener.add(callback)
        }
    }

    fun removeStatisticsCallback(callback: StatisticsCallback) {
        synchronized(statisticsCallbackListener) {
            statisticsCallbackListener.remove(callback)
        }
    }
}
