/*
 * Holds a nullable comment id with no default, so callers must always pass it.
 */
package com.pelbevik.evrorel.domain.events

class EventLeaderEvaluationReplaySuccess(val commentId: Long?)
