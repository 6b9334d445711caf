/*
 * Holds a string business id, an Int data type and an isLike flag, all fixed at construction.
 */
package com.pelbevik.evrorel.domain.events

class EventFeedLikeSuccess(val bizId: String, val dataType: Int, val isLike: Boolean)
