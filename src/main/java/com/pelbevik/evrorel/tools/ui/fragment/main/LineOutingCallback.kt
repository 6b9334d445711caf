/*
 * Handles the outing reply for LineFragment. A null result on attempt 1 starts a second request
 * through loadOutings with attempt 2 and the same onComplete; a null on attempt 2 becomes an empty
 * list. With withOrder the section is only marked ready for the fragment's queue, otherwise it is
 * redrawn at once. A detached fragment ends the chain without calling onComplete.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.model.HttpCallback

/**
 * Takes the outings of the index list. A failed request is tried once more.
 */
class LineOutingCallback(
        private val attempt: Int,
        private val fragment: LineFragment,
        private val withOrder: Boolean,
        private val onComplete: () -> Unit
) : HttpCallback<List<OutingBriefInfo>>() {
    override fun onAfterUIThread(t: List<OutingBriefInfo>?, resultCode: Int, errorInfo: String?, e: Exception?) {
        if (!fragment.isAdded) return
        // Only attempt 1 retries, so at most two requests are made per load.
        if (t == null && attempt == 1) {
            fragment.loadOutings(withOrder, attempt + 1, onComplete)
            return
        }
        fragment.outings = t.orEmpty()
        if (withOrder) {
            fragment.markSectionReady(LineFragment.Section.OUTING)
        } else {
            fragment.sectionShown[LineFragment.Section.OUTING.ordinal] = false
            fragment.renderSection(LineFragment.Section.OUTING)
        }
        onComplete()
    }
}
