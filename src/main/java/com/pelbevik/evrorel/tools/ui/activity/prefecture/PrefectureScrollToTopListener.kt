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
        // Paging state is reset before reloading so the first page is fetched from offset 0 and
        // later pages can load again.
        fragment.allLoaded = false
        fragment.offset = 0
        fragment.loadFirstPage()
    }
}
