/*
 * Handles the destination reply for LineFragment's selected region. A null result on attempt 1
 * starts a second request through loadRouteDestinations with attempt 2 and the same onComplete; a
 * null on attempt 2 becomes an empty list. With withOrder the section is only marked ready for the
 * fragment's queue, otherwise it is redrawn at once. A detached fragment ends the chain without
 * calling onComplete.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.LineDestinationInfo

/**
 * Takes the destinations of the selected region. A failed request is tried once more.
 */
class LineDestinationCallback(
        private val attempt: Int,
        private val fragment: LineFragment,
        private val withOrder: Boolean,
        private val onComplete: () -> Unit
) : HttpCallback<ArrayList<LineDestinationInfo>>() {
    override fun onAfterUIThread(t: ArrayList<LineDestinationInfo>?, resultCode: Int, errorInfo: String?, e: Exception?) {
        if (!fragment.isAdded) return
        // Only attempt 1 retries, so at most two requests are made per load.
        if (t == null && attempt == 1) {
            fragment.loadRouteDestinations(withOrder, attempt + 1, onComplete)
            return
        }
        fragment.destinations = t ?: arrayListOf()
        if (withOrder) {
            fragment.markSectionReady(LineFragment.Section.DESTINATION)
        } else {
            fragment.sectionShown[LineFragment.Section.DESTINATION.ordinal] = false
            fragment.renderSection(LineFragment.Section.DESTINATION)
        }
        onComplete()
    }
}
