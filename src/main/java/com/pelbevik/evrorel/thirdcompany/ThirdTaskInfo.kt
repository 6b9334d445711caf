/*
 * Holds one third-party task's identity and token. It also pulls from the shared track recording
 * the points and distance that belong to this task from its startTime onward.
 */
package com.pelbevik.evrorel.thirdcompany

import com.pelbevik.evrorel.tools.business.managers.TrackRecordManager
import com.evrorel.common.TrackFragmentStatistics

import java.util.ArrayList

class ThirdTaskInfo {

    /**
     * Defaults to the creation time; queryThirdPoints keeps only points timed at or after it.
     */
    var startTime = System.currentTimeMillis()  //任务开始时间

    var organizationId: String? = null

    var taskId: String? = null

    var phone: String? = null

    var token: String? = null

    var taskType: Int? = null

    val key: String
        get() {
            // Null ids become empty, e.g. taskId "7" with no organizationId gives "-7".
            return getKey(organizationId.orEmpty(), taskId.orEmpty())
        }

    /**
     * 获取此任务轨迹点
     */
    fun queryThirdPoints(): ThirdPoints {
        val list = ArrayList<ThirdPoint>()
        val countAnalyzer = TrackFragmentStatistics()
        // Needs a recorder: the !! throws when trackRecorder is null.
        TrackRecordManager.getInstance().trackRecorder!!.getAllLinePoints().forEach { latlng ->
            if (latlng.time >= startTime) {
                list.add(ThirdPoint(latlng))
                latlng.gcjLatlng.let {
                    // Distance builds up only over the kept points, in GCJ coordinates, so it
                    // covers this task's span rather than the whole track.
                    countAnalyzer.nextPoint(it.latitude, it.longitude, latlng.altitude, latlng.speed, latlng.time)
                }
            }
        }
        // counts in the result is set from the size of list.
        return ThirdPoints(taskId.orEmpty(), countAnalyzer.totalDistance, list)
    }

    override fun toString(): String {
        return "ThirdTaskInfo(startTime=$startTime, organizationId=$organizationId, taskId=$taskId, phone=$phone, token=$token, taskType=$taskType)"
    }

    constructor()

    constructor(organizationId: String, taskId: String, phone: String, token: String, taskType: Int) {
        this.organizationId = organizationId
        this.taskId = taskId
        this.phone = phone
        this.token = token
        this.taskType = taskType
    }

    companion object {
        fun getKey(organizationId: String, taskId: String): String {
            return "$organizationId-$taskId"
        }
    }

}
