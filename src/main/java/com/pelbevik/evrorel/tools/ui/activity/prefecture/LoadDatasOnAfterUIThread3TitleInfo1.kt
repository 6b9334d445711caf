/*
 * A click handler that opens the route map for the held activity's line difficulty, sets the
 * transition animation, and then saves record 1.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.view.View
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.map.RouteMapActivity

class LoadDatasOnAfterUIThread3TitleInfo1(private val detailActivity: LineDetailActivity) : Function1<View?, Unit> {

    override fun invoke(p1: View?) {
        // If lineInfo or its difficulty is missing, difficulty 0 is used.
        RouteMapActivity.launch(detailActivity.mActivity, detailActivity.lineInfo?.difficulty.orZero())
        detailActivity.overridePendingTransition(R.anim.split_enter, R.anim.fake_anim)
        detailActivity.saveRecord(1)
    }

}
