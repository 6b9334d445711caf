/*
 * Holds a line id; commentId is nullable but defaults to 0L when omitted.
 */
package com.pelbevik.evrorel.domain.events

class EventLineEvaluationCommentSuccess(val lineId: Long, val commentId: Long? = 0L)
