/*
 * Holds a track's id, name and group id list; the no-argument constructor leaves all three null.
 */
package com.pelbevik.evrorel.tools.competition.model

/**
 * 赛事线路
 */
 class EventTrack4Server(
        var trackId: String? = "",
        var trackName: String? = "",
        var groupIds : List<String>?
) {
    constructor() : this(null, null, null)
}
