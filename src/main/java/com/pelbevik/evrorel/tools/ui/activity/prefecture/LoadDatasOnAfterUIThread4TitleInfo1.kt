package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.view.View
import com.pelbevik.evrorel.tools.ui.activity.dynamic.VideoListActivity

class LoadDatasOnAfterUIThread4TitleInfo1(private val detailActivity: LineDetailActivity) : Function1<View?, Unit> {

    override fun invoke(p1: View?) {
        // The clicked view is ignored; launch receives the activity itself and 0.
        VideoListActivity.launch(
            detailActivity, detailActivity.lineId,
            0
        )
        detailActivity.saveRecord(1)
    }

}
