/*
 * Fills a header that shows two rating lines and an impression list from an appraisal response. It
 * inflates nothing itself, so children with the ids tvSchedulingAppraise, tvServiceAppraise and
 * iImpressedView must already be inside it. setLeaderExtInfo is the single entry point: it reads
 * the nested, all-nullable response and writes each child.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelbevik.evrorel.domain.ReqAppraisedInfoListRes
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.formatNumberTwoDecimals

class OutingAppraiseInfoHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : LinearLayout(context, attrs) {

    private val titleText = "行程安排\t"

    private val serviceText = "领队服务\t"

    private val scoreSuffix: String = "/5.0"

    /**
     * Resolved on first use, after construction, and reused for both score spans.
     */
    private val colorGold by lazy { resources.getColor(R.color.gold_F49526) }

    fun setLeaderExtInfo(info: ReqAppraisedInfoListRes) {
        val appraiseInfo = info.guideDetail?.appraiseInfo
        val baseInfo = appraiseInfo?.appraiseBaseInfo

        val scheduleScore = baseInfo?.scheduleScore
        val serviceScore = baseInfo?.serviceScore

        with(SpannableStringBuilder(titleText + scheduleScore.formatNumberTwoDecimals() + scoreSuffix)) {
            // The span covers only the score between the label and the suffix: if the score
            // formats as "4.50", the text is 13 characters and gold runs from index 5 up to 9.
            setSpan(ForegroundColorSpan(colorGold), titleText.length, this.length - scoreSuffix.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tvSchedulingAppraise).text = this
        }

        with(SpannableStringBuilder(serviceText + serviceScore.formatNumberTwoDecimals() + scoreSuffix)) {
            setSpan(ForegroundColorSpan(colorGold), serviceText.length, this.length - scoreSuffix.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tvServiceAppraise).text = this
        }

        val impressions = appraiseInfo?.outingImpressions
        // A null or empty impression list removes the view from layout instead of showing it
        // blank.
        if (impressions != null && impressions.size > 0) {
            findViewById<ImpressedView>(R.id.iImpressedView).visibility = View.VISIBLE
            findViewById<ImpressedView>(R.id.iImpressedView).setImpressions(impressions)
        } else {
            findViewById<ImpressedView>(R.id.iImpressedView).visibility = View.GONE
        }
    }
}
