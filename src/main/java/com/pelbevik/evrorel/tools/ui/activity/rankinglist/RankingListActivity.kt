/*
 * Opens the ranking list screen through a static launch that first records a monitoring event; the
 * screen itself only sets its layout.
 */
package com.pelbevik.evrorel.tools.ui.activity.rankinglist

import android.content.Context
import android.os.Bundle
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity

/**
 * 排行榜
 */
class RankingListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All content comes from the layout; no data is loaded here.
        setContentView(R.layout.activity_ranking_list)
    }

    companion object {
        /**
         * Reports the entry as a monitoring event (type 8, event code and page code) before the
         * screen opens.
         */
        @JvmStatic
        fun launch(context: Context, eventCode: String, pageCode: String) {
            PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(8, eventCode, pageCode))
            launchActivity(context, RankingListActivity::class.java)
        }
    }
}
