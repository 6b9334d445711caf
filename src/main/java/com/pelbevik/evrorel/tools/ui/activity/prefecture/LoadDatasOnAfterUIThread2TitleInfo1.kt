package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.view.View
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.R
import com.evrorel.utils.ResourceUtil

class LoadDatasOnAfterUIThread2TitleInfo1(private val detailActivity: LineDetailActivity) : Function1<View?, Unit> {

    override fun invoke(p1: View?) {
        // A missing lineInfo or city (the route's first destination city) falls back to city 0. The record is saved after the launch
        // call either way.
        PrefectureSearchActivity.launch(
            detailActivity.mActivity, 6, detailActivity.lineInfo?.destinationMergeRouteCities?.firstOrNull()?.cityId.orZero(),
            ResourceUtil.getString(R.string.line_list_activity_35), 1
        )
        detailActivity.saveRecord(1)
    }

}
