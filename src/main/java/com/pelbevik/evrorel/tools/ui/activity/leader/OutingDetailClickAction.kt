/*
 * Click handler that opens the outing detail screen for one companion's outing, passing its id and
 * source type; the clicked view is ignored.
 */
package com.pelbevik.evrorel.tools.ui.activity.leader

import android.view.View

import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity

class OutingDetailClickAction(private val leaderActivity: LeaderCertificationSpaceActivity,private val info: OutingDetailInfo):(View?)->Unit {
    override fun invoke(p1: View?) {
        OutingDetailActivity.start(leaderActivity.mActivity, info.outingId, info.sourceType().type)
    }

}
