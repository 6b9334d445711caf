/*
 * Predicate that matches a comment whose nested comment id equals the id carried by the delete
 * event.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo
import com.pelbevik.evrorel.domain.events.EventCommentDelete

class DeletedCommentMatcher(val delete: EventCommentDelete) : (DynamicCommentInfo) -> Boolean {
    override fun invoke(p1: DynamicCommentInfo): Boolean {
        return delete.commentId == p1.commentInfo.commentId
    }
}
