/*
 * Renders one outing summary as a list row. setData fills in the cover image, name, route, start
 * time with day count and state text, then wires up the clicks. The whole row and the apply button
 * share one listener that opens the outing detail page. A second button, shown only for ended
 * outings, opens the companion search preloaded with this outing. Both buttons have their
 * visibility set on every call, so a reused row doesn't keep the previous item's button state.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import app.util.DateUtil
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.SelectOutingCondition
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.getDestinationCity
import com.pelbevik.evrorel.tools.extensions.getOutingStateText
import com.pelbevik.evrorel.tools.extensions.getStartCity
import com.pelbevik.evrorel.tools.extensions.startCompanionSearch
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.companion.CompanionOutingSearchActivity
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.ButtonUtils

import mehdi.sakout.fancybuttons.FancyButton

import org.jetbrains.anko.dimen

/**
 * 其他活动
 *
 */
class OtherOutingBriefInfoItemView(context: Context,attrs: AttributeSet):ConstraintLayout(context,attrs) {

    init {
        // Inflating with this view as the root attaches the layout's children directly, which is
        // what lets setData find them by id.
        LayoutInflater.from(context).inflate(R.layout.listitem_other_outing_brief_info,this)
    }

    fun setData(info: OutingBriefInfo) {
        findViewById<AutoLoadImageView>(R.id.ivOutingPic).setDefaultResId(R.mipmap.ic_outing_cover).loadScaledImage(info.outingCoverUrl(),dimen(R.dimen.dp_50),dimen(R.dimen.dp_50))
        findViewById<TextView>(R.id.tvOutingName).text = info.outingName
        val startCity = info.getStartCity()
        // The dash is only added when there is a start city: "A" and "B" give "A-B", while a blank
        // start gives just "B".
        val startCityPrefix = if (startCity.isBlank()) "" else "$startCity-"
        findViewById<AutofitTextView>(R.id.tvOutingPlace).text = "$startCityPrefix${info.getDestinationCity()}"
        // The start time is formatted in the outing's own time zone, followed by a tab and the
        // total day count.
        findViewById<TextView>(R.id.tvOutingTime).text = "时间：${DateUtil.formatStartTime(info.startTime, info.outingTimeZone)}\t共${info.days()}天"
        findViewById<TextView>(R.id.tvOutingStatus).text = info.getOutingStateText()
        // A single lambda is reused so the row and the apply button always open the same detail
        // page.
        val clickListener:(v: View?)->Unit = clickListener@{
            ButtonUtils.avoidClickRepeatly(it)
            // Without a source type the detail page is opened with type 2
            OutingDetailActivity.startFromView(this, info.outingId, info.sourceType?.type ?: 2.toByte())
        }
        setOnClickListener(clickListener)
        //已结束活动设置跟人友按钮
        if (info.canJoin()){
            findViewById<FancyButton>(R.id.btnGoToApply).visibility = View.VISIBLE
            findViewById<FancyButton>(R.id.btnGoToApply).setOnClickListener(clickListener)
        }else{
            findViewById<FancyButton>(R.id.btnGoToApply).visibility = View.GONE
        }
        if (info.isEnded()){
            findViewById<FancyButton>(R.id.btnFound).visibility = View.VISIBLE
            findViewById<FancyButton>(R.id.btnFound).setOnClickListener listener@{
                ButtonUtils.avoidClickRepeatly(it)
                // The search starts with a condition whose address is the start city captured
                // above (possibly blank) and a list holding only this outing.
                CompanionOutingSearchActivity.startCompanionSearch(context) {
                    setCondition(it, SelectOutingCondition().apply {
                        address = startCity
                    })
                    setDatas(it, arrayListOf(info))
                }
            }
        }else{
            findViewById<FancyButton>(R.id.btnFound).visibility = View.GONE
        }
    }
}
