/*
 * A white horizontal row that shows an outing's start and end day, each with its weekday. The
 * layout is inflated into this view in init. Each setTimeRange call then finds the four text views
 * by id and fills them through DateUtil. outingTimeZone is passed only to the weekday lookups.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.util.DateUtil
import com.pelbevik.evrorel.tools.R

/**
 * 活动卡片 活动开始、结束的 日期 星期 布局
 */
class OutingStartEndTimeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) :LinearLayout(context, attrs){

    init {
        // With attachToRoot true, the inflated children are added directly under this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_outing_start_end_time,this,true)
        setBackgroundColor(resources.getColor(R.color.white))
        orientation = HORIZONTAL
    }


    fun setTimeRange(startTime:Long,endTime:Long,outingTimeZone:String){
         findViewById<TextView>(R.id.tvOutingStartTime).text = DateUtil.formatDay(startTime)
         findViewById<TextView>(R.id.tvOutingStartWeek).text = DateUtil.getWeekDay(startTime,outingTimeZone, false)

        findViewById<TextView>(R.id.tvOutingEndTime).text = DateUtil.formatDay(endTime)
        findViewById<TextView>(R.id.tvOutingEndWeek).text = DateUtil.getWeekDay(endTime, outingTimeZone, false)
    }

}
