/*
 * Stores one pause, resume or auto-pause event of a track as an ORMLite row, and sums paused time
 * from a list of such events. getPauseTime walks the events in list order and adds the gap that
 * follows each pause or auto-pause event. getCurrentPauseTime starts from that total and, when the
 * last event is still a pause, adds the open interval up to a given end time.
 */
package com.pelbevik.evrorel.tools.business.models

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * 暂停记录
 */
@DatabaseTable
class TrackPauseInfo() {
    /**
     * 主键id
     */
    @DatabaseField(generatedId = true)
    var id = 0L

    /**
     * 轨迹id
     */
    @DatabaseField
    var trackId = 0L

    /**
     * 操作时间
     */
    @DatabaseField
    var time = 0L

    /**
     * 暂停类型（1手动暂停 2恢复 3自动暂停）
     */
    @TrackPauseType
    @DatabaseField
    var type = 0

    /**
     * Delegates to the no-arg constructor, which ORMLite uses when it reads rows, and then sets
     * the three fields.
     */
    constructor(trackId: Long, time: Long, @TrackPauseType type: Int) : this() {
        this.trackId = trackId
        this.time = time
        this.type = type
    }

    /**
     * 是否是暂停记录，true 暂停记录，false 恢复记录
     */
    fun isPauseType() = type == PauseTypePause || type == PauseTypeAutoPause

    companion object {
        /**
         * 暂停类型-暂停
         */
        const val PauseTypePause = 1

        /**
         * 暂停类型-恢复
         */
        const val PauseTypeResume = 2

        /**
         * 暂停类型-自动暂停
         */
        const val PauseTypeAutoPause = 3

        /**
         * 获取总暂停时长
         */
        fun getPauseTime(pauseInfos: List<TrackPauseInfo>?): Long {
            var pauseTime = 0L
            if (pauseInfos != null && pauseInfos.isNotEmpty()) {
                var lastInfo: TrackPauseInfo? = null
                for (pauseInfo in pauseInfos) {
                    // A gap counts only when the earlier event is a pause type and the later time
                    // is strictly greater. Example: pause 1000, auto-pause 2000, resume 4000 gives
                    // 1000 + 2000 = 3000. Equal or backward times add nothing.
                    if (lastInfo != null && pauseInfo.time > lastInfo.time && lastInfo.isPauseType()) {
                        pauseTime += pauseInfo.time - lastInfo.time
                    }
                    lastInfo = pauseInfo
                }
            }
            return pauseTime
        }

        /**
         * 获取截至指定时间的总暂停时长（最后一条为暂停记录时计入其后的时长）
         */
        fun getCurrentPauseTime(pauseInfos: List<TrackPauseInfo>?, timeGpsEnd: Long): Long {
            // Example: pause 1000, resume 4000, pause 6000 with timeGpsEnd 9000 gives 3000 + 3000
            // = 6000. If timeGpsEnd is not after the last pause, nothing extra is added.
            var pauseTime = getPauseTime(pauseInfos)
            if (pauseInfos != null && pauseInfos.isNotEmpty()) {
                val pauseInfo = pauseInfos[pauseInfos.size - 1]
                if (pauseInfo.isPauseType()) {
                    val pauseTime1 = timeGpsEnd - pauseInfo.time
                    if (pauseTime1 > 0) {
                        pauseTime += pauseTime1
                    }
                }
            }
            return pauseTime
        }

        /**
         * This runtime annotation marks Int values meant to hold one of the three type constants.
         * It performs no checking itself.
         */
        @Retention(AnnotationRetention.RUNTIME)
        annotation class TrackPauseType
    }
}
