/*
 * Fills the leader appraisal header from a ReqAppraisedInfoListRes: a labelled count with only the
 * number coloured, a satisfaction percentage, and either the impressions list or a no-rating
 * title. bindAppraiseInfo sets both branches of each part, so it can be called again with new
 * data.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.core.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.pelbevik.evrorel.domain.ReqAppraisedInfoListRes
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.getAppraiseNumFromRes
import com.pelbevik.evrorel.tools.extensions.getGuideTimesFromRes
import kotlinx.android.synthetic.main.view_leader_appraise_info_header.view.*

class LeaderAppraiseInfoHeaderView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    fun bindAppraiseInfo(type: Int, info: ReqAppraisedInfoListRes) {
        // A type of 2 labels the count as completed activities; any other value labels it as times
        // leading a group.
        val tvFront = if (type == 2) "已完成的活动：" else "带队次数："
        val str = tvFront + info.getGuideTimesFromRes()
        // The colour span starts at the label's length, so only the number turns black; for
        // example, a 5-character label plus "12" colours characters 5 to 7.
        val spannableString = SpannableString(str)
        //设置前景色
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)), tvFront.length, str.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tvGuideOutingTimes.text = spannableString
        val appraiseNum = info.getAppraiseNumFromRes()
        val footprintNum = info.appraiseInfos?.size ?: 0
        // Takes the larger of the reported count and the list size, so 3 and 5 gives 5;
        // satisfaction shows only when this is positive and a value exists.
        val num = if (appraiseNum > footprintNum) appraiseNum else footprintNum
        val satisfaction = info.getSatisfaction()
        if (num > 0 && satisfaction!= null) {
            tvSatisfaction.visibility = View.VISIBLE
            tvSatisfaction.text = "$satisfaction%满意度"
        } else {
            tvSatisfaction.visibility = View.GONE
        }
        val outingImpressions = info.guideDetail?.appraiseInfo?.outingImpressions
        if (outingImpressions != null) {
            iImpressedView.setImpressions(outingImpressions)
        } else {
            iImpressedView.setTitle("暂无评价")
        }
    }
}
