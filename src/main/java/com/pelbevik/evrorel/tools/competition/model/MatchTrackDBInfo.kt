/*
 * Stores one event track as an ORMLite table row scoped to a single group. The no-arg constructor
 * lets ORMLite build rows, and the other constructor fills one from a MatchTrackInfo plus one
 * group id, so a track tied to several groups can be kept as one row per group.
 */
package com.pelbevik.evrorel.tools.competition.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

@DatabaseTable(tableName = "MatchTrackDBInfo")
class MatchTrackDBInfo : Serializable {
    @DatabaseField(generatedId = true)
    var id: Long = 0
    @DatabaseField
    var eventId: String = ""
    @DatabaseField
    var groupId: String = ""
    @DatabaseField
    var trackId: Long = 0
    @DatabaseField
    var trackName: String? = null
    @DatabaseField
    var startPosName: String? = null
    @DatabaseField
    var endPosName: String? = null
    @DatabaseField
    var totalMileage: Long = 0
    @DatabaseField
    var markPoints: Int = 0//标点个数

    constructor()

    /**
     * Leaves id at 0 so the generated id is set on insert; the source's userId and groupIds are
     * not copied.
     */
    constructor(matchTrackInfo: MatchTrackInfo, groupId: String) {
        this.eventId = matchTrackInfo.eventId
        this.groupId = groupId
        this.trackId = matchTrackInfo.trackId
        this.trackName = matchTrackInfo.trackName
        this.startPosName = matchTrackInfo.startPosName
        this.endPosName = matchTrackInfo.endPosName
        this.totalMileage = matchTrackInfo.totalMileage
        this.markPoints = matchTrackInfo.markPoints
    }

    companion object {
        private const val serialVersionUID: Long = 1
    }

}
