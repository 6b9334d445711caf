package com.pelbevik.evrorel.tools.ui.fragment.main

import com.pelbevik.android.entity.input.LineInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.extensions.dismissLoading

/**
 * Takes the first page of the line list. A failed request is tried once more; with withOrder the
 * list waits for its turn in the section queue, otherwise (a tab change) it is drawn at once.
 */
class LineListCallback(
        private val showLoading: Boolean,
        private val fragment: LineFragment,
        private val attempt: Int,
        private val withOrder: Boolean,
        private val onComplete: () -> Unit
) : HttpCallback<PageData<LineInfo>>() {
    override fun onAfterUIThread(t: PageData<LineInfo>?, resultCode: Int, errorInfo: String?, e: Exception?) {
        if (showLoading) {
            fragment.activity.dismissLoading()
        }
        if (!fragment.isAdded) return
        if (t == null && attempt == 1) {
            fragment.loadLines(withOrder, showLoading, attempt + 1, onComplete)
            return
        }
        fragment.lines = t?.pageDatas.orEmpty()
        // More lines than the page shows: the "see more" entry is offered.
        fragment.lineHasMore = (t?.totalCount ?: 0) > fragment.lines.size
        if (withOrder) {
            fragment.markSectionReady(LineFragment.Section.LINE_LIST)
        } else {
            fragment.renderSection(LineFragment.Section.LINE_LIST)
        }
        onComplete()
    }
}
