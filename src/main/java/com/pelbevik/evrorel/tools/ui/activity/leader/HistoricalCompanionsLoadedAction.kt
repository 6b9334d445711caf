/*
 * Applies one loaded page of historical companions to the activity's paging state on the UI
 * thread.
 */
package com.pelbevik.evrorel.tools.ui.activity.leader

import com.pelbevik.android.entity.input.OutingDetailInfo

class HistoricalCompanionsLoadedAction(private val list: ArrayList<OutingDetailInfo>?, private val leaderActivity: LeaderCertificationSpaceActivity):(LeaderCertificationSpaceActivity)->Unit {
    override  fun invoke(p1: LeaderCertificationSpaceActivity) {
        if (!list.isNullOrEmpty()) {
            leaderActivity.mHistoricalCompanions.addAll(list)
            // The inserted range starts at the old size: 10 existing plus 5 new gives size 15,
            // start 10, count 5.
            leaderActivity.historicalCompanionsAdapter?.notifyItemRangeInserted(leaderActivity.mHistoricalCompanions.size - list.size, list.size)
            leaderActivity.pageNum++
        } else {
            leaderActivity.hasMoreCompanions = false
        }
        // Cleared on both paths so that another load can start.
        leaderActivity.isLoadingCompanions = false
    }

}
