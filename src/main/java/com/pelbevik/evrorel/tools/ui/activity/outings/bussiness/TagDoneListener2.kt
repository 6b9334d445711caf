/*
 * Shows the appraise screen's more label once the tag layout reports tags beyond its line limit;
 * nothing here hides the label again.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.view.View
import com.zhy.view.flowlayout.LimitLinesFlowLayout
import kotlinx.android.synthetic.main.activity_business_outing_leader_appraise.*

/**
 * 标签排版完成：有标签超出行数时显示“更多”
 */
internal class TagDoneListener2(private val activity: BusinessOutingLeaderAppraiseActivity) : LimitLinesFlowLayout.DoneListener {
    override fun onDone(hasMore: Boolean, count: Int) {
        if (hasMore) {
            activity.tvMore.visibility = View.VISIBLE
        }
    }
}
