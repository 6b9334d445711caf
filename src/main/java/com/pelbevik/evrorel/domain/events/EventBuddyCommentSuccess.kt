/*
 * Carries a buddy id; commentId and replayUserId are nullable but default to 0L, not null.
 */
package com.pelbevik.evrorel.domain.events

class EventBuddyCommentSuccess(val buddyId: Long, val commentId: Long? = 0L, val replayUserId: Long? = 0L)
