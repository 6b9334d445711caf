/*
 * Click handler that ignores the clicked view. It opens PrefectureSearchActivity with 2, true and
 * the spot's name (empty if missing), then calls saveRecord(1).
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.view.View

internal class ScenicSpotDetailLoadDatasAfter3TitleInfo(private val detailActivity: ScenicSpotDetailActivity) : Function1<View?, Unit> {
    override fun invoke(p1: View?) {
        PrefectureSearchActivity.launch(detailActivity.mActivity, 2, true, detailActivity.spotInfo?.name ?: "")
        detailActivity.saveRecord(1)
    }
}
