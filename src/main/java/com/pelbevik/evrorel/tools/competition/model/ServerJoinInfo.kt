/*
 * Holds the sign-in groups and event track returned on joining; both are nullable.
 */
package com.pelbevik.evrorel.tools.competition.model

data class ServerJoinInfo(
        var signInGroup: List<EventGroupInfo4Server>? = null,
        var eventTrack: EventTrack4Server? = null
)
