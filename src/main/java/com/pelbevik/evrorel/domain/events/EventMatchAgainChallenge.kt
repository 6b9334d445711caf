package com.pelbevik.evrorel.domain.events

/**
 * 再次挑战
 * @property eventId String
 * @property groupId String
 * @property joinId String
 * @property challengeNo Int
 */
class EventMatchAgainChallenge(val eventId: String, val groupId: String, val joinId: String, var challengeNo: Int)
