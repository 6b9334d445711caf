package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.view.View
import com.pelbevik.evrorel.tools.ui.activity.dynamic.VideoListActivity

class LoadDatasOnAfterUIThread4TitleInfo1(private val detailActivity: LineDetailActivity) : Function1<View?, Unit> {

    override fun invoke(p1: View?) {
        // The clicked view is ignored; the video list opens on its recommended videos.
        VideoListActivity.launch(detailActivity, null)
        detailActivity.saveRecord(1)
    }

}
