package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.view.View
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView

class PrefectureScrollToTopListener(val view: View, val fragment: PrefectureHomePageFragment) :
    View.OnClickListener {
    /**
     * The view must be an AutoLoadImageView, or the cast throws.
     */
    override fun onClick(v: View?) {
        view as AutoLoadImageView
        fragment.binding.rlPrefecture.recyclerView.scrollToPosition(0)
        // The scroll offset is reset and the list reloads from its first page, so later pages can
        // load again.
        fragment.scrollOffset = 0
        fragment.binding.rlPrefecture.mvcHelper.refresh()
    }
}
