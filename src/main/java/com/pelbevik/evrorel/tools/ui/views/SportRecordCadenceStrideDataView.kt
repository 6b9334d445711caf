/*
 * Shows a track's average cadence and average stride length as two text figures, or hides itself
 * when the track records no steps. setDatas prefers the stored average cadence and otherwise
 * derives it from steps and active time. The stride always comes from total distance and steps.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.pelbevik.evrorel.tools.databinding.ViewSportRecordCadenceStrideDataBinding
import com.evrorel.common.NumUtil
import com.evrorel.utils.ResourceUtil

import org.jetbrains.anko.append
import org.jetbrains.anko.buildSpanned

class SportRecordCadenceStrideDataView : RelativeLayout {
    private lateinit var binding: ViewSportRecordCadenceStrideDataBinding

    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet) {
        binding = ViewSportRecordCadenceStrideDataBinding.inflate(LayoutInflater.from(context), this, true)
        setBackgroundColor(ContextCompat.getColor(context, R.color.bg_activity))
    }

    fun setDatas(info: TtkTrackInfo) {
        // Requiring steps above zero also keeps the stride division below from dividing by zero.
        if (info.trackinfo.steps > 0) {
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
            return
        }


        val sportInfo = info.sportinfo;
        val trackInfo = info.trackinfo;

        var cadence: Float = 0f
        // Fallback example: 3000 steps over a totaltime of 1,800,000 with no pause time is 30
        // minutes, so the cadence is 100.
        if (sportInfo != null && sportInfo.avgCadence > 0) {
            cadence = sportInfo.avgCadence;
        } else {
            // 平均步频(步/分钟)：用户总步数/运运动时长(分钟)
            cadence = (trackInfo.steps.toFloat()) / ((trackInfo.totaltime - trackInfo.pausetime) / 1000f / 60f);
        }

        binding.tvAverageCadence.setBottomText(ResourceUtil.getString(R.string.sportrecordcadencedataview_1701866221936_0))
        binding.tvAverageCadence.setTopText(
            SpannedString(buildSpanned {
                // The figure is truncated to whole steps, and the unit string follows at half
                // size.
                append(cadence.toInt().toString())
                append(ResourceUtil.getString(R.string.sportrecordcadencedataview_1701866221936_1), RelativeSizeSpan(0.5f))
            })
        )


        // 平均步幅(米)：用户总里程(米)/用户总步数
        var stride = trackInfo.totaldistance / trackInfo.steps.toDouble()
        binding.tvAverageStride.setBottomText(ResourceUtil.getString(com.pelbevik.evrorel.tools.R.string.sportrecordstridedataview_1701866221917_0))
        binding.tvAverageStride.setTopText(
            SpannedString(buildSpanned {
                // Example: a distance of 4000 over 5000 steps gives 0.8. The value is rounded half
                // up to two decimals, and the unit follows at half size.
                append(NumUtil.roundHalfUp(stride, 2).toString())
                append(ResourceUtil.getString(com.pelbevik.evrorel.tools.R.string.sportrecordstridedataview_1701866221917_1), RelativeSizeSpan(0.5f))
            })
        )
    }
}
