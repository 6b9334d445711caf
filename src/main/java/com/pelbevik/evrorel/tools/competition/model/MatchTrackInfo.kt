/*
 * Holds an event track's metadata and the ids of every group it is linked to; MatchTrackDBInfo
 * copies all of it except userId and groupIds.
 */
package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

class MatchTrackInfo : Serializable, Cloneable {

    var trackId: Long = 0L//轨迹id
    var eventId: String = ""       //所属活动的id
    var trackName: String? = null   //轨迹名字
    var startPosName: String? = null//起点地址名
    var endPosName: String? = null  //终点地址名
    var totalMileage: Long = 0 //轨迹总里程
    var markPoints: Int = 0//标记点个数
    var userId: Long = 0L//用户ID
    var groupIds: List<String>? = null// 关联的队伍ID，可能多个

    /**
     * super.clone makes a shallow copy, so the clone shares the original's groupIds list.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    companion object {

        private const val serialVersionUID: Long = 1
    }
}
