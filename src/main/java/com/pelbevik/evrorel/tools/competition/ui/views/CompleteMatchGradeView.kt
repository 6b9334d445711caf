/*
 * Shows a finished match's completion date, completion time and ranking. The constructor inflates
 * the layout, gives both time text views a digital-style font from assets, then calls setData with
 * placeholder data. Callers later pass real values to setData, which formats one timestamp twice,
 * once as a date and once as a clock time.
 */
package com.pelbevik.evrorel.tools.competition.ui.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.DateUtils
import kotlinx.android.synthetic.main.layout_match_grade_complete.view.*

/**
 * @description 完赛成绩显示
 *
 */
class CompleteMatchGradeView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // The layout, font and default data all need a context; with a null one the view stays
        // empty.
        if (context != null) {
            LayoutInflater.from(context).inflate(R.layout.layout_match_grade_complete, this, true)
            val typeface = Typeface.createFromAsset(context.assets, "fonts/Let's go Digital Regular.ttf")
            tvCompleteDate.typeface = typeface
            tvCompleteTime.typeface = typeface
            // The default MatchGradeData shows the current moment and rank 1 until real data is
            // set.
            setData(MatchGradeData())
        }
    }

    // The same millisecond timestamp feeds both the date and the time field, and the ranking is
    // shown as plain digits.
    fun setData(param: MatchGradeData) {
        tvCompleteDate.text = "${DateUtils.getFormatedDateYMD(param.completeTime)}"
        tvCompleteTime.text = "${DateUtils.getFormatedDateHMS(param.completeTime)}"
        tvGradeRanking.text = param.ranking.toString()
    }

    class MatchGradeData(
            /** 完赛时间 */
            val completeTime: Long = System.currentTimeMillis(),
            /** 名次 */
            val ranking: Int = 1)
}
