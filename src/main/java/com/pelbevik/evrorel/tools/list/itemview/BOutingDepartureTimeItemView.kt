/*
 * Shows one selectable departure date of an outing. bindInfo writes the date and weekday in the
 * outing's time zone, the fee, a status label and a promotion badge into the inflated row. Rows
 * with status 0–2 are coloured green when their start time equals the selected time and grey
 * otherwise, and every other status is greyed out. The label text is built in one pass and
 * assigned once at the end.
 */
package com.pelbevik.evrorel.tools.list.itemview

import android.content.Context
import androidx.core.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.util.DateUtil
import com.pelbevik.android.entity.input.OutingDateInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.StringUtils
import kotlinx.android.synthetic.main.itemview_outing_departure_time.view.*

/**
 * 功能描述：选择出发时间
 */
class BOutingDepartureTimeItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    // Attaches the row layout to this view, so the synthetic view references used in bindInfo
    // resolve to its children.
    init {
        LayoutInflater.from(context).inflate(R.layout.itemview_outing_departure_time, this, true)
    }

    /** 选中时间
     * 绑定数据到界面
     * */
    fun bindInfo(info: OutingDateInfo, selectTime: Long, outingTimeZone: String) {
        var state = ""
        val date = DateUtil.formatDateInZone(info.startTime, outingTimeZone)
        val time = DateUtil.getWeekDay(info.startTime, outingTimeZone,true)
        tvTime.text = "$date $time"
        tvPrice.text = "¥" + StringUtils.getFormatDecimalFloat(info.fee, 2)
        // Replaces the plain text set just above; the span covers only index 0, the currency sign,
        // and shrinks it to two thirds of the amount's size.
        tvPrice.text = SpannedString(SpannableStringBuilder().append("¥" + StringUtils.getFormatDecimalFloat(info.fee, 2))
                .apply {
                    setSpan(RelativeSizeSpan(2 / 3f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                })
        when (info.status.toInt()) {
            0, 1, 2 -> {
                // A row counts as selected only when the start-time values match exactly.
                if (selectTime == info.startTime) {
                    tvPrice.setTextColor(ContextCompat.getColor(context, R.color.green_19ba1d))
                    rlTimeData.setBackgroundResource(R.drawable.bg_green_hollow)
                    tvState.setTextColor(ContextCompat.getColor(context, R.color.green_19ba1d))
                    tvTime.setTextColor(ContextCompat.getColor(context, R.color.green_19ba1d))
                } else {
                    tvPrice.setTextColor(ContextCompat.getColor(context, R.color.black_4a))
                    rlTimeData.setBackgroundResource(R.drawable.bg_grey_hollow)
                    tvState.setTextColor(ContextCompat.getColor(context, R.color.gray_a4a4a4))
                    tvTime.setTextColor(ContextCompat.getColor(context, R.color.gray_a4a4a4))
                }
                // Online and offline sign-ups are summed and shown only when positive. For
                // example, 3 + 2 gives "5人", which becomes "报名中 5人" for an open date; status 2
                // takes priority over the other labels.
                val number = info.joinCount + info.offLineSignUpNum
                if (number > 0) {
                    state = "${number}人"
                }
                state = when {
                    info.status.toInt() == 2 -> "已满员 $state"
                    info.isFarious() -> "已成行 $state"
                    info.isCluste == 1 -> "铁定出团 $state"
                    else -> "报名中 $state"
                }
            }
            3 -> {
                state = "已关闭"
            }
            4 -> {
                state = "已迁移"
            }
            5 -> {
                state = "已迁移"
            }
            6 -> {
                state = "已过期"
            }
        }
        // 除0、1、2以外的状态都置灰显示
        when (info.status.toInt()) {
            0, 1, 2 -> {
            }
            else -> {
                tvState.setTextColor(ContextCompat.getColor(context, R.color.gray_a4a4a4))
                tvPrice.setTextColor(ContextCompat.getColor(context, R.color.gray_a4a4a4))
                tvTime.setTextColor(ContextCompat.getColor(context, R.color.gray_a4a4a4))
                rlTimeData.setBackgroundResource(R.drawable.bg_grey_hollow)
            }
        }

        tvState.text = state
        if (info.isHavePromotion == 1) {
            tvPromotion.visibility = View.VISIBLE
        } else {
            tvPromotion.visibility = View.GONE
        }

    }

}
