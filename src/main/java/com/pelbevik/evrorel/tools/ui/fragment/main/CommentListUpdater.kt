/*
 * Shows or hides a dynamic's comment list when invoked; the fragment argument is unused, and every
 * input comes from the constructor.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import android.view.View
import android.widget.TextView
import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo
import com.pelbevik.evrorel.domain.events.EventDynamicPraiseCommentChanged
import com.pelbevik.evrorel.tools.ui.views.CommentView

class CommentListUpdater(private val changed: EventDynamicPraiseCommentChanged, private val list: List<DynamicCommentInfo>, private val commentView: CommentView, private val countView: TextView) : (HpmePageFollowFragment) -> Unit {
    override fun invoke(p1: HpmePageFollowFragment) {
        // A positive count and a non-empty list are both required, so a count of 3 with an empty
        // list hides the view and leaves the count label unchanged.
        if (changed.num > 0 && list.size > 0) {
            commentView.visibility = View.VISIBLE
            commentView.bindComments(list, changed.viewType, changed.dynamicId, changed.num)
            countView.text = changed.num.toString()
        } else {
            commentView.visibility = View.GONE
        }
    }
}
