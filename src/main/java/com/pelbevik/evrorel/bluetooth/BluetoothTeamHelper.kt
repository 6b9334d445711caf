/*
 * Queues a recorded point in TrackPointDB's forSendPoints list to be sent to the team.
 */
package com.pelbevik.evrorel.bluetooth

import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.model.LineLatlng

/**
 * 蓝牙组队：记录的点排队等待发给对讲组（BluetoothPacketBuilder 取出发送后清空）。
 */
object BluetoothTeamHelper {

    /**
     * Each call appends, so the same point added twice is queued twice.
     */
    fun addLocationForSendTeams(point: LineLatlng) {
        TrackPointDB.getInstace().forSendPoints.add(point)
    }
}
