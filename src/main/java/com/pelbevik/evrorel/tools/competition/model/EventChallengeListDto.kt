package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

/**
 * The server's list of a user's challenges in one match group.
 */
class EventChallengeListDto : Serializable {
    var eventChallengeList: List<EventChallengeDto>? = null
}
