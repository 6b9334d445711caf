/*
 * Click handler that opens SearchActivity in track-search mode. It passes the spot's name, which
 * may be null here rather than defaulting to empty, and the spot's city id, which falls back to 0
 * when missing. It then calls saveRecord(1).
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.view.View
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.ui.activity.search.SearchActivity
import com.pelbevik.evrorel.tools.ui.widget.SearchView

internal class ScenicSpotDetailLoadDatasAfter5TitleInfo(private val detailActivity: ScenicSpotDetailActivity) : Function1<View?, Unit> {
    override fun invoke(p1: View?) {
        SearchActivity.launch(detailActivity.mActivity,SearchView.TYPE_TRACK, detailActivity.spotInfo?.name, detailActivity.spotInfo?.cityId.orZero());
        detailActivity.saveRecord(1)
    }
}
