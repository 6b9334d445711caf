/*
 * Shows one record row in the list at the bottom of a match detail page. bindRecord fills the
 * inflated layout from an OptionsBean and a sport type, and leaves the row unchanged when the
 * record is null.
 */
package com.pelbevik.evrorel.tools.competition.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.competition.model.OptionsBean
import com.pelbevik.evrorel.tools.utils.StringUtils
import app.util.DateUtil
import app.util.TimeUtils

/**
 * @desp: 赛事介绍底部成绩列表item
 */
class MatchDetailRecordItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_match_detail_record_item, this, true)
    }

    /**
     * 绑定成绩数据
     * @param record OptionsBean?
     * @param sportType Int 运动类型，用于显示对应图标
     */
    fun bindRecord(record: OptionsBean?, sportType:Int) {
        record?.let {
            /**
             * The icon comes from the given sport type, not from the record.
             */
            findViewById<ImageView>(R.id.ivRecord).setImageResource(SportType.newType(sportType).sportTypeBitmapResource)
            /**
             * The formatter returns the number at index 0 and its unit at index 1, which go into
             * separate views.
             */
            val distanceArray=StringUtils.getFormatDistanceArray(it.mileage)
            findViewById<TextView>(R.id.tvMileage).text = distanceArray[0]
            findViewById<TextView>(R.id.tvUnit).text = distanceArray[1]
            /**
             * score is the consumed time, shown in hours, minutes and seconds.
             */
            findViewById<TextView>(R.id.tvConsumeTime).text = TimeUtils.getFormatedTimeHMS(it.score)
            /**
             * Begin and end times are formatted together as one range, using style 2.
             */
            findViewById<TextView>(R.id.tvPeriod).text = DateUtil.formatDateRangeStyled(it.beginTime,it.endTime,2)
            //state为0时显示未上传
            findViewById<TextView>(R.id.tvNotUpload).visibility = if(it.state!=0){View.GONE}else{View.VISIBLE}
        }
    }
}
