/*
 * Pairs one team record with its members' join records in one serializable object.
 */
package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

data class MatchTeamJoinInfoAndMembers(
    var eventTeam: MatchTeamJoinInfo? = null,
    var eventJoins: List<MatchJoinInfo>? = null
):Serializable
