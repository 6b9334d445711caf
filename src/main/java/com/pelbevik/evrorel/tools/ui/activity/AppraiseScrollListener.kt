package com.pelbevik.evrorel.tools.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Loads the next page once the list is scrolled to within five items of its end.
 */
internal class AppraiseScrollListener(private val activity: LeaderOutingAppraiseListActivity,
                                      private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (activity.hasMore && layoutManager.findLastVisibleItemPosition() >= activity.appraiseList.size - 5) {
            activity.loadData()
        }
    }
}
