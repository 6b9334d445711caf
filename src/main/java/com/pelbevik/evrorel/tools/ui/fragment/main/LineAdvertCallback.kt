/*
 * Handles the advert reply for one advert position of LineFragment. A null result on attempt 1
 * starts a second request through loadAdverts with attempt 2 and hands over the same onComplete; a
 * null on attempt 2 is stored as an empty list. With withOrder the section is only marked ready
 * for the fragment's queue, otherwise it is redrawn at once. A detached fragment ends the chain
 * without calling onComplete.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.business.models.ad.AdSpacePicInfo

/**
 * Takes the adverts of the given advert position. A failed request is tried once more.
 */
class LineAdvertCallback(
        private val attempt: Int,
        private val fragment: LineFragment,
        private val position: Int,
        private val withOrder: Boolean,
        private val onComplete: () -> Unit
) : HttpCallback<List<AdSpacePicInfo>>() {
    override fun onAfterUIThread(t: List<AdSpacePicInfo>?, resultCode: Int, errorInfo: String?, e: Exception?) {
        if (!fragment.isAdded) return
        // Only attempt 1 retries, so at most two requests are made per load.
        if (t == null && attempt == 1) {
            fragment.loadAdverts(position, withOrder, attempt + 1, onComplete)
            return
        }
        fragment.adverts = t.orEmpty()
        if (withOrder) {
            fragment.markSectionReady(LineFragment.Section.ADVERT)
        } else {
            fragment.sectionShown[LineFragment.Section.ADVERT.ordinal] = false
            fragment.renderSection(LineFragment.Section.ADVERT)
        }
        onComplete()
    }
}
