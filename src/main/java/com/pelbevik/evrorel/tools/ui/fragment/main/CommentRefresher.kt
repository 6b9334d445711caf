/*
 * Redraws a dynamic's comment list after a deletion, taking the displayed count from the dynamic's
 * extra info rather than from the delete event.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import android.view.View
import android.widget.TextView
import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.evrorel.domain.events.EventCommentDelete
import com.pelbevik.evrorel.tools.ui.views.CommentView

class CommentRefresher(private val list: List<DynamicCommentInfo>, private val commentView: CommentView?,
                       private val delete: EventCommentDelete, private val info: DynamicInfo,
                       private val commentCountView: TextView?) : Runnable {
    override fun run() {
        // Visibility depends only on the list size, so comments that remain are shown even if the
        // count reads 0, and null views are skipped by the safe calls.
        if (list.size > 0) {
            commentView?.visibility = View.VISIBLE
            commentView?.bindComments(list, delete.viewType, delete.dataId, info.extInfo.commentNum)
            commentCountView?.text = info.extInfo.commentNum.toString()
        } else {
            commentView?.visibility = View.GONE
        }
    }
}
