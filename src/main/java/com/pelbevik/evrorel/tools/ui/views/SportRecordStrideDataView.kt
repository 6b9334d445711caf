/*
 * Shows a finished workout's average cadence and average stride as two labeled values, taken from
 * the track info passed to setDatas, with the unit text drawn at half size. With no recorded steps
 * it sets visibility to GONE instead.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.core.content.ContextCompat
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.evrorel.common.NumUtil
import kotlinx.android.synthetic.main.view_sport_record_stride_data.view.*
import org.jetbrains.anko.append
import org.jetbrains.anko.backgroundColor

/**
 *    desc   : 训练结束记录步频数据
 */
class SportRecordStrideDataView(context: Context, attributeSet: AttributeSet? = null) :
    RelativeLayout(context, attributeSet) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_sport_record_stride_data, this)
        backgroundColor = ContextCompat.getColor(context, R.color.bg_activity)
    }

    fun setDatas(info: TtkTrackInfo) {
        with(info.trackinfo) {
            // The step count guards both averages, so the stride division below never divides by
            // zero.
            if (info.trackinfo.steps > 0) {
                visibility = View.VISIBLE
                //平均步频
                val minutes = (totaltime - pausetime) / 1000 / 60
                // 不足一分钟时无法计算步频
                val stepRate = if (minutes > 0) info.trackinfo.steps / minutes else 0L
                // Cadence uses active time, total minus pause, in milliseconds cut down to whole
                // minutes: 150000 ms active gives 2 minutes, and 300 steps give 150 per minute;
                // under one minute shows 0.
                tvAverageCadence.setBottomText("平均步频")
                val cadenceBuilder = SpannableStringBuilder()
                cadenceBuilder.append(stepRate.toString())
                cadenceBuilder.append("步/分钟", RelativeSizeSpan(0.5f))
                tvAverageCadence.setTopText(SpannedString(cadenceBuilder))

                //平均步幅
                val totalDistance = info.trackinfo.totaldistance//总距离
                val steps = info.trackinfo.steps.toDouble()//总步数
                tvAverageStride.setBottomText("平均步幅")
                val strideBuilder = SpannableStringBuilder()
                // Stride is distance divided by steps, rounded half up to two places: a distance
                // of 1500 over 2000 steps gives 0.75.
                strideBuilder.append(NumUtil.roundHalfUp(totalDistance / steps, 2).toString())
                strideBuilder.append("米/步", RelativeSizeSpan(0.5f))
                tvAverageStride.setTopText(SpannedString(strideBuilder))
            } else {
                visibility = View.GONE
            }
        }
    }

}
