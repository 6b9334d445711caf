/*
 * Shows a finished track's fastest and average pace as two text values plus a per-kilometre pace
 * chart, or hides itself when the data cannot support them. setPaceSpeedData adapts a TtkTrackInfo
 * into updatePaceView, which does the checks, formatting and chart filling in one pass. Calling
 * updatePaceView directly with isFinished false hides the view.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.core.content.ContextCompat
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.util.TimeUtils
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.pelbevik.evrorel.tools.ui.widget.chartview.PaceSpeedItem
import com.evrorel.common.TrackFragmentStatistics
import kotlinx.android.synthetic.main.view_sport_record_pace_speed_data.view.*
import org.jetbrains.anko.backgroundColor

/**
 * 运动记录，最快配速、平均配速数据视图
 *
 * @param context 上下文
 * @param attributeSet 属性
 */
class SportRecordPaceSpeedDataView(context: Context, attributeSet: AttributeSet? = null) : RelativeLayout(context, attributeSet) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_sport_record_pace_speed_data, this)
        backgroundColor = ContextCompat.getColor(context, R.color.bg_activity)
    }

    /**
     * 更新配速数据
     */
    fun updatePaceView(isFinished: Boolean, data: TrackFragmentStatistics?, avgPace: Long) {
        // Null data returns without touching visibility, so the view keeps whatever state it
        // already had.
        if (data == null) return
        // Any one failing check hides the view: no per-km entries, an unfinished record, a
        // non-positive fastest or average pace, or active time (total minus paused) of 300000 or
        // less.
        if (data.timePerKms.isNullOrEmpty() || !isFinished || data.minPace <= 0 || avgPace <= 0 || (data.totalTime - data.pauseTime <= 5 * 60 * 1000)) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        tvFastPace.setBottomText("最快配速")
        tvFastPace.setTopText(SpannedString(SpannableStringBuilder().apply {
            // minPace is multiplied by 60 × 1000 before formatting, so 5.5 becomes 330000, whereas
            // avgPace below is formatted exactly as passed in.
            append(TimeUtils.getFormatedTime2((data.minPace * 60 * 1000).toLong()))
        }))
        tvAvgPace.setBottomText("平均配速")
        tvAvgPace.setTopText(SpannedString(SpannableStringBuilder().apply {
            append(TimeUtils.getFormatedTime2(avgPace))
        }))
        // Each per-km value becomes one chart item with 0 as its first field, kept in list order.
        psvPace.setItems(data.timePerKms.map { PaceSpeedItem(0, it) })
    }

    /**
     * 设置运动配速数据
     */
    fun setPaceSpeedData(sportDetail: TtkTrackInfo) {
        updatePaceView(true, sportDetail.allGpsLocationStatistics, sportDetail.avgPaceSpeed)
    }
}
