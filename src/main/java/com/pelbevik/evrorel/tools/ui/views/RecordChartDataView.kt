/*
 * Shows the fixed readout above a track chart by reusing the track detail top layout, with its
 * type row hidden and its detail part shown on a transparent background. Callers push values into
 * its text views through setChartData and setTimeData.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.util.DateUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.StringUtils
import kotlinx.android.synthetic.main.view_track_detail_map_top.view.*
import org.jetbrains.anko.backgroundColor

/**
 * 记录图表顶部固定显示数据
 */
class RecordChartDataView(context:Context, attributeSet:AttributeSet?=null):RelativeLayout(context,attributeSet) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_track_detail_map_top,this)
        rlType.visibility = View.GONE
        llTrackDetailPart.visibility = View.VISIBLE
        llTrackDetailPart.backgroundColor = ContextCompat.getColor(context,R.color.transparent)
    }

    /**
     * 设置数据
     */
    fun setChartData(mLeftYData:String,mRightYData:String,mLeftXData:Double) {
        // "-1" and an empty string both count as no value and show "0m", while "350" shows "350m";
        // the speed below follows the same rule with "km/h".
        if ("-1" != mLeftYData && "" != mLeftYData)
            tvAltitude.setText(mLeftYData + "m")
        else tvAltitude.setText("0m")

        if ("-1" != mRightYData && "" != mRightYData)
            tvSude.setText(mRightYData + "km/h")
        else tvSude.setText("0km/h")

        // The distance is truncated before formatting, so 1234.9 is passed as 1234.
        tvMile.setText(StringUtils.getFormatDistance(mLeftXData.toInt()))
    }

    fun setTimeData(time:Long) {
        // Zero or negative times show "00:00:00".
        if (time > 0) tvTime.setText(DateUtil.formatTimeSeconds(time))
        else tvTime.setText("00:00:00")
    }

}
