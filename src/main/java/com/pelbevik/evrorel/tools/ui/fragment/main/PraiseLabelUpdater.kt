/*
 * Sets a praise label's count from the event and checks it unless the event cancels the praise;
 * nothing happens when the id list is empty.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import com.pelbevik.evrorel.domain.events.EventDynamicPraiseCommentChanged
import com.pelbevik.evrorel.tools.ui.views.PraiseLabelView

class PraiseLabelUpdater(private val ids: ArrayList<Long>, private val view: PraiseLabelView, private val changed: EventDynamicPraiseCommentChanged) : (HpmePageFollowFragment) -> Unit {
    override fun invoke(p1: HpmePageFollowFragment) {
        if (ids.isNotEmpty()) {
            view.mTextContent = changed.num.toString() + ""
            view.setCheckedAnimated(!changed.isCancelDynamicZan, false)
        }
    }
}
